/*
 * Credits screen that shows a title over a scrollable text box, framed by two yellow lines from
 * HandleMenu.MAIN_MENU_START_Y down to just above the soft keys. Key presses, pointer presses and
 * drags go to the box. The right soft key or item 1 returns to the main menu.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.adaptor.CustomEventListener;
import com.garlevel.util.ScrollableBox;

public class Credits extends CustomCanvas implements CustomEventListener{

	public static final int MENU_PADDING_Y = 25;

	private int _x;
	private int _y;
	private String title;
	ScrollableBox scrollableBox;
	
	public Credits(GFont gfont, String lsk, String rsk, String title, String information) {
		super(lsk,rsk);
		// Runs before the box is built because the box is given the arrow image.
		load();
		this.title = title;
		// The box height leaves room for the soft keys and the top padding; with HEIGHT 480, a
		// start of 150 and soft keys 50 high, it is 255.
		scrollableBox = new ScrollableBox(information, gfont, Constant.WIDTH,
				Constant.HEIGHT - (HandleMenu.MAIN_MENU_START_Y + getSoftKeyHeight()) - MENU_PADDING_Y,
				Constant.IMG_ARROW.getImage(), 272);
		setListener(this);
	}
	
	public void listenMenu(int menuIndex) {
		
	}

	public void itemClicked(int index) {
		switch (index) {
		case 1: {
			JetPackCanvas.getInstance().setGameState(Constant.GAME_MENU);
		}

			break;
		default:
			break;
		}
	}

	public void load() {
		Constant.IMG_ARROW.loadImage();

	}

	public void unload() {
		Constant.IMG_ARROW.clear();

	}

	@Override
	protected void paint(Canvas g, Paint paintObject) {
		// The frame covers the same area without the padding, so in the example above the lines
		// sit 280 apart and the box starts MENU_PADDING_Y below the top line.
		int boxHeight = Constant.HEIGHT - (HandleMenu.MAIN_MENU_START_Y + getSoftKeyHeight());
		_x = 0;
		_y = HandleMenu.MAIN_MENU_START_Y;
		paintObject.setColor(Color.YELLOW);
		g.drawLine(0, _y, Constant.WIDTH, _y, paintObject);
		g.drawLine(0, _y + boxHeight, Constant.WIDTH, _y + boxHeight, paintObject);
		scrollableBox.paint(g,_x, _y+MENU_PADDING_Y, paintObject);
		Constant.GFONT.setColor(0);
		Constant.GFONT.drawString(g,title, Constant.WIDTH >> 1, _y, 20, paintObject);

		
	}
	protected void keyPressed(int keyCode, int gameKey) {
		scrollableBox.keyPressed(keyCode);
	}
	public void pointerDragged(int x, int y) {
		
		scrollableBox.pointerDragged(x, y);
	}
	@Override
	public void pointerPressed(int x, int y) {

		scrollableBox.pointerPressed(x, y);
	}
	@Override
	protected void pointerReleased(int x, int y) {

	}

	/**
	 * Only the right soft key returns to the menu; other keys are ignored.
	 */
	public void listenSoftKeys(int key) {
		switch (key) {

		case Constant.RSK_VALUE: {
			JetPackCanvas.getInstance().setGameState(Constant.GAME_MENU);
		}

			break;

		default:
			break;
		}
	}

}
