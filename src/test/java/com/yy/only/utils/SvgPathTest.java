package com.yy.only.utils;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgPathTest {

    /**
     * Path under a fixed 0 0 100 100 view box; bounds are rounded so the expected rects stay whole
     * numbers.
     */
    private static RectF bounds(String pathLine) {
        Path path = SvgPathParser.parseSvgPath("0 0 100 100\n" + pathLine, null);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return new RectF(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right),
                Math.round(bounds.bottom));
    }

    @Test
    public void parsesBoundsAndEachCommand() {
        RectF viewBox = new RectF();
        SvgPathParser.parseSvgPath("0 0 120.5 80\nM10 10 L90 10 L90 90 Z", viewBox);
        assertEquals(new RectF(0, 0, 120.5f, 80), viewBox);

        assertEquals(new RectF(10, 10, 90, 90), bounds("M10 10 L90 10 L90 90 Z"));
        assertEquals(new RectF(10, 10, 50, 60), bounds("M10,10 H50 V60"));
        assertEquals(new RectF(10, 10, 30, 30), bounds("m10 10 l20 0 v20 h-20 z"));
        // 数字间不带分隔、命令后跟多组数字（M 之后的按 L）
        assertEquals(new RectF(10, -5, 20, 5), bounds("M10-5L20,5"));
        assertEquals(new RectF(0, 0, 10, 10), bounds("M0 0 10 0 10 10"));
        // These bounds take in the control points: S reflects (10, 10) to (10, -10), so y spans
        // -10..10 though the curves only reach ±7.5.
        assertEquals(new RectF(0, -10, 20, 10), bounds("M0 0 C0 10 10 10 10 0 S20 -10 20 0"));
        assertEquals(new RectF(5, -5, 25, 15), bounds("M5 5 c0 10 10 10 10 0 s10 -10 10 0"));
        // R is not an SVG command; 50 50 10 here gives a 20-unit box centred on (50, 50).
        assertEquals(new RectF(40, 40, 60, 60), bounds("R50 50 10 1"));
        // Y points down: sweep 1 gives the upper half circle, sweep 0 the lower.
        assertEquals(new RectF(0, 0, 100, 50), bounds("M0 50 A50 50 0 0 1 100 50"));
        assertEquals(new RectF(0, 50, 100, 100), bounds("M0 50 A50 50 0 0 0 100 50"));
        assertEquals(new RectF(0, 0, 40, 40), bounds("M0 0 A0 0 0 0 1 40 40"));
        // 相对圆弧（a）的终点从当前点算起，其后的线段接着它
        assertEquals(new RectF(10, 0, 40, 10), bounds("M10 10 a10 10 0 0 1 20 0 h10"));
        // 省略命令的一组数字重复前一命令（h、v、s、a 也一样，以小数点开头的也算）
        assertEquals(new RectF(0, 0, 30, 30), bounds("M0 0 h10 20 v10 20"));
        assertEquals(new RectF(0, 25, 100, 50), bounds("M0 50 a25 25 0 0 1 50 0 25 25 0 0 1 50 0"));
        assertEquals(new RectF(0, 0, 10, 20), bounds("M0 0 L10 10 .5 20"));
        // 相对 m 从当前点算起，闭合后回到这一段的起点
        assertEquals(new RectF(0, 0, 30, 10), bounds("M0 0 L10 0 m10 10 h10 z h-20"));

        assertNull(SvgPathParser.parseSvgPath("0 0 100 100", null));
    }
}
