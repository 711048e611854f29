/*
 * Screen-size and unit helpers that read display data from the OnlyApplication instance, so
 * callers need no Context. getRealSize reports the full physical display size. getScreenWidth and
 * getScreenHeight return the resource display metrics, and the two converters scale by density
 * with rounding.
 */
package com.yy.only.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.yy.only.common.OnlyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DisplayUtils {

    /**
     * Writes the width into wh[0] and the height into wh[1], so wh needs at least two slots. API
     * 17 and later use getRealMetrics; older versions call getRawWidth and getRawHeight by
     * reflection. If reflection fails, the stack trace is printed and any value not read stays 0.
     */
    public static void getRealSize(int[] wh) {
        int realWidth = 0, realHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) OnlyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(metrics);
                realWidth = metrics.widthPixels;
                realHeight = metrics.heightPixels;
            } else {
                Method mGetRawHeight = Display.class.getMethod("getRawHeight");
                Method mGetRawWidth = Display.class.getMethod("getRawWidth");
                try {
                    realWidth = (Integer) mGetRawWidth.invoke(display);
                    realHeight = (Integer) mGetRawHeight.invoke(display);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        wh[0] = realWidth;
        wh[1] = realHeight;
    }

    public static int getScreenWidth() {
        return OnlyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
    
    public static int getScreenHeight() {
        return OnlyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
    
    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 5dp at
     * density 1.5 gives 7.5 + 0.5 = 8.0, so 8 px.
     */
    public static int dpToPx(float dp){
        return (int)(OnlyApplication.getInstance().getResources().getDisplayMetrics().density * dp + 0.5f);
    }
    
    /**
     * Uses the same rounding as dpToPx but scales by scaledDensity, which also follows the user's
     * font-size setting.
     */
    public static int spToPx(float sp) {
        return (int)(OnlyApplication.getInstance().getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }
}
