/*
 * Draws word-wrapped text in a fixed box and lets the user drag it vertically when the wrapped
 * lines are taller than the box. The constructor wraps the text to the width and measures its full
 * height; when that exceeds the given height, arrow space is taken from top and bottom and the box
 * becomes scrollable. paint records where it drew, and pointerDragged uses that position to accept
 * only drags inside the box, keeping scrolledY between -maxScrolledY and 0.
 */
package com.garlevel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.LineEnumeration;

public class ScrollableBox {

	private int width;

	private int height;

	/**
	 * Offset applied to the text: 0 at the top, negative as the text moves up.
	 */
	private int scrolledY;

	private Bitmap downArrow;

	public String[] text;

	private GFont font;

	private boolean isScrollable;

	/**
	 * Full box height including arrow space; height holds only what is left for text.
	 */
	private int origionalHeight;

	private int actualHeight;

	private int paintX;

	private int paintY; // store the actual paint pos

	private final static int ARROW_PADDING = 2;

	private int startY; // starting y pos for text;

	/**
	 * How far the text can move up: full text height minus visible text height.
	 */
	private int maxScrolledY;

	private int anchor;

	/**
	 * Repeats the constructor's scroll decision for a new height; needs downArrow set when the
	 * text does not fit.
	 */
	public void setHeight(int height) {
		this.origionalHeight = height;
		if (origionalHeight < actualHeight) {

			isScrollable = true;
			startY = downArrow.getHeight() + ARROW_PADDING;
			// Space for an arrow and its padding is removed at both ends: with a 10-pixel arrow
			// and height 100, text gets 100 - (20 + 4) = 76 and starts 12 pixels down.
			height = height - ((downArrow.getHeight() << 1) + 2 * ARROW_PADDING);
		} else {
			isScrollable = false;
			startY = 0;
		}

		this.height = height;
		maxScrolledY = actualHeight - this.height;
		// An old scroll beyond the new limit is brought back to it.
		scrolledY = Math.max(scrolledY, Math.min(0, -maxScrolledY));
	}

	public void paint(Canvas g, int x, int y, Paint paintObject) {
		paintX = x;
		paintY = y;
		g.save();
		if (isScrollable) {
			// The top arrow shows once the text has moved up, the bottom arrow while more text
			// remains below.
			if (scrolledY < 0) {
				// The shift binds looser than the minus, so the arrow sits at x + (width -
				// arrowWidth) / 2, centred.
				GraphicsUtil.drawRegion(g,downArrow, x + (width - downArrow.getWidth() >> 1),
						y, GraphicsUtil.FLIP_VERTICAL, 0);
			}
			if (scrolledY > -maxScrolledY)
				GraphicsUtil.drawBitmap(g,downArrow, x + (width - downArrow.getWidth() >> 1),
						y + origionalHeight - downArrow.getHeight(), 0);

		}

		// The clip is set before translating, so it stays fixed on the text area while the page
		// moves under it.
		g.clipRect(x, startY + y, width + x, startY + y + height);
		g.translate(0, scrolledY);
		font.drawPage(g, text, x, startY + y, width, height, anchor, paintObject);

		// Undone explicitly here although restore would also reset it with the clip.
		g.translate(0, -scrolledY);
		g.restore();
	}

	private int lastY;

	public ScrollableBox(String text, GFont font, int width, int height, Bitmap downArrow,
			int anchor) {

		LineEnumeration lineEnumerationCollectText = null;
		this.font = font;
		lineEnumerationCollectText = new LineEnumeration(font, text, width);
		this.text = lineEnumerationCollectText.wrapText(text, width);
		this.origionalHeight = height;
		// Full height of all wrapped lines, compared with the given height to decide scrolling.
		actualHeight = this.text.length * font.getFontHeight();
		this.anchor = anchor;
		if (origionalHeight < actualHeight) {
			isScrollable = true;
			startY = downArrow.getHeight() + ARROW_PADDING;
			height = height - ((downArrow.getHeight() << 1) + 2 * ARROW_PADDING);

		}

		this.width = width;
		this.height = height;

		this.downArrow = downArrow;

		maxScrolledY = actualHeight - this.height;

		// When scrollable, the anchor is narrowed to a single horizontal flag; each test runs on
		// the value left by the one before, and an anchor with none of the three flags passes
		// through unchanged.
		if (isScrollable) {
			if ((anchor & GFont.LEFT) != 0) {
				anchor = GFont.LEFT;
			}

			if ((anchor & GFont.RIGHT) != 0) {
				anchor = GFont.RIGHT;
			}

			if ((anchor & GFont.HCENTER) != 0) {
				anchor = GFont.HCENTER;
			}

			this.anchor = anchor;
		}
	}

	public boolean isIsScrollable() {
		return isScrollable;
	}

	public int getWidth() {
		return width;
	}

	public int getActualHeight() {
		return actualHeight;
	}

	public int getOrigionalHeight() {
		return origionalHeight;
	}

	public void keyPressed(int keyCode) {
		if (isScrollable) {

		}
	}

	/**
	 * Records the y that the first drag step is measured from.
	 */
	public void pointerPressed(int x, int y) {
		if (isScrollable) {
			// check for the arrow
			lastY = y;
			Util.isInRect(paintX, paintY, width, downArrow.getHeight(), x, y);
			Util.isInRect(paintX, paintY + origionalHeight - downArrow.getHeight(), width,
					downArrow.getHeight(), x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		if (isScrollable) {
			// Each drag moves the text by the finger's change since the last event; lastY is
			// updated even outside the box, so a drag re-entering it does not jump.
			int diff = y - lastY;
			lastY = y;
			if (Util.isInRect(paintX, paintY, width, origionalHeight, x, y)) {
				scrolledY += diff;
				// Clamped so the text stops with its last line at the bottom or its first line at
				// the top.
				if (scrolledY < -maxScrolledY) {
					scrolledY = -maxScrolledY;
				} else if (scrolledY > 0) {
					scrolledY = 0;
				}

			}
		}
	}

}
