/*
 * Draws a vertical list of menu rows that slide in from the right and then stay centred
 * horizontally, and moves a highlight through them with up and down keys or taps. Each row holds
 * either one label or two alternative labels, and indexes chooses which of the two is shown. Every
 * paint call first advances the slide animation, and taps are ignored until it ends. Fire and taps
 * reach the listener inherited from CustomCanvas, and they do nothing while that listener is null.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.jetpack.Constant;
import com.garlevel.util.Util;

public class HandleMenu extends CustomCanvas {

	protected GFont gfont;

	/**
	 * Static, so every menu instance shares it, and each reset overwrites it with the start row of
	 * the menu reset last.
	 */
	public static int MAIN_MENU_START_Y;
	/**
	 * Divides WIDTH to give the per-frame slide step in animationMenu, so it must be non-zero.
	 */
	public final static int FILL_STEP = Constant.SPEED_GAME_MIN >> 1;

	protected int animBoxX;
	protected int animTextX;
	protected int textHeight;

	/**
	 * Index of the highlighted row, kept within 0..elements.length-1 by the wrapping key handling.
	 */
	protected int direction = 0;
	protected boolean animate = true;

	int noOfLineDisplay = 0;
	/**
	 * One entry per row, 0 or 1, choosing which label a two-label row shows; all entries start at
	 * 0.
	 */
	protected int indexes[];

	protected String elements[][];

	public HandleMenu(GFont gFont, String elements[][], Object lskImg,Object rskImg) {
		super(lskImg,rskImg);
		this.indexes = new int[elements.length];
		this.elements = elements;
		this.gfont = gFont;
		reset();
	}

	public void reset() {
		// The box starts one screen width plus one step off the left edge, and the text starts the
		// same distance off the right edge.
		animBoxX = -(Constant.WIDTH + FILL_STEP);
		animTextX = (Constant.WIDTH + FILL_STEP);
		animate = true;

		// Each row is one and a half 'A' heights tall; with a height of 10 and 4 rows this is 15 ×
		// 4 = 60, and a screen height of 320 gives a start row of 160 - 30 = 130.
		textHeight = (gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1)) * elements.length;
		MAIN_MENU_START_Y = (Constant.HEIGHT >> 1) - (textHeight >> 1);

	}

	@Override
	protected void paint(Canvas g, android.graphics.Paint p) {

		// Because it runs here, the slide advances once per paint call.
		animationMenu(g, p);
		
		int tempY = MAIN_MENU_START_Y;
		
		for (int i = 0; i < elements.length; i++) {
			p.setColor(0XFFFF0000);
			// selected item uses the highlight font colour
			if (direction == i) {
				gfont.setColor(1);
			} else {
				gfont.setColor(0);
			}

			// Rows of any other length draw nothing but still advance tempY below.
			if (elements[i].length == 1) {
				if (animate) {
					gfont.drawString(g, elements[i][0], animTextX, tempY, 20, p);
				} else {
					gfont.drawString(g, elements[i][0], (Constant.WIDTH >> 1), tempY, 20, p);
				}
			} else if (elements[i].length == 2) {
				if (animate) {
					gfont.drawString(g, elements[i][indexes[i]], animTextX, tempY, 20, p);
				} else {
					gfont.drawString(g, elements[i][indexes[i]], (Constant.WIDTH >> 1), tempY, 20, p);
				}
			}
			tempY += gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1);
		}

		// Restores the default colour so later users of the same GFont are not left highlighted.
		gfont.setColor(0);
	}

	
	
	@Override
	protected void keyPressed(int keyCode, int gameKey) {

				 if (Util.isUpPressed(keyCode, gameKey)) {
				// Up from the first row wraps to the last, and down from the last wraps to the
				// first.
				direction = direction > 0 ? direction - 1 : elements.length - 1;
			} else if (Util.isDownPressed(keyCode, gameKey)) {
				direction = (direction < elements.length - 1) ? direction + 1 : 0;
			} else if (Util.isFirePressed(keyCode, gameKey) && listener != null ) {
				 listener.listenMenu(direction);
			}
		

	}

	 @Override
	    protected void pointerReleased(int x, int y) {
	       
	    }

	    @Override
	    public void pointerPressed(int x, int y) {

	        if (!animate) {

	            int tempY = MAIN_MENU_START_Y;
	            for (int i = 0; i < elements.length; i++) {

	                // The hit box is the label width centred on the screen. It starts half an 'A'
	                // height above the row's y and is that much taller than the label.
	                if (Util.isInRect((Constant.WIDTH - gfont.getStringWidth(elements[i][indexes[i]])) >> 1, tempY - (gfont.getCharHeight('A') >> 1), gfont.getStringWidth(elements[i][indexes[i]]), gfont.getStringHeight(elements[i][indexes[i]])
	                        + (gfont.getCharHeight('A') >> 1), x, y)) {
	                    direction = i;
	                    if (listener != null) {
	                        listener.itemClicked(direction);
	                    }
	                }

	                tempY += gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1);
	            }
	        }

	    }

	    @Override
	    public void pointerDragged(int x, int y) {

	    }

	/**
	 * Only two-label rows flip between labels 0 and 1.
	 */
	protected void toggleMenu() {
		if (elements[direction].length == 2) {
			indexes[direction] = (1 - indexes[direction]);
		}
	}

	public void animationMenu(Canvas g, Paint p) {

		if (animate) {
			// With WIDTH 240 and FILL_STEP 4 the step is 60 and the threshold is -(30 + 4 + 60) =
			// -94. animBoxX goes -244, -184, -124, -64, so the slide ends on the third call with
			// animTextX at 64.
			animBoxX += (Constant.WIDTH / FILL_STEP);
			animTextX -= (Constant.WIDTH / FILL_STEP);
			if (animBoxX >= -((Constant.WIDTH >> 3) + FILL_STEP + (Constant.WIDTH >> 2))) {
				animate = false;
			}
		}
	}

	


}
