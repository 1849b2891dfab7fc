/*
 * Pause menu reusing HandleMenu's rows, slide-in and key handling, but laying the rows out in a
 * band that starts a quarter of the screen down. It registers itself as its own listener, so fire,
 * the right soft key and taps all end in itemClicked. That method resumes play, toggles sound or
 * leaves to the main menu by switching the shared canvas's game state. The sound row's label is
 * set separately through setSoundIndex.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.helper.SoundManager;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.adaptor.CustomEventListener;
import com.garlevel.util.Util;

public class InGameMenu extends HandleMenu implements CustomEventListener {

	private final int GAME_OVER_START_Y;

	public InGameMenu(GFont gFont, String elements[][], Object lskImg,Object rskImg) {
		super(gFont, elements, lskImg,rskImg);
		// H - H/2 is the upper half rounded up, so for H = 320 this is 160 - 80 = 80, a quarter of
		// the way down.
		GAME_OVER_START_Y = (Constant.HEIGHT - (Constant.HEIGHT >> 1)) - ((Constant.HEIGHT) >> 2);
		// Without this, keyPressed and pointerPressed would find no listener and would ignore fire
		// and taps.
		setListener(this);
		
	}

	/**
	 * The fire key and the right soft key both arrive here and take the same path as a tap.
	 */
	public void listenMenu(int index) {
		itemClicked(index);

	}

	public void reset() {
		super.reset();

	}
	public void listenSoftKeys(int index) {
			switch (index) {
			// Only the right soft key acts; it confirms the highlighted item.
			case Constant.RSK_VALUE:
				listenMenu(direction);
				break;
			}
		}

	public void update() {

	}

	/**
	 * Shows label 0 of the sound row when value is true and label 1 when it is false; this changes
	 * only the text, not the sound setting.
	 */
	public void setSoundIndex(boolean value) {
		if (value){
			indexes[Constant.INGAME_MENU_SOUND] = 0;
		}else{
			indexes[Constant.INGAME_MENU_SOUND] = 1;
		}

	}

	public void itemClicked(int index) {
		switch (index) {
		case Constant.INGAME_MENU_RESUME:
			JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
			// Resuming also dismisses an open help popup; stopVisible sets GAME_PLAY only if the
			// state differs, so the call order here is harmless.
			if(JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.isVisible()){
				JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.stopVisible();
			}
			break;
		case Constant.INGAME_MENU_SOUND:
			// Toggles only the sound setting; the row's label follows only through setSoundIndex
			// or toggleMenu.
			SoundManager.getInstance().soundSwitchToggle();
			break;
		case Constant.INGAME_MENU_MAIN_MENU:
			JetPackCanvas.getInstance().setGameState(Constant.GAME_LOADING_MENU);
			break;
		}

	}
	
	
	protected void paint(Canvas g, Paint p) {

		animationMenu(g, p);
		int MAIN_MENU_DISPLAY_HEIGHT = Constant.HEIGHT - (Constant.HEIGHT >> 1);
		// Rows are centred in a band half the screen tall below GAME_OVER_START_Y; with H 320 and
		// textHeight 60 this is 80 + (160 - 60) / 2 = 130. If textHeight exceeds the band, the
		// offset is negative and the rows start above it.
		int tempY = GAME_OVER_START_Y + ((MAIN_MENU_DISPLAY_HEIGHT - textHeight) / 2);

		for (int i = 0; i < elements.length; i++) {
			p.setColor(0XFFFF0000);
			if (direction == i) {
				gfont.setColor(1);
			} else {
				gfont.setColor(0);
			}
			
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

		gfont.setColor(0);
	}
	
	
	 public void animationMenu(Canvas g, Paint p) {

			if (animate) {
				animBoxX += (Constant.WIDTH / FILL_STEP);
				animTextX -= (Constant.WIDTH / FILL_STEP);
				if (animBoxX >= -((Constant.WIDTH >> 3) + FILL_STEP + (Constant.WIDTH >> 2))) {
					animate = false;
				}
			}
		}

	/**
	 * Draws horizontal lines every 2 pixels from y towards y+height: white at y and at y+height
	 * when that line is reached, black in between. With y 10 and height 5 the lines fall at 10, 12
	 * and 14 only, so an odd height gets no white bottom line.
	 */
	public void drawDeshBox(Canvas g, int x, int y, int width, int height, android.graphics.Paint paint) {
		int counter = 2;
		for (int i = y; i <= y + height; i += counter) {
			if (i == y) {
				paint.setColor(0xFFFFFFFF);
				g.drawLine(x, i, x + width, i, paint);
			} else if (i == y + height) {
				paint.setColor(0xFFFFFFFF);
				g.drawLine(x, i, x + width, i, paint);
			} else {
				paint.setColor(0xFF000000);
				g.drawLine(x, i, x + width, i, paint);
			}
		}

	}

	
	protected void keyPressed(int keyCode, int gameKey) {

		if (Util.isUpPressed(keyCode, gameKey)) {
			direction = direction > 0 ? direction - 1 : elements.length - 1;
		} else if (Util.isDownPressed(keyCode, gameKey)) {
			direction = (direction < elements.length - 1) ? direction + 1 : 0;
		} else if (Util.isFirePressed(keyCode, gameKey) && listener != null ) {
			 listener.listenMenu(direction);
		}


	}
	

	 @Override
	    public void pointerPressed(int x, int y) {

	        if (!animate) {
	        	 int MAIN_MENU_DISPLAY_HEIGHT = Constant.HEIGHT - (Constant.HEIGHT >> 1);

	                int tempY = GAME_OVER_START_Y + ((MAIN_MENU_DISPLAY_HEIGHT - textHeight) / 2);



	            for (int i = 0; i < elements.length; i++) {

	                // Unlike HandleMenu, the hit box starts exactly at the row's y and is only as
	                // tall as the label.
	                if (Util.isInRect((Constant.WIDTH - gfont.getStringWidth(elements[i][indexes[i]])) >> 1, tempY , gfont.getStringWidth(elements[i][indexes[i]]), gfont.getStringHeight(elements[i][indexes[i]])
	                       , x, y)) {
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
	protected void toggleMenu() {
		if (elements[direction].length == 2) {
			indexes[direction] = (1 - indexes[direction]);
		}
	}

	
}
