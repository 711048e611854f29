package com.yy.only.diy;

import com.yy.only.StageFixture;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.HollowTextElementModel;
import com.yy.only.diy.model.LolPluginElementModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.TextPasswordLockElementModel;
import com.yy.only.utils.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A theme's Theme.bin written and read back with every element type. */
@RunWith(RobolectricTestRunner.class)
public class StageModelFileTest {

    @Test
    public void themeBinKeepsEveryElementType() throws Exception {
        List<ElementModel> elements = new ArrayList<>(Arrays.asList(StageFixture.widgets()));
        // The six lock types are added after the widgets, 33 not among them.
        for (int type : new int[] {32, 34, 35, 36, 37, 38}) {
            elements.add(StageFixture.lock(type));
        }
        StageModel model = StageFixture.model(elements.toArray(new ElementModel[0]));
        String bin = StoragePaths.getThemeBinFile(StageFixture.THEME_ID);
        // fromFile reads this back as a Java object stream.
        model.toFile(bin);

        StageModel read = StageModel.fromFile(bin);
        assertEquals(StageFixture.THEME_ID, read.getThemeID());
        assertEquals(model.getImagePaths(), read.getImagePaths());
        List<Integer> types = new ArrayList<>();
        for (ElementModel element : read.getElementModels()) {
            types.add(element.getElementType());
            assertNotNull(ElementClass.forType(element.getElementType()));
        }
        // The file keeps model order, with 134 before the locks, unlike the draw order on the
        // stage.
        assertEquals(Arrays.asList(8, 16, 2, 129, 128, 130, 131, 133, 134, 32, 34, 35, 36, 37, 38), types);
        // Ids count from 0 in list order: 15 elements, so the last is 14.
        assertEquals(14, read.getElementModels().getLast().getElementId());
        assertEquals("GHOUL", ((HollowTextElementModel) read.getElementModels().get(6)).getTextBelow());
        assertEquals("ShapedImage/lol", ((LolPluginElementModel) read.getElementModels().get(8)).getImagePath());
        assertArrayEquals(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "#"},
                ((TextPasswordLockElementModel) read.getElementModels().get(12)).getTexts());
        assertTrue(read.hasLock() && read.needsPassword() && read.hasType(134));
    }

    @Test
    public void themeBinWithAForeignClassIsRefused() throws Exception {
        String bin = StoragePaths.getThemeBinFile("foreign");
        // The theme folder may not exist yet.
        new java.io.File(bin).getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bin))) {
            // Any serializable object that is not a StageModel: fromFile returns null and does not
            // throw.
            out.writeObject(new URL("http://api.example/"));
        }
        assertNull(StageModel.fromFile(bin));
    }
}
