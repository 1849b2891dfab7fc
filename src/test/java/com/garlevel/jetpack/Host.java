package com.garlevel.jetpack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garlevel.ads.AppOnAdActivity;
import com.garlevel.helper.SoundManager;
import com.garlevel.jetpack.background.Background;
import com.garlevel.menu.InteractiveHelp;
import com.garlevel.player.GallaryScreen;
import com.garlevel.runner.RunnerManager;
import com.garlevel.util.DrawView;
import com.garlevel.util.GameActivity;
import com.garlevel.util.GameCanvas;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.Vector;

/**
 * The host's part, as a device would do it: starts JetPackMidlet, hands it touches, the back key
 * and time on the main looper, and takes pictures of the screen.
 */
public class Host {

	/** An 800x480 landscape screen. */
	public static final String SCREEN = "w800dp-h480dp-land-mdpi";
	/** Where the main menu's first item lies, and how far apart its items are. */
	public static final int MENU_Y = 88, MENU_ROW = 57;
	/** The right softkey, at the bottom right corner. */
	public static final int RIGHT_SOFTKEY_X = 780, SOFTKEY_Y = 460;

	/**
	 * setup takes the activity through create, start, resume and visible, as a launch would.
	 */
	public final ActivityController<JetPackMidlet> controller;
	public final JetPackMidlet activity;
	private Canvas display;
	private View touched;

	private Host() {
		controller = Robolectric.buildActivity(JetPackMidlet.class).setup();
		activity = controller.get();
	}

	/**
	 * Starts the game as in a new process.
	 */
	public static Host start() {
		// Must run before the activity is built, because building it starts the game, which reads
		// these statics.
		newProcess();
		// A device decodes the sound files; Robolectric's player needs to be told their length. The
		// game loops every sound it plays through the player, and Robolectric's player spins when a
		// looping sound comes to its end, so the sounds are said to last an hour.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// A device's player refuses a call that its state does not allow.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		return new Host();
	}

	/**
	 * Starts the game and waits for its main menu.
	 */
	public static Host toMenu() {
		Host host = start();
		// Longer than the logo and splash take; see startsWithLogoAndSplashThenMenu.
		host.waitMs(7000);
		return host;
	}

	/**
	 * Taps item i of the main menu.
	 */
	public void menu(int item) {
		// For example, item 3 is at y = 88 + 3 * 57 = 259.
		tap(400, MENU_Y + item * MENU_ROW);
	}

	/**
	 * Lets time pass until the game is in the state, for at most ms milliseconds.
	 */
	public int waitFor(int state, int ms) {
		// Checks every 100 ms, so it may run up to 99 ms past the state change. On timeout it
		// returns the state reached.
		for (int waited = 0; waited < ms && state() != state; waited += 100) {
			waitMs(100);
		}
		return state();
	}

	public int state() {
		return JetPackCanvas.getInstance().getGameState();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// One frame lets the game's loop act on the tap before the caller checks the state.
		waitMs(DrawView.FRAME_TIME);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			// Five moves, one per frame: from 600 to 100 they go 500, 400, 300, 200, 100.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			waitMs(DrawView.FRAME_TIME);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(DrawView.FRAME_TIME);
	}

	public void hold(int x, int y, int ms) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Frames keep running while the finger is down, so the hold lasts in game time.
		waitMs(ms);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void back() {
		activity.onBackPressed();
		waitMs(DrawView.FRAME_TIME);
	}

	/**
	 * Lets time pass on the main looper, drawing the screen after each frame as a display does.
	 */
	public void waitMs(int ms) {
		for (int left = ms; left > 0; left -= DrawView.FRAME_TIME) {
			// Each step is at most one frame, so every frame is followed by a draw: 100 ms runs as
			// 33, 33, 33 and 1.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, DrawView.FRAME_TIME)));
			View screen = activity.getWindow().getDecorView();
			if (display == null) {
				// Made once, sized from the window, and reused.
				display = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
			}
			// Drawing runs onDraw and so the game's paint, as a screen refresh would.
			screen.draw(display);
		}
	}

	/**
	 * Writes a picture of the whole screen, the ad banner included, as shots/NAME.png.
	 */
	public File shot(String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		View dialog = dialog();
		if (dialog != null) {
			// The dialog is drawn centred, where touch sends its taps.
			canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
			dialog.draw(canvas);
		}
		File file = new File("shots", name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * A touch goes to the window that was on top when it began: a dialog, centred on the screen,
	 * or else the activity.
	 */
	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		View screen = activity.getWindow().getDecorView();
		if (action == MotionEvent.ACTION_DOWN) {
			// MOVE and UP go to the window that took the DOWN, even if a dialog opens or closes
			// meanwhile.
			touched = dialog() != null ? dialog() : screen;
		}
		// The offset turns screen coordinates into the window's own. For a 400-wide dialog on the
		// 800 screen, x 490 becomes 290; for the activity the offset is 0.
		event.offsetLocation(-(screen.getWidth() - touched.getWidth()) / 2f, -(screen.getHeight() - touched.getHeight()) / 2f);
		touched.dispatchTouchEvent(event);
		// obtain takes the event from a pool, so it goes back once dispatched.
		event.recycle();
	}

	private static View dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
	}

	/**
	 * Robolectric keeps the classes, and so their static fields, from test to test; a device
	 * starts a new process. This puts back what the game's start expects.
	 */
	private static void newProcess() {
		// Constant's values are put back because Constant.port() scales them in place, and a
		// second start would otherwise scale them twice. A new static that the game's start relies
		// on needs a line here too.
		try {
			// the same courses and blasts each run, so that a script plays the same each time
			com.garlevel.util.Util.random = new Random(7);
			set(GameActivity.class, "savedObject", null);
			set(GameActivity.class, "wasPaused", false);
			set(AppOnAdActivity.class, "apponAds", null);
			set(GameCanvas.class, "shutDown", false);
			set(JetPackCanvas.class, "instance", null);
			set(Background.class, "background", null);
			set(InteractiveHelp.class, "interactiveHelp", null);
			set(RunnerManager.class, "manager", null);
			set(SoundManager.class, "manager", null);
			set(GallaryScreen.class, "MAX_UNLOCAKED_CHALLANGES", 1);
			set(JetPackEngine.class, "highscore", 0);
			set(JetPackEngine.class, "movingStarList", new Vector());
			// the values Constant.port() scales
			set(Constant.class, "GROUNDY", 277);
			set(Constant.class, "UPY", 10);
			set(Constant.class, "KM_PER_DISTANCE", 10);
			set(Constant.class, "SPEED_GAME_MAX", 60);
			set(Constant.class, "SPEED_GAME_MIN", 10);
			set(Constant.class, "SPEED_BG_LAYAR_0", -6);
			set(Constant.class, "SPEED_GAME_IN_LEVEL", 60);
			set(Constant.class, "SPEED_GAME_NOT_IN_LEVEL", 100);
			set(Constant.class, "HERO_MOTION_SPEED", 12);
		} catch (ReflectiveOperationException e) {
			// A renamed field fails the test at once, instead of letting it run on stale state.
			throw new IllegalStateException(e);
		}
	}

	private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// The target is null because every field set here is static.
		field.set(null, value);
	}
}
