package com.yy.only.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.yy.only.tokyoghoul3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 没有界面用到的自有视图，直接放进窗口：尺寸、画出的内容、触摸 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private Activity activity;

    @Before
    public void openWindow() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Measures and lays out the view at exactly 100x100 before drawing it over a bitmap filled
     * with the given background.
     */
    private static Bitmap draw(View view, int background) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Opaque pixels of the colour in the left and in the right half. */
    private static int[] count(Bitmap bitmap, int color) {
        int[] halves = new int[2];
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact matches count, so antialiased edge pixels fall in neither colour.
                if (bitmap.getPixel(x, y) == color) {
                    halves[x < bitmap.getWidth() / 2 ? 0 : 1]++;
                }
            }
        }
        return halves;
    }

    /**
     * xy holds x, y pairs, one per pointer; pointer i gets id i, and a trailing odd value is
     * dropped. Down time and event time are both now.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    @Config(qualifiers = "xxxhdpi")
    public void progressRingsDrawTheirProgressOverAGreyRing() {
        int highlight = activity.getResources().getColor(R.color.highlight);
        int grey = Color.rgb(242, 242, 242);

        CircleDownloadProgressView download = new CircleDownloadProgressView(activity, null);
        download.startDownloading();
        download.setProgress(50);
        Bitmap bitmap = draw(download, Color.TRANSPARENT);
        // At 50 % the highlight lies wholly in the right half, while the left half still shows the
        // grey ring.
        assertEquals(0, count(bitmap, highlight)[0]);
        assertTrue(count(bitmap, highlight)[1] > 0);
        assertTrue(count(bitmap, grey)[0] > 0);

        CircleProgressView progress = new CircleProgressView(activity, null);
        progress.setRing(40, 4);
        progress.setProgress(0.5f);
        bitmap = draw(progress, Color.TRANSPARENT);
        assertEquals(0, count(bitmap, highlight)[0]);
        assertTrue(count(bitmap, highlight)[1] > 0);
        assertTrue(count(bitmap, grey)[0] > 0);
    }

    @Test
    public void fitScaleAndFixedSizeViewsMeasureToTheirSize() {
        FitScaleTextView text = new FitScaleTextView(activity, null);
        text.setText("Only");
        text.setAspectRatio(3, 1);
        int atMost = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        text.measure(atMost, atMost);
        assertTrue(text.getMeasuredHeight() > 0);
        // A 3:1 aspect ratio makes the width exactly three times the height.
        assertEquals(3 * text.getMeasuredHeight(), text.getMeasuredWidth());

        ScalableImageView image = new ScalableImageView(activity, null);
        image.setFixedSize(80, 45);
        image.measure(atMost, atMost);
        // The fixed size wins over the 1000 px AT_MOST limit.
        assertEquals(Arrays.asList(80, 45), Arrays.asList(image.getMeasuredWidth(), image.getMeasuredHeight()));
    }

    @Test
    public void aTapOnAnAdBannerWithoutAdsDoesNothing() {
        AdBanner banner = new AdBanner(activity);
        banner.onItemSelected(3);
    }

    private ShapeImageCropView cropView(Bitmap source) {
        ShapeImageCropView view = new ShapeImageCropView(activity, null);
        // Fields are set directly: a 40x40 crop path, and a source that may be null.
        view.sourceBitmap = source;
        view.cropPath = new Path();
        view.cropPath.addRect(0, 0, 40, 40, Path.Direction.CW);
        activity.setContentView(view, new FrameLayout.LayoutParams(200, 200));
        // Runs the pending layout so the view has its 200x200 size before pixels are read.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A white background makes uncovered, transparent pixels read as white.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void theCropMaskIsCutOutAtTheCropBox() {
        // 剪裁框（空的 cropRect，即左上角）居中于 (0, 0)：40x40 的路径只露出 0..20
        ShapeImageCropView view = cropView(null);
        assertEquals(Color.WHITE, pixel(view, 10, 10));
        assertEquals(Color.rgb(0x4c, 0x4c, 0x4c), pixel(view, 30, 30));
    }

    @Test
    public void aRotatedImageSnapsBackUnderTheCropBoxAndStaysThere() {
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ShapeImageCropView view = cropView(red);
        // 两指转 90 度，抬起：图片移回剪裁框下
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 60));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 60, 100, 140));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 100, 60, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                140, 100, 60, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 140, 100));
        assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100)));
        // Advances the main looper clock 500 ms so the snap back can finish before the pixel
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Color.RED, pixel(view, 10, 10));
    }

    private static class Listener implements ActionListener, StartStopListener {
        int loads;
        int refreshes;

        @Override
        public void onAction() {
            loads++;
        }

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onHeaderPulled() {
        }
    }

    private static void pull(ViewGroup view, int from, int to, Runnable beforeRelease) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, from));
        // Steps of 20 px: |to - from| must be a multiple of 20, or the loop never ends.
        for (int y = from; y != to; y += to > from ? 20 : -20) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, y));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, to));
        beforeRelease.run();
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, to));
    }

    @Test
    public void pullingUpLoadsMoreOnceOnReleaseAndTheResetTakesPullsAgain() {
        // 商店页的布局，拉动未锁
        activity.setContentView(R.layout.online_theme_fragment);
        PullToRefreshView view = (PullToRefreshView) activity.findViewById(R.id.mf_pull_to_refresh_view);
        ((GridView) activity.findViewById(R.id.my_grid_view)).setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        shadowOf(Looper.getMainLooper()).idle();
        Listener listener = new Listener();
        view.setLoadMoreListener(listener);
        view.setRefreshListener(listener);

        // The callback runs on release, not during the drag: 0 before the UP, 1 after.
        pull(view, 400, 0, () -> assertEquals(0, listener.loads));
        assertEquals(1, listener.loads);

        view.resetHeader();
        // After resetHeader a downward pull of 400 px starts a refresh.
        pull(view, 100, 500, () -> { });
        assertTrue(view.isHeaderRefreshing());
        assertEquals(1, listener.refreshes);
    }
}
