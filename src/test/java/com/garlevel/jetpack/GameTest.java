/*
 * Drives the whole game through Host on an 800x480 screen, as a player would. Each test starts a
 * game with Host.start or Host.toMenu, then taps, drags, holds or presses back at fixed screen
 * points while the main looper runs. It then checks the state from JetPackCanvas, the statics of
 * JetPackEngine and GallaryScreen, the records in GlobalStorage, and Robolectric's shadows for
 * toasts, dialogs, intents and wake locks. Host.start puts back the statics that outlive a test.
 * Stored values that a test needs at start are written before Host.toMenu, so the game's start
 * reads them.
 */
package com.garlevel.jetpack;

import static com.garlevel.jetpack.Host.RIGHT_SOFTKEY_X;
import static com.garlevel.jetpack.Host.SOFTKEY_Y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import com.garlevel.helper.SoundManager;
import com.garlevel.menu.HandleMenu;
import com.garlevel.player.GallaryScreen;
import com.garlevel.util.GameCanvas;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Util;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;

/**
 * The game's jobs, each played through JetPackMidlet as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	/**
	 * Indexes of the main menu items. Host.menu taps item i at y MENU_Y + i * MENU_ROW, so SOUND
	 * (2) is tapped at 88 + 2 * 57 = 202.
	 */
	private static final int QUICK_PLAY = 0, CHALLENGES = 1, SOUND = 2, HIGH_SCORE = 3, MORE_GAMES = 4, CREDIT = 5;
	/** The first box of the challenges gallery, and the second. */
	private static final int BOX_Y = 110, BOX1_X = 120, BOX2_X = 300;

	/**
	 * waitFor polls in 100 ms steps up to its limit and returns the state it ended on, so a failed
	 * equality shows the state the game had reached instead.
	 */
	@Test
	public void startsWithLogoAndSplashThenMenu() {
		Host host = Host.start();
		assertEquals(Constant.GAME_SCREEN_LOGO, host.waitFor(Constant.GAME_SCREEN_LOGO, 100));
		assertEquals(Constant.GAME_SPLASH_SCREEN, host.waitFor(Constant.GAME_SPLASH_SCREEN, 3000));
		assertEquals(Constant.GAME_MENU, host.waitFor(Constant.GAME_MENU, 5000));
	}

	@Test
	public void quickPlayEndsInGameOverKeepsTheHighScoreAndRetries() {
		// Nothing touches the screen in play, so the run ends on its own. Host.start sets
		// highscore to 0, so this first run's distance must become the high score, both in the
		// static and as decimal text in the highscore record.
		Host host = Host.toMenu();
		host.menu(QUICK_PLAY);
		assertEquals(Constant.GAME_PLAY, host.state());
		assertEquals(Constant.GAME_OVER, host.waitFor(Constant.GAME_OVER, 60000));
		assertTrue(JetPackEngine.highscore > 0);
		assertEquals(JetPackEngine.distance, JetPackEngine.highscore);
		assertEquals(String.valueOf(JetPackEngine.highscore), new String(Util.getRmsData("highscore")));

		// On the game-over screen the right softkey starts a new run: distance is back to 0 and
		// the level generator is not in level mode.
		host.tap(RIGHT_SOFTKEY_X, SOFTKEY_Y);
		assertEquals(Constant.GAME_PLAY, host.waitFor(Constant.GAME_PLAY, 200));
		assertEquals(0, JetPackEngine.distance);
		assertFalse(JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().isInLevelMode());
	}

	@Test
	public void challengesGallerySwipesRefusesLockedAndStartsUnlocked() {
		// Host.start sets MAX_UNLOCAKED_CHALLANGES to 1, so only index 0 is open and a tap on the
		// second box only selects it, leaving the gallery on screen.
		Host host = Host.toMenu();
		host.menu(CHALLENGES);
		assertEquals(Constant.GAME_CHALLENGES_SCREEN, host.state());
		GallaryScreen gallery = JetPackCanvas.getInstance().challengesMenu.gallaryScreen;

		host.tap(BOX2_X, BOX_Y);
		assertEquals(1, gallery.selectedIndex);
		assertEquals(Constant.GAME_CHALLENGES_SCREEN, host.state());

		// A leftward drag of 500 pixels in five moves brings further boxes in. After 500 ms to
		// settle, the box at BOX1_X is index 12, which is also locked.
		host.drag(600, 240, 100, 240);
		host.waitMs(500);
		host.tap(BOX1_X, BOX_Y);
		assertEquals(12, gallery.selectedIndex);
		assertEquals(Constant.GAME_CHALLENGES_SCREEN, host.state());

		// Dragging back brings index 0 to BOX1_X again, and tapping that unlocked challenge starts
		// play in level mode.
		host.drag(100, 240, 600, 240);
		host.waitMs(500);
		host.tap(BOX1_X, BOX_Y);
		assertEquals(0, gallery.selectedIndex);
		assertEquals(Constant.GAME_PLAY, host.waitFor(Constant.GAME_PLAY, 200));
		assertTrue(JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().isInLevelMode());
	}

	@Test
	public void wonChallengeGivesAMedalAndUnlocksTheNextForGood() {
		Host host = Host.toMenu();
		host.menu(CHALLENGES);
		host.tap(BOX1_X, BOX_Y);
		// A 9 s hold is a fixed script. Host seeds Util.random with 7 so the course is the same
		// each run, and this script is what wins the first challenge.
		host.hold(200, 240, 9000);
		assertEquals(Constant.GAME_CHALLENGE_WON, host.waitFor(Constant.GAME_CHALLENGE_WON, 3000));
		// Winning raises the unlock count from 1 to 2 and stores the medal as the first char of
		// the medaltype record, within the bronze-to-gold range.
		assertEquals(2, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
		char medal = new String(Util.getRmsData("medaltype")).charAt(0);
		assertTrue("medal " + medal, medal >= Constant.MEDAL_BRONZ && medal <= Constant.MEDAL_GOLD);

		// next: the second challenge
		host.tap(RIGHT_SOFTKEY_X, SOFTKEY_Y);
		assertEquals(Constant.GAME_PLAY, host.waitFor(Constant.GAME_PLAY, 200));
		assertEquals(1, JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel());

		// This second Host.toMenu sets MAX_UNLOCAKED_CHALLANGES back to 1. So the 2 and the medal
		// seen afterwards must have been read back from storage by the new start.
		Host.toMenu();
		assertEquals(2, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);
		assertEquals(medal, JetPackCanvas.getInstance().challengesMenu.gallaryScreen.strMedalsType.charAt(0));
	}

	@Test
	public void challengeIsLostOnAnObstacleAndRetried() {
		// With no touch the challenge is lost within 15 s, and the unlock count stays at 1.
		Host host = Host.toMenu();
		host.menu(CHALLENGES);
		host.tap(BOX1_X, BOX_Y);
		assertEquals(Constant.GAME_CHALLENGE_LOST, host.waitFor(Constant.GAME_CHALLENGE_LOST, 15000));
		assertEquals(1, GallaryScreen.MAX_UNLOCAKED_CHALLANGES);

		// Retry resets the distance and the hero's collision state within the tap's one frame.
		host.tap(RIGHT_SOFTKEY_X, SOFTKEY_Y);
		assertEquals(Constant.GAME_PLAY, host.state());
		assertEquals(0, JetPackEngine.distance);
		assertEquals(Constant.HERO_COLLISION_NONOCCURED, JetPackEngine.getHeroCollision());
	}

	@Test
	public void pauseMenusResumeAndLeave() {
		// The right softkey in play opens the in-game menu. Each menu gets 500 ms on screen before
		// one of its items is tapped at its fixed y.
		Host host = Host.toMenu();
		host.menu(QUICK_PLAY);
		host.tap(RIGHT_SOFTKEY_X, SOFTKEY_Y);
		assertEquals(Constant.GAME_INGAME_MENU, host.state());
		host.waitMs(500);
		host.tap(400, 170); // Resume
		assertEquals(Constant.GAME_PLAY, host.state());
		host.tap(RIGHT_SOFTKEY_X, SOFTKEY_Y);
		host.waitMs(500);
		host.tap(400, 284); // Menu
		assertEquals(Constant.GAME_MENU, host.waitFor(Constant.GAME_MENU, 3000));

		host.waitMs(500);
		// In a challenge, the softkey opens the level form of the pause menu, whose Challenges
		// item at y 255 leads to GAME_CHALLENGE.
		host.menu(CHALLENGES);
		host.tap(BOX1_X, BOX_Y);
		host.waitMs(100);
		host.tap(RIGHT_SOFTKEY_X, SOFTKEY_Y);
		assertEquals(Constant.GAME_INGAME_MENU_LEVEL, host.state());
		host.waitMs(500);
		host.tap(400, 255); // Challenges
		assertEquals(Constant.GAME_CHALLENGE, host.state());
	}

	@Test
	public void soundToggleSilencesTheMusicAndSwitchesItsLabel() throws Exception {
		// The music plays on the menu. The first tap on Sound turns it off and switches the label;
		// the second turns it on, and the music is playing again with no wait.
		Host host = Host.toMenu();
		assertTrue(SoundManager.getInstance().isPlaying(SoundManager.SOUND_JETPACKMUSIC));
		host.menu(SOUND);
		assertTrue(SoundManager.getInstance().isSoundOff());
		Thread.sleep(300); // SoundManager stops the players on a thread of its own
		assertFalse(SoundManager.getInstance().isPlaying(SoundManager.SOUND_JETPACKMUSIC));
		assertEquals("Sound Off", soundLabel());

		host.menu(SOUND);
		assertFalse(SoundManager.getInstance().isSoundOff());
		assertTrue(SoundManager.getInstance().isPlaying(SoundManager.SOUND_JETPACKMUSIC));
		assertEquals("Sound On", soundLabel());
	}

	/** The label that the main menu shows for its sound item. */
	private static String soundLabel() throws ReflectiveOperationException {
		// Reads the private mainMenu of the JetPackCanvas instance and that menu's private indexes
		// by reflection. indexes[SOUND] picks which of the MENU_STR[SOUND] strings the item shows.
		Field menu = JetPackCanvas.class.getDeclaredField("mainMenu");
		Field indexes = HandleMenu.class.getDeclaredField("indexes");
		menu.setAccessible(true);
		indexes.setAccessible(true);
		return Constant.MENU_STR[SOUND][((int[]) indexes.get(menu.get(JetPackCanvas.getInstance())))[SOUND]];
	}

	@Test
	public void highScoreBoardKeepsTheBestScoresAndGoesBack() {
		// Storage is set up and seeded before the game starts: a record high score of 120 and a
		// board of 300,50. Opening the board merges 120 in order, giving 300,120,50. Opening it a
		// second time must not add 120 again.
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication());
		Util.updateRecord("highscore", "120".getBytes());
		GlobalStorage.getInstance().addValue("AndroidJetpack", "300,50");
		Host host = Host.toMenu();
		host.menu(HIGH_SCORE);
		assertEquals(Constant.GAME_HIGH_SCORE, host.state());
		assertEquals("300,120,50", GlobalStorage.getInstance().getValue("AndroidJetpack"));

		host.tap(RIGHT_SOFTKEY_X, SOFTKEY_Y);
		assertEquals(Constant.GAME_MENU, host.state());
		host.waitMs(500);
		host.menu(HIGH_SCORE);
		assertEquals("300,120,50", GlobalStorage.getInstance().getValue("AndroidJetpack"));
	}

	@Test
	public void moreGamesOpensTheStorePageAndStaysOnTheMenu() {
		// The item starts an ACTION_VIEW intent for a store search instead of a game screen, so
		// the state stays GAME_MENU.
		Host host = Host.toMenu();
		host.menu(MORE_GAMES);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:AppOn+Games", intent.getDataString());
		assertEquals(Constant.GAME_MENU, host.state());
	}

	@Test
	public void creditsScrollAndGoBack() {
		// An upward drag of 200 pixels scrolls the credits; the softkey then goes back to the
		// menu.
		Host host = Host.toMenu();
		host.menu(CREDIT);
		assertEquals(Constant.GAME_CREDIT, host.state());
		host.drag(400, 350, 400, 150);
		host.tap(RIGHT_SOFTKEY_X, SOFTKEY_Y);
		assertEquals(Constant.GAME_MENU, host.state());
	}

	@Test
	public void facebookShareWhenOnlineOnly() {
		// The share icon at (750, 30) shows Link Shared while a network is reported. Once both the
		// mobile and the Wi-Fi network infos are cleared, the same tap shows the connection toast.
		Host host = Host.toMenu();
		host.tap(750, 30);
		assertEquals("Link Shared", ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		host.tap(750, 30);
		assertEquals("Please Check your connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitIconAsksToRateThenLeavesTheGame() {
		Host host = Host.toMenu();
		// The exit icon at the bottom right opens a dialog. Host sends the next tap to that
		// dialog, centred on the screen, where (490, 294) is its Exit button.
		host.tap(776, 456);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());

		ExitTrap trap = new ExitTrap();
		// ExitTrap makes System.exit throw with its status kept, so the test run goes on. The
		// finally takes the manager off again for the tests after this one.
		System.setSecurityManager(trap);
		try {
			host.tap(490, 294); // Exit
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(Integer.valueOf(0), trap.status);
		assertTrue(GameCanvas.shutDown);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backKeyPausesResumesAndAsksBeforeLeaving() {
		// Back pauses play, back in the pause menu resumes, and back on the main menu opens a new
		// dialog. The latest dialog is taken before and after, so a dialog that was already
		// showing cannot pass the check.
		Host host = Host.toMenu();
		host.menu(QUICK_PLAY);
		host.back();
		assertEquals(Constant.GAME_INGAME_MENU, host.state());
		host.back();
		assertEquals(Constant.GAME_PLAY, host.state());
		host.back();
		host.waitMs(500);
		host.tap(400, 284); // Menu
		host.waitFor(Constant.GAME_MENU, 3000);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		host.back();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate != before && rate.isShowing());
	}

	@Test
	public void leavingTheActivityPausesTheGame() {
		Host host = Host.toMenu();
		host.menu(QUICK_PLAY);
		// Pausing the activity puts the game in its in-game menu. Resuming the activity leaves it
		// there until Resume is tapped.
		host.controller.pause();
		assertEquals(Constant.GAME_INGAME_MENU, host.state());
		host.controller.resume();
		assertEquals(Constant.GAME_INGAME_MENU, host.state());
		host.waitMs(500);
		host.tap(400, 170); // Resume
		assertEquals(Constant.GAME_PLAY, host.state());

		// the system may end the activity without the game's own exit; the screen may dim then
		PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
		// The game holds a wake lock while it runs. Taking the activity through pause, stop and
		// destroy must release it.
		assertTrue(screenOn.isHeld());
		host.controller.pause().stop().destroy();
		assertFalse(screenOn.isHeld());
	}

	@Test
	public void bannerShowsInMenusAndHidesInPlay() {
		Host host = Host.toMenu();
		// The banner is found by a walk of the decor view tree. It is visible on the menu,
		// INVISIBLE in play after one frame, and visible again once back opens the pause menu.
		AdView banner = find(host.activity.getWindow().getDecorView());
		assertEquals(View.VISIBLE, banner.getVisibility());
		host.menu(QUICK_PLAY);
		host.waitMs(100);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		host.back();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void noBannerForAPremiumPlayer() {
		// A stored premium value of true, written before the start, means no banner view is added
		// at all.
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication());
		GlobalStorage.getInstance().addValue("premium", "true");
		Host host = Host.toMenu();
		assertNull(find(host.activity.getWindow().getDecorView()));
	}

	/**
	 * Depth-first over the view tree; returns the first AdView met, or null when there is none.
	 */
	private static AdView find(View view) {
		if (view instanceof AdView) {
			return (AdView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Stops System.exit and keeps its status. */
	private static class ExitTrap extends SecurityManager {
		/**
		 * Stays null until an exit is tried, so the test can tell a call with status 0 from no
		 * call.
		 */
		Integer status;

		/**
		 * Every other permission passes, so installing this manager stops only exits.
		 */
		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkExit(int exitStatus) {
			status = exitStatus;
			throw new SecurityException("exit " + exitStatus);
		}
	}
}
