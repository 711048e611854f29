/*
 * Bitmap helpers that return new bitmaps or draw onto a given canvas: scaling, a one-colour test,
 * tinting, a white glow, a two-pass box blur, circle cropping, drawable conversion, and
 * drawFramed, which fits an image into a rectangle or a path mask. blurBitmap depends on
 * scaleBitmap and on blurRows. The other helpers work independently of each other.
 */
package com.yy.only.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ImageUtil {
	private static final int GLOW_RADIUS = 5;
	private static final int BLUR_RADIUS = 8;

	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		// Each side is rounded and kept at least 1 px, so a tiny scale such as 0.001 on a 100 px
		// side still gives a valid 1 px bitmap.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Whether every visible pixel has one colour, so that the image is a shape to be tinted. */
	public static boolean isMonoBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// -1 means no colour seen yet; a masked RGB value is never negative, so it cannot collide
		// with a real colour.
		int rgb = -1;
		for (int pixel : pixels) {
			// Fully transparent pixels are ignored, so an image with no visible pixels counts as
			// one colour.
			if (Color.alpha(pixel) == 0) {
				continue;
			}
			if (rgb == -1) {
				rgb = pixel & 0xffffff;
			} else if ((pixel & 0xffffff) != rgb) {
				return false;
			}
		}
		return true;
	}

	/** The image's shape filled with color. */
	public static Bitmap tintBitmap(Bitmap bitmap, int color) {
		if (bitmap == null) {
			return null;
		}
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// SRC_IN keeps the source alpha and replaces every RGB value with color, so the result is
		// the silhouette filled with one colour.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	/** The image with a white glow around its shape (the image is expected to have room for it at its edges). */
	public static Bitmap createGlowBitmap(Bitmap bitmap) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint blur = new Paint();
		blur.setMaskFilter(new BlurMaskFilter(GLOW_RADIUS, BlurMaskFilter.Blur.OUTER));
		int[] offset = new int[2];
		// The OUTER blur keeps only the halo outside the shape. The offset is where the halo mask
		// must be drawn relative to the bitmap, usually negative because the halo extends past the
		// shape.
		Bitmap glow = bitmap.extractAlpha(blur, offset);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		// The paint colour fills the alpha-only mask white. The result has the source's size, so
		// any glow beyond its edges is cut off.
		canvas.drawBitmap(glow, offset[0], offset[1], paint);
		// The original is drawn last so that it sits on top of its own glow.
		canvas.drawBitmap(bitmap, 0, 0, null);
		return result;
	}

	/**
	 * Draws bitmap into dst, at shapeScale of its size around its centre: tinted with color (unless 0), cut to mask
	 * (fitted from maskBounds) with a border of borderWidth in borderColor, or clipped to its own rect when clip.
	 */
	public static void drawFramed(Canvas canvas, Bitmap bitmap, RectF dst, float shapeScale, int color, Path mask,
			RectF maskBounds, float borderWidth, int borderColor, boolean clip, int alpha) {
		if (bitmap == null || dst == null) {
			return;
		}
		RectF rect = new RectF(dst);
		// Shrinks dst evenly about its centre; for a 100x100 dst and shapeScale 0.8, each side
		// moves in by 10, leaving 80x80.
		rect.inset(rect.width() * (1 - shapeScale) / 2, rect.height() * (1 - shapeScale) / 2);
		RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		Path path = null;
		if (mask != null && maskBounds != null && !maskBounds.isEmpty()) {
			// The mask is fitted by keeping its aspect ratio and centring it in rect, then
			// transformed into a new path so that the caller's mask is left unchanged.
			matrix.setRectToRect(maskBounds, rect, Matrix.ScaleToFit.CENTER);
			path = new Path();
			mask.transform(matrix, path);
			RectF shape = new RectF();
			path.computeBounds(shape, true);
			// the image covers the shape
			float s = Math.max(shape.width() / image.width(), shape.height() / image.height());
			image.set(shape.centerX() - image.width() * s / 2, shape.centerY() - image.height() * s / 2,
					shape.centerX() + image.width() * s / 2, shape.centerY() + image.height() * s / 2);
		} else {
			matrix.setRectToRect(image, rect, Matrix.ScaleToFit.CENTER);
			// Without a mask, image becomes the aspect-fitted, centred destination of the bitmap
			// inside rect.
			matrix.mapRect(image);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha(alpha);
		if (color != 0) {
			paint.setColorFilter(new PorterDuffColorFilter(color,
					path != null ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.SRC_IN));
		}
		// save and restore keep the clip from leaking into later drawing on the same canvas.
		canvas.save();
		if (path != null) {
			canvas.clipPath(path);
		} else if (clip) {
			canvas.clipRect(image);
		}
		canvas.drawBitmap(bitmap, null, image, paint);
		canvas.restore();
		// The border is stroked after restore, so the half of the stroke outside the path is not
		// clipped away.
		if (path != null && borderWidth > 0) {
			Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
			border.setStyle(Paint.Style.STROKE);
			border.setStrokeWidth(borderWidth);
			border.setColor(borderColor);
			// setAlpha overrides the colour's own alpha, so the two are combined here: a border
			// alpha of 200 with alpha 128 gives 100.
			border.setAlpha(Color.alpha(borderColor) * alpha / 255);
			canvas.drawPath(path, border);
		}
	}

	/** The image scaled by scale, then blurred. */
	public static Bitmap blurBitmap(Bitmap bitmap, float scale) {
		Bitmap small = scaleBitmap(bitmap, scale);
		int width = small.getWidth();
		int height = small.getHeight();
		int[] pixels = new int[width * height];
		int[] transposed = new int[width * height];
		small.getPixels(pixels, 0, width, 0, 0, width, height);
		// The first pass blurs rows horizontally and writes them transposed. The second pass, with
		// the dimensions swapped, blurs the former columns and transposes them back, so pixels
		// ends up upright and blurred both ways.
		blurRows(pixels, transposed, width, height);
		blurRows(transposed, pixels, height, width);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	// Box blur of each row of in (width x height), written transposed to out.
	private static void blurRows(int[] in, int[] out, int width, int height) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window covers up to 2 * BLUR_RADIUS + 1 = 17 pixels and shrinks at the
				// edges; at x = 0 it spans 0..8, so n is 9. n is never 0, because k = x always
				// lies in range.
				for (int k = Math.max(0, x - BLUR_RADIUS); k <= Math.min(width - 1, x + BLUR_RADIUS); k++, n++) {
					int c = in[y * width + k];
					// The unsigned shift reads alpha as 0..255; a signed shift would make opaque
					// alpha negative.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				// The output index is x * height + y, so row y of the input becomes column y of
				// the output.
				out[x * height + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable's bitmap is returned without redrawing, so the caller receives the
		// bitmap the drawable itself holds.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, which is raised to 1 so that createBitmap
		// gets a valid size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/** The centre square of the image cut to a circle. */
	public static Bitmap toCircle(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Shifts the shader so that the centre square lands at the origin; a 200x100 image gives
		// size 100 and a shift of (-50, 0).
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return result;
	}
}
