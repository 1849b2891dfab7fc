/*
 * Wraps a full-screen LeaderBoard. It passes on the score to show, painting and pointer events,
 * and sets the game state back to the main menu when the leaderboard reports that the user has
 * left it.
 */
package com.garlevel.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.leaderBoard.LeaderBoard;
import com.garlevel.gtantra.leaderBoard.LeaderBoardListener;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.JetPackMidlet;

public class HighScore implements LeaderBoardListener {


	LeaderBoard score;

	public HighScore(JetPackCanvas mainCanvas, GFont gFont, GFont gFontSoftKey, Bitmap pasueImage)
	{
score = new LeaderBoard(JetPackMidlet.getInstance(), Constant.WIDTH, Constant.HEIGHT,
				Constant.GFONT, gFont, gFontSoftKey, pasueImage,
				"AndroidJetpack");
		// Registers this object so that onBackFromLeaderBoard is called when the user leaves the
		// board.
		score.setListener(this);
	} 

	public void start(int userScore)
	{
		score.start(userScore);
	} 

	public void paint(Canvas canvas , Paint paint)
	{
		
		score.paint(canvas);
	}

	
	public void pointerDragged(int x, int y) {

		score.pointerDragged( x, y);
	}
	
	
	
	public void pointerPressed(int x, int y) {

		score.pointerPressed( x, y);
	}


	
	public void pointerReleased(int x, int y) {
		score.pointerReleased( x, y);

	}


	

	@Override
	public void onBackFromLeaderBoard() {
		// Goes through the shared canvas instance rather than the canvas passed to the
		// constructor.
		JetPackCanvas.getInstance().setGameState(Constant.GAME_MENU);
		
	}
	
}
