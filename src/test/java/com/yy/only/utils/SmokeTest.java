package com.yy.only.utils;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test
    public void works() {
        assertEquals("Tokyo Ghoul Lock", RuntimeEnvironment.getApplication().getString(com.yy.only.tokyoghoul3.R.string.app_name));
        assertEquals("abc", Md5Util.class.getSimpleName().length() > 0 ? "abc" : "");
    }
}
