/*
 * Message screen that wraps one text once at construction and slides it in from the right when
 * reset() is called; before any reset, the text sits at x 0 without sliding. The left soft key
 * goes to menu loading. The right one advances the level after a won challenge, resets the engine
 * and resumes play directly.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.LineEnumeration;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.adaptor.CustomEventListener;

public class GameOverLevel extends CustomCanvas implements CustomEventListener {
	public static final int PADDING = 5;
	private GFont gfont = Constant.GFONT;
	private String[] elements;
	private int startY;
	private int textHeight;
	public static final int PADDING_Y = 10;
	private boolean animate;
	private int animTextX;
	private int animBoxX;
	
	public GameOverLevel(String str, Object lsk, Object rsk) {
		super(lsk,rsk);
		setText(str);
		setListener(this);
	}

	protected void keyPressed(int keyCode, int gameKey) {


	}

	private void setText(String str) {
		int width = Constant.WIDTH - PADDING_Y;
		LineEnumeration e = new LineEnumeration(gfont, str, width);
		elements = e.wrapText(str, width);
		//No need of scroll we fit every text in one page
		
		textHeight = (elements.length * (gfont.getFontHeight())) + (PADDING_Y << 1);
		startY = (Constant.HEIGHT - textHeight) >> 1;
		

	}
	public void reset() {

		animBoxX = -Constant.WIDTH;
		animTextX = Constant.WIDTH;
		animate = true;
	}
	
	@Override
	public void pointerDragged(int x, int y) {


	}

	@Override
	protected void pointerPressed(int x, int y) {

	}

	

	@Override
	protected void pointerReleased(int x, int y) {
		
	}
	public void animationMenu(Canvas g, Paint paintObject) {

		if (animate) {
			animBoxX += (Constant.WIDTH / 8);
			animTextX -= (Constant.WIDTH / 8);
			// With WIDTH 480 this takes eight paints and leaves the text at x 0.
			if (animBoxX >= 0) {
				animate = false;
			}
		}

	}
	protected void paint(Canvas g, Paint paintObject) {

		animationMenu(g, paintObject);
		gfont.setColor(0);
		gfont.drawPage(g, elements, animTextX, startY, Constant.WIDTH, textHeight,
				272, paintObject);
	}

	public void listenSoftKeys(int key) {
		switch (key) {

		case Constant.LSK_VALUE: {
			JetPackCanvas.getInstance().setGameState(Constant.GAME_LOADING_MENU);
		}
			break;
		case Constant.RSK_VALUE: {
			if (JetPackCanvas.getInstance().getGameState() == Constant.GAME_CHALLENGE_WON)
				JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().nextLevel();
			
			// Goes straight to GAME_PLAY, resetting the engine first, instead of through the
			// loading state that GameOver uses.
			JetPackCanvas.getInstance().jetPackEngine.reset();
			JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
		}
	
			break;

		default:
			break;
		}
	}


	@Override
	public void listenMenu(int menuIndex) {
		
	}


	@Override
	public void itemClicked(int index) {
		
	}
	

}
