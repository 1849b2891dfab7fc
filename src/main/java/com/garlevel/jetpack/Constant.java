/*
 * Holds the game's global settings: screen size, scale percentages against a master layout, tuning
 * values for speed and layout, image descriptors, and state and menu IDs with their labels. port
 * must run once after WIDTH and HEIGHT are set: it swaps them in portrait mode, derives xScale and
 * yScale from the 240x320 master layout, rescales the mutable tuning fields in place and fills the
 * background image table. Each call rescales the values already scaled, so a second call compounds
 * the scaling. Every member is static, so all readers share one copy.
 */
package com.garlevel.jetpack;

import com.garlevel.gtantra.GFont;
import com.garlevel.runner.RunnerManager;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

public class Constant {
	
	public static int WIDTH;
	public static int HEIGHT;
	public static final int MASTER_VERSION_HEIGHT = 320;
	public static final int MASTER_VERSION_WIDTH = 240;
	
	/**
	 * Percent difference of the real screen from the master size, e.g. 480 wide gives
	 * (480-240)*100/240 = 100; smaller screens give negative values.
	 */
	public static int xScale, yScale; 
	/**
	 * Direction and action codes; KEY_RSK and KEY_LSK continue at 5 and 6 so all these stay
	 * distinct.
	 */
	public static final int RIGHT = 0, LEFT = 1, UP = 2, DOWN = 3, FIRE = 4;
	public static GFont GFONT = null;
	public static GFont GFONT_SOFTKEY = null;



	/**
	 * Master-resolution values that port rescales in place, so they are only valid for the screen
	 * after port has run.
	 */
	public static int GROUNDY = 277;
	public static int UPY = 10;
	public static int KM_PER_DISTANCE = 10;
	public static int SPEED_GAME_MAX = 60;
	public static int SPEED_GAME_MIN = 10;

	public static int SPEED_BG_LAYAR_0 = -6;

	public static int SPEED_GAME_IN_LEVEL = 60;

	public static int SPEED_GAME_NOT_IN_LEVEL = 100;

	/**
	 * GameScore sets HERO_COLLISION_PAWOR when the speed power is used, and refuses speed input
	 * while HERO_COLLISION_OCCURED holds.
	 */
	public static final int HERO_COLLISION_OCCURED = 0;

	public static final int HERO_COLLISION_NONOCCURED = 1;

	public static final int HERO_COLLISION_PAWOR = 2;
		
	public static ImageLoadInfo IMG_LOGO = new ImageLoadInfo("appon_logo.png", (byte) 3);
	public static ImageLoadInfo IMG_SPLASH = new ImageLoadInfo("splash.png", (byte) 3);
	public static ImageLoadInfo IMG_PAUSE = new ImageLoadInfo("pause.png", (byte) 0);
	public static ImageLoadInfo IMG_ARROW = new ImageLoadInfo("arrow.png", (byte) 0);

	public static ImageLoadInfo IMG_UNSELECTED_DOT = new ImageLoadInfo("unselecteddot.png", (byte) 3);
	public static ImageLoadInfo IMG_SELECTED_DOT = new ImageLoadInfo("selecteddot.png", (byte) 3);
	

	
	public static ImageLoadInfo IMG_LEVEL_BOX = new ImageLoadInfo("levelbox.png", (byte) 0);
	public static ImageLoadInfo IMG_LEVEL_LOCKED = new ImageLoadInfo("lock.png", (byte) 0);
	public static ImageLoadInfo IMG_LEVEL_UNLOCKED = new ImageLoadInfo("unlock.png", (byte) 0);
	public static ImageLoadInfo IMG_LEVEL_SELECTED = new ImageLoadInfo("selection.png", (byte) 0);
	
	public static ImageLoadInfo IMG_CHALLENGE_ARROW = new ImageLoadInfo("arrow_01.png", (byte) 0);
	
	public static ImageLoadInfo IMG_MEDAL_BRONZ = new ImageLoadInfo("medalbronz.png", (byte) 0);
	public static ImageLoadInfo IMG_MEDAL_SILVER = new ImageLoadInfo("medalsilver.png", (byte) 0);
	public static ImageLoadInfo IMG_MEDAL_GOLD = new ImageLoadInfo("medalgold.png", (byte) 0);
 
	public static ImageLoadInfo IMG_ICON_FACEBOOK = new ImageLoadInfo("f_icon.png", (byte) 3);
	/**
	 * Single slot; GameScore stores the speed icon at index 0 before handing the array to the
	 * interactive help.
	 */
	public static ImageLoadInfo [] IMG_ICONS_STORAGE = new ImageLoadInfo[1];
	
	public static ImageLoadInfo IMG_ICON_POWER_BIKE = new ImageLoadInfo("bike.png", (byte) 0);
	public static ImageLoadInfo IMG_ICON_POWER_SHIP = new ImageLoadInfo("ship.png", (byte) 0);
	public static ImageLoadInfo IMG_ICON_POWER_SHIELD = new ImageLoadInfo("shield.png", (byte) 0);
	public static ImageLoadInfo IMG_ICON_POWER_GRAVITY = new ImageLoadInfo("gravity.png", (byte) 0);
	public static ImageLoadInfo IMG_ICON_POWER_SPEED = new ImageLoadInfo("speed.png", (byte) 0);
	
	public static ImageLoadInfo IMG_HURDLES_DRUM = new ImageLoadInfo("drum.png", (byte) 0);
	public static ImageLoadInfo IMG_HURDLES_BOX = new ImageLoadInfo("box.png", (byte) 0);

	public static ImageLoadInfo IMG_END = new ImageLoadInfo("end.png", (byte) 0);
	public static ImageLoadInfo IMG_ICON_EXIT = new ImageLoadInfo("exit.png", (byte) 0);
	
	public static int HERO_MOTION_SPEED = 12;

	/**
	 * For Scrolling Credits
	 */
	public static final String CREDIT_STR = "JETPACK SOLDIER \n "
			+ "Version 3.2 ~ 2013 \n" + "Example Games Studio\n "
			+ "www.studio.example \n " 
			+ "info@studio.example \n\n "
			+ "PROGRAMMER \n "
			+ "Alex Carter \n\n "
			+ "ART DIRECTOR \n "
			+ "Sam Rivers.\n\n "
			+ "ARTIST \n "
			+ "Jo Lane \n " +
		    "\n "
			+ "QUALITY ASSUR.\n "
			+ "Pat Morgan \n\n "			            		
			+ "C.T.O. \n "
			+ "Chris Doyle \n\n "
			+ "LEVEL DESIGNER\n "
			+ "Lee Harper\n\n" + "SOUND DESIGNER \n "
			+ "Soundworks Co.";
	
	
	/**
	 * Game state IDs; GAME_LOGO_PAINT takes 17 out of order, so each value from 0 through 18 is
	 * used once.
	 */
	public static final int GAME_LOGO_PAINT = 17;
	public static final int GAME_SCREEN_LOGO = 0;
	public static final int GAME_MENU = 1;
	public static final int GAME_PLAY = 2;
	public static final int GAME_MORE_GAME = 3;
	public static final int GAME_CREDIT = 4;
	public static final int GAME_COLLISION = 5;
	public static final int GAME_OVER = 6;
	public static final int GAME_CHALLENGE_LOST = 7;
	public static final int GAME_CHALLENGE_WON = 8;
	public static final int GAME_CHALLENGES_SCREEN = 9;
	public static final int GAME_CHALLENGE = 10;
	public static final int GAME_INGAME_MENU = 11;
	public static final int GAME_INGAME_MENU_LEVEL = 12;
	public static final int GAME_LOADING_MENU = 13;
	public static final int GAME_LOADING_INGAME = 14;
	public static final int GAME_SPLASH_SCREEN = 15;
	public static final int GAME_PAUSE = 16;
	public static final int GAME_HIGH_SCORE = 18;
	
	
	/**
	 * Indices into MENU_STR, whose rows are in the same order; the sound row holds both its on and
	 * off labels.
	 */
	public static final int MENU_PLAY = 0;
	public static final int MENU_CHALLENGES = 1;
	public static final int MENU_SOUND = 2;
	public static final int MENU_HIGHSCORE = 3;
	public static final int MENU_MORE_GAME = 4;
	public static final int MENU_CREDIT = 5;
	
	/**
	 * Indices into INGAME_MENU_STR; in INGAME_MENU_STR_LEVEL index 2 is Challenges and the menu
	 * entry moves to index 3.
	 */
	public static final int INGAME_MENU_RESUME = 0;
	public static final int INGAME_MENU_SOUND = 1;
	public static final int INGAME_MENU_MAIN_MENU = 2;
	
	
	public static final String[][] MENU_STR = new String[][]{{"Quick Play"} , {"Challenges"} , {"Sound On", "Sound Off"} , {"High Score"} , {"More Games"} , {"Credit"}};
	public static final String[][] GAME_OVER_STR = new String[][]{{"GAME OVER "} , {"Score"},{".M"},{"High Score"},{"5000"}};
	public static final String[][] GAME_LEVEL_WON_STR = new String[][]{{"Level Completed."} , {"Distance"},{".M"},{"Stars"},{"100"}};
	public static final String[][] INGAME_MENU_STR = new String[][]{{"Resume"} , {"Sound: On", "Sound: Off"} , {"Menu"}};
	public static final String[][] INGAME_MENU_STR_LEVEL = new String[][]{{"Resume"} , {"Sound: On", "Sound: Off"},{"Challenges"} , {"Menu"}};
	public static final String[][] CHALLENGES_MENU_STR = new String[][]{{"Menu"}};
	

	/**
	 * Ascending digit characters, so a higher medal compares greater as a char.
	 */
	public static final char MEDAL_NOT = '0';
	public static final char MEDAL_BRONZ = '1';
	public static final char MEDAL_SILVER = '2';
	public static final char MEDAL_GOLD = '3';
	
	public static final int KEY_RSK = 5;
	public static final int KEY_LSK = 6;
	
	public static final int LSK_VALUE = 0;
	public static final int RSK_VALUE = 1;
	
	public static final String LEVEL_LOST_TEXT = "You lost the challenge.";
	
	public static final int CUSTOM_SHAPE_STAR = 22;
	public static final int CUSTOM_SHAPE_CHOPER = 24;
	public static final int CUSTOM_SHAPE_ROTATEBALL = 23;
	public static final int CUSTOM_SHAPE_AIR_MINE = 28;
	public static final int SHAPE_ID_END = 59;
	
	
	/**
	 * Stars needed to fill GameScore's speed bar.
	 */
	public static final int STAR_COUNTER_LIMIT = 100;
	
	public static final int LOADING_WAIT_TIME = 2000;
	
	public static final int TOTAL_LAYERS = 3;
	
	/**
	 * Only the outer array exists here; port allocates the three layers.
	 */
	public static final ImageLoadInfo[][] BGIMAGE_ = new ImageLoadInfo[TOTAL_LAYERS][]; 

	public static int CHOPPER_ALIVE = -1;
	
	
	public static void port() {
		// In portrait mode the sides are swapped before any scale is computed, so every derived
		// value uses the swapped sizes.
		if (Util.isPortraitMode) {
			int t = WIDTH;
		    WIDTH = HEIGHT;
		    HEIGHT = t;
		}
		
		// scale percentages relative to the master resolution
		xScale = (WIDTH - MASTER_VERSION_WIDTH) * 100 / MASTER_VERSION_WIDTH;
		// E.g. HEIGHT 800 gives (800-320)*100/320 = 150; integer division truncates toward zero,
		// so a 176-wide screen gives an xScale of -26.
		yScale = (HEIGHT - MASTER_VERSION_HEIGHT) * 100 / MASTER_VERSION_HEIGHT;
		// E.g. 800/240 = 3; heights under 240 divide to 0, which the clamp raises to 1.
		INCRISE_SPEED = HEIGHT/240;
		if(INCRISE_SPEED<1){
			INCRISE_SPEED = 1;
		}
		// Uses 240 as its base, unlike yScale's 320; e.g. HEIGHT 800 gives (800-240)*100/240 =
		// 233.
		int yPercent = (HEIGHT-240) * 100 / 240;
		RunnerManager.setPortPercent(yPercent);
		
		// Each value is rescaled from its current value, which is why port must run only once.
		HERO_MOTION_SPEED = Util.getScaleValue(HERO_MOTION_SPEED, yScale);
		SPEED_BG_LAYAR_0 = Util.getScaleValue(SPEED_BG_LAYAR_0, xScale);		
		KM_PER_DISTANCE = Util.getScaleValue(KM_PER_DISTANCE, xScale);

		GROUNDY = Util.getScaleValue(GROUNDY, yScale);
		UPY = Util.getScaleValue(UPY, yScale);
		// Game speeds use the mean of both scales, e.g. (150+100)>>1 = 125; on negative sums the
		// shift rounds down, so -27>>1 = -14.
		SPEED_GAME_MIN = Util.getScaleValue(SPEED_GAME_MIN, (yScale + xScale) >> 1);
		SPEED_GAME_MAX = Util.getScaleValue(SPEED_GAME_MAX, (yScale + xScale) >> 1);
		SPEED_GAME_IN_LEVEL = Util.getScaleValue(SPEED_GAME_IN_LEVEL, yScale);
		SPEED_GAME_NOT_IN_LEVEL = Util.getScaleValue(SPEED_GAME_NOT_IN_LEVEL, yScale);
		
		// Layer sizes are 4, 3 and 2 entries; layer 2's second entry reuses bgimage_11.jpg.
		BGIMAGE_[0] = new ImageLoadInfo[4];
		BGIMAGE_[1] = new ImageLoadInfo[3];
		BGIMAGE_[2] = new ImageLoadInfo[2];
		
		BGIMAGE_[0][0] = new ImageLoadInfo("bgimage_00.jpg", (byte) 3);
		BGIMAGE_[0][1] = new ImageLoadInfo("bgimage_01.png", (byte) 3);
		BGIMAGE_[0][2] = new ImageLoadInfo("bgimage_02.png", (byte) 3);
		BGIMAGE_[0][3] = new ImageLoadInfo("bgimage_03.png", (byte) 3);

		BGIMAGE_[1][0] = new ImageLoadInfo("bgimage_10.jpg", (byte) 3);
		BGIMAGE_[1][1] = new ImageLoadInfo("bgimage_11.jpg", (byte) 3);
		BGIMAGE_[1][2] = new ImageLoadInfo("bgimage_12.jpg", (byte) 3);
		
		BGIMAGE_[2][0] = new ImageLoadInfo("bgimage_20.jpg", (byte) 3);
		BGIMAGE_[2][1] = new ImageLoadInfo("bgimage_11.jpg", (byte) 3);
		
		
	}
	
	/**
	 * The initializer runs at class load, before port can be called, so port's computed value
	 * replaces it.
	 */
	public static int  INCRISE_SPEED = 1;
	
	
}
