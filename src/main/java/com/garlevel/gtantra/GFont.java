package com.garlevel.gtantra;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws text in the monospace font that Android has, in a colour chosen from a palette. Anchors:
 * 1 left, 2 right, 16 horizontal centre, 4 top, 8 bottom; 0 is the top left corner.
 */
public class GFont {

	public static final int LEFT = 1, RIGHT = 2, TOP = 4, BOTTOM = 8, HCENTER = 16;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int[] palette;

	/**
	 * @param size the text size in pixels
	 * @param palette the colours setColor chooses from: 0 normal, 1 highlight
	 */
	public GFont(int size, int[] palette) {
		this.palette = palette;
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(size);
		paint.setColor(palette[0]);
	}

	public void setColor(int index) {
		// index must lie within the palette given to the constructor.
		paint.setColor(palette[index]);
	}

	public int getFontHeight() {
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// ascent is negative in Android's metrics, so this is the full line height.
		return metrics.descent - metrics.ascent;
	}

	public int getCharHeight(char c) {
		return getFontHeight();
	}

	public int getCharWidth(char c) {
		return getStringWidth(String.valueOf(c));
	}

	public int getStringWidth(String s) {
		// Rounded up so a string never measures narrower than it draws.
		return (int) Math.ceil(paint.measureText(s));
	}

	public int getStringHeight(String s) {
		return getFontHeight();
	}

	public void drawString(Canvas g, String s, int x, int y, int anchor, Paint paintObject) {
		if ((anchor & HCENTER) != 0) {
			// HCENTER wins when both it and RIGHT are set. Half the width rounds down: 101 pixels
			// wide moves x left by 50.
			x -= getStringWidth(s) >> 1;
		} else if ((anchor & RIGHT) != 0) {
			x -= getStringWidth(s);
		}
		if ((anchor & BOTTOM) != 0) {
			// Without BOTTOM, y is the top of the text.
			y -= getFontHeight();
		}
		// drawText takes the baseline. Subtracting the negative ascent moves it down, so y marks
		// the top of the text.
		g.drawText(s, x, y - paint.getFontMetricsInt().ascent, paint);
	}

	/**
	 * Draws the lines one under the other from the top of the box; the anchor places each line
	 * across the box's width.
	 */
	public void drawPage(Canvas g, String[] lines, int x, int y, int width, int height, int anchor, Paint paintObject) {
		if ((anchor & HCENTER) != 0) {
			x += width >> 1;
		} else if ((anchor & RIGHT) != 0) {
			x += width;
		}
		for (int i = 0; i < lines.length; i++) {
			// Only the horizontal bits go on, since each line's top is already worked out here.
			drawString(g, lines[i], x, y + i * getFontHeight(), anchor & (HCENTER | RIGHT), paintObject);
		}
	}

	/**
	 * Wraps the text to the box's width, then draws it as a page.
	 */
	public void drawPage(Canvas g, String text, int x, int y, int width, int height, int anchor, Paint paintObject) {
		drawPage(g, new LineEnumeration(this, text, width).wrapText(text, width), x, y, width, height, anchor, paintObject);
	}
}
