/*
 * Drawable that paints a bitmap framed by a shape and leaves all drawing to ImageUtil.drawFramed.
 * Its constructors either parse an SVG path string into a Path and its bounds or take a Path
 * directly, and all of them end in init. Each setter changes one style value and invalidates, so
 * the next draw uses it. draw insets the bounds by scale and passes alphaScale as a 0 to 255
 * alpha.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShapedDrawable extends Drawable {

	public ShapedDrawable(Bitmap bitmap, int strokeColor,
			String pathDef, float strokeWidth, int overlayColor,
			float shapeScale, float alphaScale) {
		RectF dst = new RectF();
		// parseSvgPath returns the path and fills dst with its bounds. This constructor uses an
		// inset of 5 and no clipping.
		Path path = SvgPathParser.parseSvgPath(pathDef, dst);
		init(bitmap, 5, strokeColor, path, dst, strokeWidth, overlayColor, false,
		      shapeScale, alphaScale);
	}

	public ShapedDrawable(Bitmap bitmap, int strokeColor, float shapeScale) {
		// Without a path: inset 10, zero stroke width and overlay color, no clipping and full
		// opacity.
		this(bitmap, 10, strokeColor, null, null, 0, 0, false, shapeScale, 1);
	}

	public ShapedDrawable(Bitmap bitmap, float scale, int strokeColor,
	      Path path, RectF pathRect, float strokeWidth, int overlayColor,
	      boolean isClipPath, float shapeScale, float alphaScale) {
		init(bitmap, scale, strokeColor, path, pathRect, strokeWidth,
		      overlayColor, isClipPath, shapeScale, alphaScale);
	}

	public ShapedDrawable(Bitmap bitmap, int strokeColor,
			String pathDef, float strokeWidth, int overlayColor,
			float shapeScale) {
		this(bitmap, strokeColor, pathDef, strokeWidth, overlayColor,
				shapeScale, 1);
	}

	public ShapedDrawable(Bitmap bitmap, float scale, int strokeColor,
			Path path, RectF dstRect, float strokeWidth,
			int overlayColor, float shapeScale) {
		init(bitmap, scale, strokeColor, path,
				dstRect, strokeWidth, overlayColor, false, shapeScale, 1);
	}

	private void init(Bitmap bitmap, float scale, int strokeColor, Path path,
	      RectF pathRect, float strokeWidth, int overlayColor,
	      boolean isClipPath, float shapeScale, float alphaScale) {
		this.bitmap = bitmap;
		this.strokeColor = strokeColor;
		this.path = path;
		this.pathRect = pathRect;
		this.strokeWidth = strokeWidth;
		this.overlayColor = overlayColor;
		this.isClipPath = isClipPath;
		this.shapeScale = shapeScale;
		this.alphaScale = alphaScale;
		this.scale = scale;
	}

	public final void setShapeScale(float scale) {
		this.shapeScale = scale;
		invalidateSelf();
	}

	public final void setStrokeWidth(float width) {
		this.strokeWidth = width;
		invalidateSelf();
	}

	public final void setOverlayColor(int color) {
		this.overlayColor = color;
		invalidateSelf();
	}

	public final void setStrokeColor(int color) {
		this.strokeColor = color;
		invalidateSelf();
	}

	public final void setAlphaScale(float scale) {
		this.alphaScale = scale;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		RectF dst = new RectF(getBounds());
		// scale is an inset in pixels on each edge; for example, bounds 0,0,100,100 with scale 5
		// draw into 5,5,95,95.
		dst.inset(this.scale, this.scale);
		ImageUtil.drawFramed(canvas, this.bitmap, dst,
		      this.shapeScale, this.strokeColor, this.path, this.pathRect,
		      this.strokeWidth, this.overlayColor, this.isClipPath,
		      (int) (this.alphaScale * 255));
	}

	/**
	 * Alpha set by callers is ignored; only alphaScale controls opacity.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	/**
	 * Color filters are ignored as well.
	 */
	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		// Reports unknown opacity, so the framework makes no assumption that the drawable is
		// opaque.
		return PixelFormat.UNKNOWN;
	}

	/**
	 * An inset in pixels on each edge, not a zoom factor.
	 */
	private float scale;
	/**
	 * These defaults of 1 apply only until init overwrites them.
	 */
	private float shapeScale = 1;
	private float alphaScale = 1;
	private Path path;
	private RectF pathRect;
	private boolean isClipPath;
	private int overlayColor;
	private Bitmap bitmap;
	private int strokeColor;
	private float strokeWidth;
}
