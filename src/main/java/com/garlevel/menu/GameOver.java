/*
 * Results screen that slides in over a few frames, then lists rows of text and, in level mode, a
 * medal. reset rewinds the slide and the high-score marker, and reloads the medal from the
 * gallery's current medal type. paint advances the slide each frame and fills in the distance row
 * and the last row. The soft keys either go to the menu or start another run, moving to the next
 * level first after a won challenge.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.GameScore;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.JetPackEngine;
import com.garlevel.jetpack.adaptor.CustomEventListener;
import com.garlevel.jetpack.model.MovingStar;
import com.garlevel.util.ImageLoadInfo;

public class GameOver extends CustomCanvas implements CustomEventListener {

	public GFont gfont;

	public static final int FILL_STEP = 8;


	private boolean animate = true;
	private int animBoxX;
	private int animTextX;
	public int highScoreStrheight = Constant.HEIGHT + 10;
	private String[][] elements;
	/**
	 * Roughly a quarter of the height; with HEIGHT 480 it is 480 - (240 + 120) = 120.
	 */
	private final int GAME_OVER_START_Y = (Constant.HEIGHT - ((Constant.HEIGHT >> 1) + (Constant.HEIGHT >> 2)));
	MovingStar medalMoving;
	ImageLoadInfo imgMedal;

	public GameOver(GFont gfont, String[][] element, Object lsk, Object rsk) {
		super(lsk, rsk);
		this.gfont = gfont;
		this.elements = element;
		setListener(this);

	}

	public void listenMenu(int menuIndex) {
	}

	public void load() {
		// The medal is centred horizontally and sits just above the text area.
		medalMoving = new MovingStar(1, 1, (Constant.WIDTH >> 1) - (Constant.IMG_MEDAL_BRONZ.getWidth() >> 1),
				GAME_OVER_START_Y - Constant.IMG_MEDAL_BRONZ.getHeight());
		imgMedal = JetPackCanvas.getInstance().challengesMenu.gallaryScreen
				.getMedalImg(JetPackCanvas.getInstance().challengesMenu.gallaryScreen.getMedalType());
		medalMoving.load();

	}

	public void reset() {

		animBoxX = -Constant.WIDTH;
		animTextX = Constant.WIDTH;
		animate = true;
		highScoreStrheight = Constant.HEIGHT + 10;
		load();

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
			JetPackCanvas.getInstance().setGameState(Constant.GAME_LOADING_INGAME);
		}

			break;

		default:
			break;
		}
	}

	public void itemClicked(int index) {
		switch (index) {
		case 0: {
			JetPackCanvas.getInstance().setGameState(Constant.GAME_LOADING_INGAME);
		}

			break;
		default:
			break;
		}
	}

	public void update() {
		if (JetPackEngine.highscore < JetPackEngine.distance) {
			// Drops by 10 on each update while the run's distance beats the stored high score.
			highScoreStrheight -= 10;
		}
	}

	public void paint(Canvas g, Paint paintObject) {
		animationMenu(g, paintObject);
		if (JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().isInLevelMode() && !animate) {
			medalMoving.paintMedal(g, imgMedal, paintObject);
		}

		int tempY = GAME_OVER_START_Y + gfont.getCharHeight('A');
		for (int i = 0; i < elements.length; i++) {
			String str = elements[i][0];
			if (i == 2) {
				str = JetPackEngine.distance + str;
			}
			// The last row shows the star count in level mode and the high score otherwise,
			// ignoring its stored text.
			if (i == elements.length - 1) {
				if (JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().isInLevelMode())
					str = GameScore.starCounter + "";
				else
					str = (JetPackEngine.highscore) + "";
			}
			paintObject.setColor(Color.RED);
			if (i % 2 == 0)
				gfont.setColor(0);
			else
				gfont.setColor(1);
			// Rows with one entry slide in and then stay centred, rows with two entries are drawn
			// only while sliding, and longer rows are always centred.
			if (elements[i].length == 1) {
				if (animate)
					gfont.drawString(g, str, animTextX, tempY, 20, paintObject);
				else
					gfont.drawString(g, str, Constant.WIDTH >> 1, tempY, 20, paintObject);

			} else if (elements[i].length == 2) {
				if (animate)
					gfont.drawString(g, str, animTextX, tempY, 20, paintObject);
			} else {
				gfont.drawString(g, str, Constant.WIDTH >> 1, tempY, 20, paintObject);

			}
			tempY += gfont.getCharHeight('A') + (gfont.getCharHeight('A') >> 1);
		}
		gfont.setColor(0);
	}

	public void animationMenu(Canvas g, Paint paintObject) {

		if (animate) {
			// With WIDTH 480 the step is 60 and the limit is -188, so animBoxX goes -420, -360,
			// -300, -240, -180 and the slide ends on the fifth paint, with the text at x 180.
			animBoxX += (Constant.WIDTH / FILL_STEP);
			animTextX -= (Constant.WIDTH / FILL_STEP);
			if (animBoxX >= -((Constant.WIDTH >> 3) + FILL_STEP + (Constant.WIDTH >> 2))) {
				animate = false;
			}
		}

	}

	@Override
	protected void keyPressed(int keyCode, int gameKey) {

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

}
