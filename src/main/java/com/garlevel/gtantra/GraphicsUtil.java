package com.garlevel.gtantra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Drawing helpers with GFont's anchors.
 */
public class GraphicsUtil {

	/**
	 * drawRegion's transform that turns an image upside down.
	 */
	public static final int FLIP_VERTICAL = 2;

	private static final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	static {
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setColor(Color.WHITE);
	}

	public static void drawBitmap(Canvas g, Bitmap image, float x, float y, int anchor) {
		if ((anchor & GFont.HCENTER) != 0) {
			// Same anchor bits as GFont.drawString. Without BOTTOM, y is the top.
			x -= image.getWidth() >> 1;
		} else if ((anchor & GFont.RIGHT) != 0) {
			x -= image.getWidth();
		}
		if ((anchor & GFont.BOTTOM) != 0) {
			y -= image.getHeight();
		}
		g.drawBitmap(image, x, y, null);
	}

	public static void fillRect(int x, int y, int width, int height, Canvas g, Paint paint) {
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, x + width, y + height, paint);
	}

	/**
	 * Drops the clips made so far and clips to the rectangle.
	 */
	public static void setClip(Canvas g, int x, int y, int width, int height) {
		// Restoring to count 1 also drops any save the caller made, bringing the canvas back to
		// its first state.
		g.restoreToCount(1);
		g.clipRect(x, y, x + width, y + height);
	}

	public static void drawRegion(Canvas g, Bitmap image, int x, int y, int transform, int anchor) {
		// The save keeps the flip from leaking into later drawing.
		g.save();
		if (transform == FLIP_VERTICAL) {
			// The mirror line is the middle of an image whose top is at y, so only anchors without
			// BOTTOM flip the image in place.
			g.scale(1, -1, x, y + image.getHeight() / 2f);
		}
		drawBitmap(g, image, x, y, anchor);
		g.restore();
	}

	/**
	 * A ring of the radius around (x, y), drawn over the arc from startAngle through arcAngle.
	 */
	public static void drawCircleEffect(Canvas g, int x, int y, int radius, int startAngle, int arcAngle) {
		// The ring is 1/16 of the radius thick, at least 2: radius 64 gives 4.
		circlePaint.setStrokeWidth(Math.max(2, radius >> 4));
		// Angles are degrees clockwise from three o'clock. useCenter false leaves an open arc.
		g.drawArc(x - radius, y - radius, x + radius, y + radius, startAngle, arcAngle, false, circlePaint);
	}
}
