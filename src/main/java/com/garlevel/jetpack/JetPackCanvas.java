/*
 * Runs the game as a state machine kept in gameState. setGameState enters a state once: it loads
 * or clears images and starts music, ads and analytics. Each frame, update advances the timed
 * states and the engine, and paint and the pointer methods pass work to the screen object of the
 * current state. The constructor builds every screen up front, reads the stored high score and
 * starts at GAME_LOGO_PAINT. stateFrames counts the updates since the last state change. The
 * no-argument getInstance returns null until getInstance(Context) has run.
 */
package com.garlevel.jetpack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import com.garlevel.ads.Analytics;
import com.garlevel.ads.AppOnAdActivity;
import com.garlevel.ads.AppOnAds;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.helper.SoundController;
import com.garlevel.helper.SoundManager;
import com.garlevel.menu.ChallengesMenu;
import com.garlevel.menu.Credits;
import com.garlevel.menu.GameOver;
import com.garlevel.menu.GameOverLevel;
import com.garlevel.menu.HighScore;
import com.garlevel.menu.InGameMenu;
import com.garlevel.menu.InGameMenuLevel;
import com.garlevel.menu.LoadingScreen;
import com.garlevel.menu.MainMenuScreen;
import com.garlevel.menu.MenuBackground;
import com.garlevel.util.DrawView;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

/**
 * The game's screen: it holds every screen of the game and shows, updates and hands the touches
 * to the one of the current game state (the GAME_ ids in Constant).
 */
public class JetPackCanvas extends GameCanvas {

	/**
	 * Loaded once in the constructor with scaling on, so its frame sizes are multiplied through
	 * Constant.yScale; any code can draw from it through this static field.
	 */
	public static GTantra sparkLinesGt;

	/**
	 * Created on the first getInstance(Context) call; later calls ignore their context and return
	 * this same object.
	 */
	private static JetPackCanvas instance;

	/**
	 * Storage key for the best distance, kept as the bytes of its decimal text; the constructor
	 * parses it and GAME_OVER rewrites it.
	 */
	private static final String RMS_HIGH_SCORE = "highscore";
	private static final String STORE_URL = "http://play.google.com/store/apps/details?id=com.garlevel.jetpack";
	/**
	 * Frames the logo, the splash and the menu's loading screen stay.
	 */
	private static final int WAIT_FRAMES = Constant.LOADING_WAIT_TIME / DrawView.FRAME_TIME;

	public JetPackEngine jetPackEngine;
	public GameOver gameOver;
	public ChallengesMenu challengesMenu;
	private GameOver levelWon;
	private GameOverLevel levelLost;
	private MainMenuScreen mainMenu;
	private MenuBackground menuBackground;
	private LoadingScreen loadingScreen;
	private InGameMenu inGameMenu;
	private InGameMenuLevel inGameMenuLevel;
	private Credits credits;
	private HighScore highScore;
	private CustomCanvas challengesScreen;

	private final Paint paint = new Paint();
	/**
	 * Holds -1 only until the constructor's setGameState call, which then records -1 as the
	 * previous state.
	 */
	private int gameState = -1;
	/**
	 * Reset to 0 by setGameState and raised at the start of each update; a timed state leaves once
	 * this exceeds WAIT_FRAMES, so with WAIT_FRAMES at 60 it changes on the 61st update.
	 */
	private int stateFrames;
	/**
	 * Makes the APP_START ad load only on the first entry to GAME_MENU, not on each return to the
	 * menu.
	 */
	private boolean menuShown;
	/**
	 * jetPackEngine.load runs once, on the first GAME_LOADING_INGAME; later games only reset the
	 * engine.
	 */
	private boolean engineLoaded;
	/**
	 * Uptime in milliseconds of the last ad request; the start ad sets it too, so the first middle
	 * ad also waits the full delay.
	 */
	private long lastAdTime;

	public static JetPackCanvas getInstance(Context context) {
		if (instance == null) {
			instance = new JetPackCanvas(context);
		}
		return instance;
	}

	public static JetPackCanvas getInstance() {
		return instance;
	}

	private JetPackCanvas(Context context) {
		super(context);
		// The screen size goes into Constant before the fonts are built, because their sizes come
		// from Constant.HEIGHT: with a height of 480, GFONT gets 32 and GFONT_SOFTKEY gets 21 (480
		// / 22 rounded down).
		Constant.WIDTH = getWidth();
		Constant.HEIGHT = getHeight();
		Constant.port();
		Constant.GFONT = new GFont(Constant.HEIGHT / 15, new int[] { Color.WHITE, Color.YELLOW });
		Constant.GFONT_SOFTKEY = new GFont(Constant.HEIGHT / 22, new int[] { Color.WHITE, Color.YELLOW });
		sparkLinesGt = new GTantra();
		sparkLinesGt.Load(GTantra.getFileByteData("/sparklines.GT", context), true);
		SoundManager.getInstance().initSounds(context);
		// A missing record leaves JetPackEngine.highscore as it was; a record that is not a number
		// throws NumberFormatException out of the constructor.
		byte[] score = Util.getRmsData(RMS_HIGH_SCORE);
		if (score != null) {
			JetPackEngine.highscore = Integer.parseInt(new String(score));
		}
		// Loaded here because the engine and HighScore take this image below, and HighScore takes
		// its bitmap through getImage at once.
		Constant.IMG_PAUSE.loadImage();

		// Only built here; its load() waits for the first GAME_LOADING_INGAME.
		jetPackEngine = new JetPackEngine(null, Constant.IMG_PAUSE);
		menuBackground = new MenuBackground();
		loadingScreen = new LoadingScreen();
		mainMenu = new MainMenuScreen(Constant.GFONT, Constant.MENU_STR, null, null);
		inGameMenu = new InGameMenu(Constant.GFONT, Constant.INGAME_MENU_STR, null, "Select");
		inGameMenuLevel = new InGameMenuLevel(Constant.GFONT, Constant.INGAME_MENU_STR_LEVEL, null, "Select");
		gameOver = new GameOver(Constant.GFONT, Constant.GAME_OVER_STR, "Menu", "Retry");
		levelWon = new GameOver(Constant.GFONT, Constant.GAME_LEVEL_WON_STR, "Menu", "Next");
		levelLost = new GameOverLevel(Constant.LEVEL_LOST_TEXT, "Menu", "Retry");
		credits = new Credits(Constant.GFONT, null, "Back", Constant.MENU_STR[Constant.MENU_CREDIT][0], Constant.CREDIT_STR);
		challengesMenu = new ChallengesMenu(Constant.CHALLENGES_MENU_STR[0][0], "Play", Constant.MENU_STR[Constant.MENU_CHALLENGES][0]);
		challengesMenu.loadchallagesScreen();
		// The gallery with the softkeys that ChallengesMenu listens to.
		challengesScreen = new CustomCanvas(Constant.CHALLENGES_MENU_STR[0][0], "Play") {
			protected void paint(Canvas g, Paint paintObject) {
				challengesMenu.paint(g, paintObject);
			}

			protected void keyPressed(int keyCode, int gameAction) {
			}

			public void pointerDragged(int x, int y) {
			}

			protected void pointerReleased(int x, int y) {
			}

			protected void pointerPressed(int x, int y) {
				challengesMenu.pointerPressed(x, y);
			}
		};
		// Sends the gallery's softkey events to challengesMenu.
		challengesScreen.setListener(challengesMenu);
		highScore = new HighScore(this, Constant.GFONT_SOFTKEY, Constant.GFONT_SOFTKEY, Constant.IMG_PAUSE.getImage());

		// Comes last because setGameState reads jetPackEngine's level generator and may use any of
		// the screens built above.
		setGameState(Constant.GAME_LOGO_PAINT);
	}

	public int getGameState() {
		return gameState;
	}

	public ChallengesMenu getChallengesMenu() {
		return challengesMenu;
	}

	/**
	 * Enters a state and readies its screen.
	 */
	public void setGameState(int state) {
		// Kept so GAME_PLAY can tell where it came from.
		int previous = gameState;
		gameState = state;
		stateFrames = 0;
		boolean soundOn = !SoundManager.getInstance().isSoundOff();
		// Read before the switch, so GAME_CHALLENGE_WON reports the level that was just won,
		// before updateLevel advances it.
		int level = jetPackEngine.getLevelGenerator().getCurrentLevel();
		switch (state) {
		case Constant.GAME_LOGO_PAINT:
			Constant.IMG_LOGO.loadImage();
			break;
		case Constant.GAME_SPLASH_SCREEN:
			// Each image is freed when the next step begins: the splash clears the logo, and menu
			// loading clears the splash.
			Constant.IMG_LOGO.clear();
			Constant.IMG_SPLASH.loadImage();
			break;
		case Constant.GAME_LOADING_MENU:
			Constant.IMG_SPLASH.clear();
			SoundManager.getInstance().stopSound();
			break;
		case Constant.GAME_MENU:
			mainMenu.load();
			mainMenu.reset();
			mainMenu.setSoundIndex(soundOn);
			SoundController.soundPlayController(SoundManager.SOUND_JETPACKMUSIC);
			if (!menuShown) {
				menuShown = true;
				lastAdTime = SystemClock.uptimeMillis();
				AppOnAdActivity.apponAds.loadAd(AppOnAds.APP_START);
			}
			break;
		case Constant.GAME_PLAY:
			// A retry is only counted when play restarts from the lost-challenge screen.
			if (previous == Constant.GAME_CHALLENGE_LOST) {
				Analytics.retry(level);
			}
			// Not after a blast or a power start: a crash has stopped the music on purpose.
			if (previous != Constant.GAME_PAUSE) {
				SoundController.soundPlayController(SoundManager.SOUND_JETPACKMUSIC);
			}
			break;
		case Constant.GAME_INGAME_MENU:
			inGameMenu.reset();
			inGameMenu.setSoundIndex(soundOn);
			break;
		case Constant.GAME_INGAME_MENU_LEVEL:
			inGameMenuLevel.reset();
			inGameMenuLevel.setSoundIndex(soundOn);
			break;
		case Constant.GAME_OVER:
			// The record is saved only on a strictly greater distance; a tie leaves storage
			// untouched.
			if (JetPackEngine.distance > JetPackEngine.highscore) {
				JetPackEngine.highscore = JetPackEngine.distance;
				Util.updateRecord(RMS_HIGH_SCORE, String.valueOf(JetPackEngine.highscore).getBytes());
			}
			SoundManager.getInstance().playSound(SoundManager.SOUND_LOSE);
			// GAME_OVER and GAME_CHALLENGE_LOST request a middle ad, subject to showMiddleAd's
			// delay; GAME_CHALLENGE_WON requests none.
			showMiddleAd();
			break;
		case Constant.GAME_CHALLENGE_LOST:
			levelLost.reset();
			Analytics.lost(level);
			SoundManager.getInstance().playSound(SoundManager.SOUND_LOSE);
			showMiddleAd();
			break;
		case Constant.GAME_CHALLENGE_WON:
			jetPackEngine.getLevelGenerator().updateLevel();
			levelWon.reset();
			Analytics.won(level);
			SoundManager.getInstance().playSound(SoundManager.SOUND_CONGRATULATION);
			break;
		case Constant.GAME_CHALLENGE:
			SoundController.soundPlayController(SoundManager.SOUND_JETPACKMUSIC);
			// fall through
		case Constant.GAME_CHALLENGES_SCREEN:
			challengesMenu.reset();
			break;
		case Constant.GAME_CREDIT:
			credits.load();
			break;
		case Constant.GAME_HIGH_SCORE:
			// The board is given the best distance, not the last run's distance.
			highScore.start(JetPackEngine.highscore);
			break;
		}
		// The banner shows in the menus and not in play.
		if (state == Constant.GAME_PLAY) {
			GameActivity.disableAdvertise();
		} else if (state != Constant.GAME_PAUSE && state != Constant.GAME_LOADING_INGAME) {
			GameActivity.enableAdvertise();
		}
	}

	/**
	 * Throttles middle ads. With a delay of 60000 ms, a loss 40 s after the last request loads
	 * nothing and leaves lastAdTime unchanged; a loss 65 s after it loads one and restarts the
	 * wait.
	 */
	private void showMiddleAd() {
		long now = SystemClock.uptimeMillis();
		if (now - lastAdTime >= AppOnAds.MIDDLE_AD_TIME_DELAY) {
			lastAdTime = now;
			AppOnAdActivity.apponAds.loadAd(AppOnAds.APP_MIDDLE);
		}
	}

	/**
	 * Each state draws its own screen; a state not listed here draws nothing.
	 */
	public void paint(Canvas g) {
		switch (gameState) {
		case Constant.GAME_LOGO_PAINT:
		case Constant.GAME_SCREEN_LOGO:
			paintImage(g, Constant.IMG_LOGO);
			break;
		case Constant.GAME_SPLASH_SCREEN:
			paintImage(g, Constant.IMG_SPLASH);
			break;
		case Constant.GAME_LOADING_MENU:
		case Constant.GAME_LOADING_INGAME:
			loadingScreen.paintUi(g, paint);
			break;
		case Constant.GAME_MENU:
			menuBackground.paint(g, paint);
			mainMenu.paintUi(g, paint);
			break;
		case Constant.GAME_PLAY:
		case Constant.GAME_PAUSE:
			jetPackEngine.paintUi(g, paint);
			break;
		case Constant.GAME_INGAME_MENU:
			paintOverGame(g, inGameMenu);
			break;
		case Constant.GAME_INGAME_MENU_LEVEL:
			paintOverGame(g, inGameMenuLevel);
			break;
		case Constant.GAME_OVER:
			paintOverGame(g, gameOver);
			break;
		case Constant.GAME_CHALLENGE_LOST:
			paintOverGame(g, levelLost);
			break;
		case Constant.GAME_CHALLENGE_WON:
			paintOverGame(g, levelWon);
			break;
		case Constant.GAME_CHALLENGES_SCREEN:
		case Constant.GAME_CHALLENGE:
			menuBackground.paint(g, paint);
			challengesScreen.paintUi(g, paint);
			break;
		case Constant.GAME_CREDIT:
			menuBackground.paint(g, paint);
			credits.paintUi(g, paint);
			break;
		case Constant.GAME_HIGH_SCORE:
			highScore.paint(g, paint);
			break;
		}
	}

	private void paintImage(Canvas g, ImageLoadInfo image) {
		g.drawColor(Color.BLACK);
		// Centres the image: on a 480 wide screen, a 200 wide image starts at x = 140.
		GraphicsUtil.drawBitmap(g, image.getImage(), (Constant.WIDTH - image.getWidth()) >> 1, (Constant.HEIGHT - image.getHeight()) >> 1, 0);
	}

	/**
	 * The game stays behind, dimmed so that the screen's text reads.
	 */
	private void paintOverGame(Canvas g, CustomCanvas screen) {
		jetPackEngine.paintUi(g, paint);
		// Black at alpha 0x99, about 60%, laid over the frozen game.
		g.drawColor(0x99000000);
		screen.paintUi(g, paint);
	}

	public void update() {
		stateFrames++;
		switch (gameState) {
		case Constant.GAME_LOGO_PAINT:
			// GAME_LOGO_PAINT lasts one update: the logo was loaded on entry, and GAME_SCREEN_LOGO
			// now shows it and times it.
			setGameState(Constant.GAME_SCREEN_LOGO);
			break;
		case Constant.GAME_SCREEN_LOGO:
			if (stateFrames > WAIT_FRAMES) {
				setGameState(Constant.GAME_SPLASH_SCREEN);
			}
			break;
		case Constant.GAME_SPLASH_SCREEN:
			if (stateFrames > WAIT_FRAMES) {
				setGameState(Constant.GAME_LOADING_MENU);
			}
			break;
		case Constant.GAME_LOADING_MENU:
			if (stateFrames > WAIT_FRAMES) {
				setGameState(Constant.GAME_MENU);
			}
			break;
		case Constant.GAME_LOADING_INGAME:
			// GAME_LOADING_INGAME also lasts one update. The engine is loaded the first time and
			// reset every time, all within this call, and then play begins.
			loadingScreen.reset();
			if (!engineLoaded) {
				engineLoaded = true;
				jetPackEngine.load();
			}
			jetPackEngine.reset();
			setGameState(Constant.GAME_PLAY);
			break;
		case Constant.GAME_MENU:
		case Constant.GAME_CHALLENGES_SCREEN:
		case Constant.GAME_CHALLENGE:
		case Constant.GAME_CREDIT:
			menuBackground.update();
			break;
		case Constant.GAME_PLAY:
			jetPackEngine.update();
			// Updated during play, while the game-over screen is not yet shown.
			gameOver.update();
			break;
		}
	}

	/**
	 * The game goes to its pause menu while it is away.
	 */
	public void hideNotify() {
		// Pause counts as in play, so leaving the app from either state opens the pause menu that
		// matches the mode: the level one in level mode, the plain one otherwise.
		if (gameState == Constant.GAME_PLAY || gameState == Constant.GAME_PAUSE) {
			setGameState(jetPackEngine.getLevelGenerator().isInLevelMode() ? Constant.GAME_INGAME_MENU_LEVEL : Constant.GAME_INGAME_MENU);
		}
		SoundManager.getInstance().stopSound();
	}

	public void showNotify() {
		// Music restarts here only in the main menu and in a challenge; after play, it restarts
		// when the pause menu returns to GAME_PLAY.
		if (gameState == Constant.GAME_MENU || gameState == Constant.GAME_CHALLENGE) {
			SoundController.soundPlayController(SoundManager.SOUND_JETPACKMUSIC);
		}
	}

	public void pointerPressed(int x, int y) {
		switch (gameState) {
		case Constant.GAME_MENU:
			// The sound toggle is read again after each press, because the press may have switched
			// the sound.
			mainMenu.callPointerPressed(x, y);
			mainMenu.setSoundIndex(!SoundManager.getInstance().isSoundOff());
			break;
		case Constant.GAME_PLAY:
		case Constant.GAME_PAUSE:
			jetPackEngine.callPointerPressed(x, y);
			break;
		case Constant.GAME_INGAME_MENU:
			inGameMenu.callPointerPressed(x, y);
			inGameMenu.setSoundIndex(!SoundManager.getInstance().isSoundOff());
			break;
		case Constant.GAME_INGAME_MENU_LEVEL:
			inGameMenuLevel.callPointerPressed(x, y);
			inGameMenuLevel.setSoundIndex(!SoundManager.getInstance().isSoundOff());
			break;
		case Constant.GAME_OVER:
			gameOver.callPointerPressed(x, y);
			break;
		case Constant.GAME_CHALLENGE_LOST:
			levelLost.callPointerPressed(x, y);
			break;
		case Constant.GAME_CHALLENGE_WON:
			levelWon.callPointerPressed(x, y);
			break;
		case Constant.GAME_CHALLENGES_SCREEN:
		case Constant.GAME_CHALLENGE:
			challengesScreen.callPointerPressed(x, y);
			break;
		case Constant.GAME_CREDIT:
			credits.callPointerPressed(x, y);
			break;
		case Constant.GAME_HIGH_SCORE:
			highScore.pointerPressed(x, y);
			break;
		}
	}

	/**
	 * Only the scrolling screens and the high-score board take drags.
	 */
	public void pointerDragged(int x, int y) {
		switch (gameState) {
		case Constant.GAME_CHALLENGES_SCREEN:
		case Constant.GAME_CHALLENGE:
			challengesMenu.pointerDragged(x, y);
			break;
		case Constant.GAME_CREDIT:
			credits.pointerDragged(x, y);
			break;
		case Constant.GAME_HIGH_SCORE:
			highScore.pointerDragged(x, y);
			break;
		}
	}

	/**
	 * Releases go only to the engine, the challenges screen and the high-score board.
	 */
	public void pointerReleased(int x, int y) {
		switch (gameState) {
		case Constant.GAME_PLAY:
		case Constant.GAME_PAUSE:
			jetPackEngine.pointerReleased(x, y);
			break;
		case Constant.GAME_CHALLENGES_SCREEN:
		case Constant.GAME_CHALLENGE:
			challengesMenu.pointerReleased(x, y);
			break;
		case Constant.GAME_HIGH_SCORE:
			highScore.pointerReleased(x, y);
			break;
		}
	}

	/**
	 * Asks the player to rate the game on its store page, or to leave it.
	 */
	public void rateUsAndExit() {
		// The exit icon unloads the menu's icons, and the menu stays behind the question.
		mainMenu.load();
		// The dialog belongs to the activity that JetPackMidlet.getInstance returns.
		new AlertDialog.Builder(JetPackMidlet.getInstance())
				.setTitle("Jetpack Soldier")
				.setMessage("Enjoyed the game? Rate it before you go.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Rating opens the store page and leaves the game running.
						GameActivity.callBrowser(STORE_URL);
					}
				})
				.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Exit ends the app through destroyApp(true).
						JetPackMidlet.getInstance().destroyApp(true);
					}
				})
				.show();
	}
}
