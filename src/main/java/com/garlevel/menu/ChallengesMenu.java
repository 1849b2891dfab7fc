/*
 * Challenge-select screen that passes drawing and touch input to a GallaryScreen and keeps two
 * records: the number of unlocked challenges, stored as decimal text, and a medal string.
 * loadchallagesScreen reads both records into the gallery. updateChallange writes them back after
 * a challenge ends. levelSelected starts a challenge only if it is unlocked.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.adaptor.CustomEventListener;
import com.garlevel.player.GallaryScreen;
import com.garlevel.util.GameActivity;
import com.garlevel.util.Util;

public class ChallengesMenu implements CustomEventListener {
	private String title;
	public static int MAIN_MENU_START_Y;
	int boxHeight ;
	public GallaryScreen gallaryScreen;
	private int _y;
	private static final String RMS_CHALLANGE = "challange";
	private static final String RMS_MEDAL_TYPE = "medaltype";
	int screen_Id = 0;
	int total_Screen_Id;
	private GFont gfont = Constant.GFONT_SOFTKEY;

	public ChallengesMenu(String lsk, String rsk, String title) {
		this.title = title;
		 // The box is four and a half level-box heights tall, and MAIN_MENU_START_Y centres it
		 // vertically; with a box image 40 high and HEIGHT 480, that gives a box of 180 and a
		 // start of 150.
		 boxHeight = (Constant.IMG_LEVEL_BOX.getHeight() << 2) + (Constant.IMG_LEVEL_BOX.getHeight() >> 1);

		MAIN_MENU_START_Y = (Constant.HEIGHT >> 1) - (boxHeight >> 1);
		gallaryScreen = new GallaryScreen(GameActivity.getInstance(),Constant.WIDTH,Constant.HEIGHT);
	}
	public void reset() {
		gallaryScreen.reset();	
	}
	public void updateChallange(int level) {
		// Finishing the highest unlocked challenge unlocks the next one.
		if (level == GallaryScreen.MAX_UNLOCAKED_CHALLANGES) {
			GallaryScreen.MAX_UNLOCAKED_CHALLANGES = level + 1;
			Util.updateRecord(RMS_CHALLANGE, (GallaryScreen.MAX_UNLOCAKED_CHALLANGES+"").getBytes());
		}
		if(level <= GallaryScreen.MAX_UNLOCAKED_CHALLANGES){
			// When the medal type inserts as one character, this writes the new medal at level - 1
			// and drops the old entry, which has shifted to index level; the appended '0' then
			// adds a slot past this level.
			gallaryScreen.strMedalsType.insert(level - 1, gallaryScreen.getMedalType());
			gallaryScreen.strMedalsType.deleteCharAt(level );
			gallaryScreen.strMedalsType.append('0');
			Util.updateRecord(RMS_MEDAL_TYPE,gallaryScreen.strMedalsType.toString().getBytes() );
			gallaryScreen.selectedIndex = level;
		}
	}
	public void setGMenufont(GFont gfont) {
		this.gfont = gfont;
	}

	public void loadchallagesScreen() {
		gallaryScreen.loadRequiredImages();
		byte[] data = Util.getRmsData(RMS_CHALLANGE);
		if (data != null) {
			// Parsed as decimal text, matching the format updateChallange saves.
			GallaryScreen.MAX_UNLOCAKED_CHALLANGES = Integer.parseInt(new String(data));
		}
		data = Util.getRmsData(RMS_MEDAL_TYPE);
		if (data != null) 
			gallaryScreen.strMedalsType = new StringBuffer(new String(data));
		 else 
			gallaryScreen.strMedalsType.append('0');
		
	}
	public void clearLevelsScreen() {
		gallaryScreen.unload();
	}
	public void paint(Canvas g, Paint paintObject) {
		gallaryScreen.paint(g, paintObject);
	}
	protected void keyPressed(int keycode, int gameKey) {

	}

	public void pointerPressed(int x, int y) {
		gallaryScreen.pointerPressed(x, y);
	}

	public void pointerDragged(int x, int y) {
		gallaryScreen.pointerDragged(x, y);
	}

	public void pointerReleased(int x, int y) {
		gallaryScreen.pointerReleased(x, y);
	}

	public void listenMenu(int menuIndex) {
	}

	public void listenSoftKeys(int key) {
		if (key == Constant.LSK_VALUE) {
			JetPackCanvas.getInstance().setGameState(Constant.GAME_MENU);
		} else if (key == Constant.RSK_VALUE) {
			levelSelected();
		}
	}
	public void levelSelected(){
		// Selected indexes at or above the unlocked count are ignored.
		if(gallaryScreen.selectedIndex < GallaryScreen.MAX_UNLOCAKED_CHALLANGES){
			JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().setCurrentLevel(gallaryScreen.selectedIndex);
			JetPackCanvas.getInstance().setGameState(Constant.GAME_LOADING_INGAME);
			
		}
	}
	public void itemClicked(int index) {
	}

}
