package com.yy.only;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.model.BackgroundElementModel;
import com.yy.only.diy.model.BatteryElementModel;
import com.yy.only.diy.model.DateElementModel;
import com.yy.only.diy.model.DragLockElementModel;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.FreeLockElementModel;
import com.yy.only.diy.model.GeneralPluginElementModel;
import com.yy.only.diy.model.HollowTextElementModel;
import com.yy.only.diy.model.ImagePasswordLockElementModel;
import com.yy.only.diy.model.LengthModel;
import com.yy.only.diy.model.LolPluginElementModel;
import com.yy.only.diy.model.PatternLockElementModal;
import com.yy.only.diy.model.PatternLockItemModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.StickyElementModel;
import com.yy.only.diy.model.TextElementModel;
import com.yy.only.diy.model.TextPasswordLockElementModel;
import com.yy.only.diy.model.TextSlideLockElementModel;
import com.yy.only.diy.model.WeatherElementModel;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.StoragePaths;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * 测试辅助：像 DIY 编辑器保存的那样造主题的 StageModel（图片写进主题目录），再像 LockScreenController（状态 1）、
 * PasswordSettingActivity（状态 2）那样建 Stage、从主题目录读图并恢复；以及在窗口坐标上的触摸。
 */
public final class StageFixture {
    /**
     * Every model() call writes into this one theme folder, overwriting the images of the previous
     * call.
     */
    public static final String THEME_ID = "theme_stage";

    private StageFixture() {
    }

    /** The given element models (their images written into the theme folder) as a stage model; ids in order. */
    public static StageModel model(ElementModel... elements) throws IOException {
        LinkedList<ElementModel> list = new LinkedList<>(Arrays.asList(elements));
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setElementId(i);
        }
        // All seven images are written and listed whatever elements are given, so any widget or
        // lock from this class finds its image.
        for (String path : Arrays.asList("Bkg/bkg", "ShapedImage/sticker", "ShapedImage/item", "ShapedImage/source",
                "ShapedImage/dest", "ShapedImage/battery", "ShapedImage/lol")) {
            File file = new File(StoragePaths.getThemeFolderFor(THEME_ID) + path);
            file.getParentFile().mkdirs();
            // The colour depends on the path length: "Bkg/bkg" (7) gives 0xb9b9b9 and
            // "ShapedImage/item" (16) gives 0x5f5f5f. Paths of equal length, such as item and
            // dest, share a colour.
            Files.write(file.toPath(), Catalog.png(48, 48, 0xffffff - path.length() * 0x0a0a0a));
            images.add(path);
        }
        StageModel stage = new StageModel();
        stage.setThemeID(THEME_ID);
        stage.setElementModels(list);
        stage.setImagePaths(images);
        stage.setTypefaceIndexSet(new HashSet<Integer>());
        return stage;
    }

    /** Every element type but the locks: background, sticker, text, date, weather, battery, hollow text, general, LoL. */
    public static ElementModel[] widgets() {
        BackgroundElementModel background = new BackgroundElementModel();
        background.setImagePath("Bkg/bkg");
        StickyElementModel sticker = new StickyElementModel();
        sticker.setImagePath("ShapedImage/sticker");
        sticker.setOpacity(100);
        sticker.setStickyWidth(48, 320);
        sticker.setStickyHeight(48, 470);
        LengthModel above = new LengthModel(1, 470);
        above.setPercent(-0.35f);
        sticker.setOffsetY(above);
        TextElementModel text = new TextElementModel();
        text.setText("Ghoul");
        BatteryElementModel battery = new BatteryElementModel();
        battery.setImagePath("ShapedImage/battery");
        LolPluginElementModel lol = new LolPluginElementModel();
        lol.setImagePath("ShapedImage/lol");
        HollowTextElementModel hollow = new HollowTextElementModel();
        hollow.setTextAbove("TOKYO");
        hollow.setTextBelow("GHOUL");
        hollow.setSizeAbove(1f / 32);
        hollow.setSizeBelow(1f / 8);
        hollow.setColorAbove(Color.WHITE);
        hollow.setColorBelow(Color.RED);
        hollow.setOpacityAbove(1f);
        hollow.setOpacityBelow(1f);
        // Background comes first, so it gets element id 0 when these are passed to model() in this
        // order.
        return new ElementModel[] {background, sticker, text, new DateElementModel(), new WeatherElementModel(),
                battery, hollow, new GeneralPluginElementModel(), lol};
    }

    /** A lock of type (ElementType 32 pattern … 38 drag) as the editor saves it, its images in the theme folder. */
    public static ElementModel lock(int type) {
        switch (type) {
            case ElementType.PATTERN_LOCK: {
                PatternLockElementModal lock = new PatternLockElementModal();
                ArrayList<PatternLockItemModel> items = new ArrayList<>();
                // Nine items with indexes 0..8, all sharing one image.
                for (int i = 0; i < 9; i++) {
                    PatternLockItemModel item = new PatternLockItemModel();
                    item.setIndex(i);
                    item.setResPath("ShapedImage/item");
                    items.add(item);
                }
                lock.setItemModels(items);
                return lock;
            }
            case ElementType.SLIDE_LOCK: {
                TextSlideLockElementModel lock = new TextSlideLockElementModel();
                // No typeface is set here; Catalog sets it for text slide locks.
                lock.setText("slide");
                return lock;
            }
            case ElementType.FREE_LOCK:
                return new FreeLockElementModel();
            case ElementType.TEXT_PASSWORD_LOCK: {
                TextPasswordLockElementModel lock = new TextPasswordLockElementModel();
                // Twelve keys: "*" is index 10 and "#" is index 11.
                lock.setTexts(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "#"});
                return lock;
            }
            case ElementType.IMAGE_PASSWORD_LOCK: {
                ImagePasswordLockElementModel lock = new ImagePasswordLockElementModel();
                for (int i = 0; i < 12; i++) {
                    lock.setImagePath(i, "ShapedImage/item");
                }
                return lock;
            }
            // Any type not matched above, including an unknown value, yields the drag lock.
            default: {
                DragLockElementModel lock = new DragLockElementModel();
                lock.setSourceImagePath("ShapedImage/source");
                lock.setDestImagePath("ShapedImage/dest");
                lock.setSourceSizeRatio(0.75f);
                lock.setDestSizeRatio(0.75f);
                return lock;
            }
        }
    }

    /** A Stage of the screen's size in state (1 lock screen, 2 set password) restored from model, shown by activity. */
    public static Stage show(Activity activity, int state, StageModel model) {
        Stage stage = new Stage(activity, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        stage.setThemeID(model.getThemeID());
        stage.setState(state);
        BitmapLoader loader = new BitmapLoader();
        // The bitmaps are read from the theme folder by the model's image paths, so the files
        // written by model() must still be there.
        loader.loadBitmaps(model.getThemeID(), model.getImagePaths());
        stage.restore(model, loader);
        activity.setContentView(stage.getStageView());
        // Lets layout and posted work finish, so bounds() reads final positions.
        ShadowLooper.idleMainLooper();
        return stage;
    }

    /** The view's bounds in its window. */
    public static Rect bounds(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // Example: a view at (10, 20) of size 100x50 gives Rect(10, 20, 110, 70).
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    /** A touch event at window coordinates, dispatched to the window's root as the system does. */
    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime equals eventTime on every event, and metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** A touch event of pointers id, id + 1, … at the window coordinates x0, y0, x1, y1, …, dispatched as touch() does. */
    public static void pointers(Activity activity, int action, int id, float... xys) {
        // Pairs are taken from xys; an odd trailing value is ignored.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xys.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xys.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = id + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xys[2 * i];
            at[i].y = xys[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Arguments after the coordinates are metaState 0, buttonState 0, xPrecision 1, yPrecision
        // 1, and 0 for device, edge flags, source and flags. For a non-primary pointer, action
        // must already carry the pointer index.
        MotionEvent event = MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** A tap at window coordinates. */
    public static void tap(Activity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** A tap at the centre of inView, a rect in view's own coordinates. */
    public static void tap(Activity activity, View view, Rect inView) {
        Rect window = bounds(view);
        // Example: a view at left 10, top 20 with inView (0, 0, 40, 20) taps at (30, 30).
        tap(activity, window.left + inView.exactCenterX(), window.top + inView.exactCenterY());
    }

    /** Down at the first point, moves through the others in steps, up at the last. */
    public static void drag(Activity activity, float... xys) {
        // xys needs at least one x, y pair, otherwise this throws ArrayIndexOutOfBoundsException.
        // A single pair gives just down and up on the same spot.
        touch(activity, MotionEvent.ACTION_DOWN, xys[0], xys[1]);
        for (int i = 2; i < xys.length; i += 2) {
            // Five moves per segment, the last landing exactly on the point: going from x 0 to 100
            // moves to 20, 40, 60, 80, 100.
            for (int step = 1; step <= 5; step++) {
                touch(activity, MotionEvent.ACTION_MOVE, xys[i - 2] + (xys[i] - xys[i - 2]) * step / 5,
                        xys[i - 1] + (xys[i + 1] - xys[i - 1]) * step / 5);
            }
        }
        touch(activity, MotionEvent.ACTION_UP, xys[xys.length - 2], xys[xys.length - 1]);
    }
}
