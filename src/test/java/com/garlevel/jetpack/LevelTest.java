/*
 * Drives the game's level runner and play objects inside Robolectric and checks what they report.
 * The first and fourth tests load courses from /level1.rd into the shared RunnerManager. Its
 * callbacks go through recorder into the entered, removed and levelsOver fields, so each test
 * clears those fields before reading them. The other tests bring the game up through Host and then
 * check drawing against hit tests, the chopper's moves and firing, and the power each pickup
 * gives.
 */
package com.garlevel.jetpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GTantra;
import com.garlevel.jetpack.model.Chopper;
import com.garlevel.jetpack.model.RotateBall;
import com.garlevel.runner.RunnerListener;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CircleShape;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Vector;

/**
 * The courses of /level1.rd as the runner streams them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {

	/**
	 * Filled in the order the runner reports shapes entering, so lastElement is the most recent
	 * shape to enter.
	 */
	private final Vector<AddedShape> entered = new Vector<AddedShape>();
	private final Vector<AddedShape> removed = new Vector<AddedShape>();
	private int levelsOver;

	/**
	 * Registered on the shared RunnerManager with setListener before any load; collision callbacks
	 * are ignored.
	 */
	private final RunnerListener recorder = new RunnerListener() {
		public void shapeEnteredInScreen(AddedShape addedShape) {
			entered.addElement(addedShape);
		}

		public void shapeRemovedFromScreen(AddedShape addedShape) {
			removed.addElement(addedShape);
		}

		public void shapeCollisionOcurrent(AddedShape addedShape) {
		}

		public void levelOver() {
			levelsOver++;
		}
	};

	/**
	 * A new stream is built on each call, so every load reads the file's bytes from the start.
	 */
	private static ByteArrayInputStream levelFile() {
		return new ByteArrayInputStream(GTantra.getFileByteData("/level1.rd", JetPackMidlet.getInstance()));
	}

	@Test
	public void everyChallengeStreamsToItsEndMarkerAndEachShapeLeavesOnce() throws Exception {
		Host.start();
		RunnerManager runner = RunnerManager.getManager();
		runner.setListener(recorder);
		// Challenges 0 to 39; the three recorded fields are cleared for each one.
		for (int level = 0; level < 40; level++) {
			entered.removeAllElements();
			removed.removeAllElements();
			levelsOver = 0;
			runner.loadLevel(level, levelFile());
			// Moves the camera to x 1000000 in a single update; the asserts below expect that to
			// carry every shape of the course in and out of view.
			runner.update(1000000, 0, Constant.WIDTH, Constant.HEIGHT, 0, 0, 0, 0);
			// Throws NoSuchElementException if no shape entered at all.
			AddedShape last = entered.lastElement();
			assertEquals("challenge " + level, Constant.SHAPE_ID_END, last.getShape().getId());
			assertEquals("end", last.getShape().getUserData());
			for (AddedShape shape : entered) {
				// Every shape must lie in the band 0 <= y < GROUNDY.
				assertTrue(shape.getY() >= 0 && shape.getY() < Constant.GROUNDY);
			}
			// every shape has left the screen by then, each told once, and the course ended once
			assertEquals("challenge " + level, entered.size(), removed.size());
			// A shape reported twice would make the set smaller than entered.size().
			assertEquals("challenge " + level, entered.size(), new HashSet<AddedShape>(removed).size());
			assertEquals("challenge " + level, 1, levelsOver);
		}
	}

	@Test
	public void obstaclesHitWhereTheyAreDrawn() throws Exception {
		Host.toMenu().menu(0); // Quick Play, where a hit ends the run
		Bitmap screen = Bitmap.createBitmap(Constant.WIDTH, Constant.HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		CircleShape circle = new CircleShape();
		circle.setRadius(20);
		AddedShape placed = new AddedShape();
		placed.setX(100);
		placed.setY(100);
		placed.setShape(circle);
		circle.paint(canvas, 100, 100, new Paint());
		// The circle is drawn at (100,100) with radius 20 and its centre is at (120,120):
		// (136,120) is 16 away and opaque red, while (101,101) is about 26.9 away and stays
		// transparent.
		assertEquals(0xffFF0000, screen.getPixel(136, 120));
		assertEquals(0, screen.getPixel(101, 101));
		// A 4 by 4 box at (134,118) lies inside the drawn disc, so a hit is expected.
		assertTrue(circle.checkCollision(134, 118, 4, 4, placed) != null);

		// the balls start level with the circle's centre: ball 1 at x + 2r, ball 2 at x
		RotateBall balls = new RotateBall();
		balls.reset();
		// ballR is half the width of frame 28, and r is half of GROUNDY less twice ballR.
		int ballR = JetPackCanvas.sparkLinesGt.getFrameWidth(28) >> 1;
		int r = (Constant.GROUNDY >> 1) - (ballR << 1);
		balls.paint(canvas, 0, 0, new Paint());
		// The probe is measured from the origin given to paint, while placed still sits at
		// (100,100); the test expects no hit there.
		assertTrue(balls.checkCollision(2 * r + ballR + 2, (Constant.HEIGHT >> 1) + ballR + 2, 4, 4, placed) == null);
	}

	@Test
	public void chopperHoversOnceAndFiresWhenTheHeroIsLevelWithIt() throws Exception {
		Host.toMenu().menu(0); // Quick Play
		JetPackEngine.setGameSpeed(2);
		JetPackHero hero = JetPackCanvas.getInstance().jetPackEngine.jetPackHero;
		Chopper chopper = new Chopper();
		chopper.reset();
		AddedShape placed = new AddedShape();
		placed.setShape(chopper);
		placed.setY(120);
		// shootMissiles is private, so reflection reads it after each update.
		Field shooting = Chopper.class.getDeclaredField("shootMissiles");
		shooting.setAccessible(true);
		int hovers = 0, firedAtY = -1;
		boolean hovering = false;
		for (int frame = 0; frame < 2000; frame++) {
			int x = placed.getX(), y = placed.getY();
			chopper.update(placed);
			// Counts only the frames where x starts to grow, so a long hover counts once.
			if (placed.getX() > x && !hovering) {
				hovers++;
			}
			hovering = placed.getX() > x;
			// Keeps the y from before the update of the first frame on which shooting is set.
			if (firedAtY < 0 && shooting.getBoolean(chopper)) {
				firedAtY = y;
			}
		}
		assertEquals(1, hovers);
		// The y at firing must lie strictly inside the hero's span, from getHero_Ypos to
		// getHero_Ypos plus getHeight.
		assertTrue(firedAtY > hero.getHero_Ypos() && firedAtY < hero.getHero_Ypos() + hero.getHeight());
	}

	@Test
	public void quickPlayGoesOnFromCourseToCourseWithoutEndMarkers() throws Exception {
		Host.start();
		RunnerManager runner = RunnerManager.getManager();
		runner.setListener(recorder);
		runner.loadLevel(0, levelFile());
		runner.update(1000000, 0, Constant.WIDTH, Constant.HEIGHT, 0, 0, 0, 0);
		// The x of the last shape to enter course 0, which the first test shows is the end marker.
		int firstCourseEnd = entered.lastElement().getX();
		entered.removeAllElements();

		runner.loadQuickPlayLevel(levelFile(), Constant.SHAPE_ID_END);
		// The camera steps by half a screen width until it reaches four times the first course's
		// end.
		for (int camX = 0; camX < firstCourseEnd * 4; camX += Constant.WIDTH >> 1) {
			runner.update(camX, 0, Constant.WIDTH, Constant.HEIGHT, 0, 0, 0, 0);
		}
		int farthest = 0;
		for (AddedShape shape : entered) {
			assertFalse("end".equals(shape.getShape().getUserData()));
			farthest = Math.max(farthest, shape.getX());
		}
		// The shapes must reach past twice the first course's length, which shows that quick play
		// went on into later courses.
		assertTrue(farthest > firstCourseEnd * 2);
	}

	@Test
	public void eachPickupOfTheEarlyChallengesGivesItsPower() {
		// Tap points match power by index, so the box at index i should give power[i].
		int[] boxX = { 307, 493, 679, 121 };
		int[] boxY = { 110, 110, 110, 240 };
		int[] power = { JetPackHero.HERO_PAWOR_BIKE, JetPackHero.HERO_PAWOR_SHIP, JetPackHero.HERO_PAWOR_GRAVITY,
				JetPackHero.HERO_PAWOR_SHIELD };
		for (int i = 0; i < power.length; i++) {
			// Each round starts again from fresh storage holding the same record, so each pickup
			// begins from the same saved progress.
			GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication());
			Util.updateRecord("challange", "5".getBytes());
			Host host = Host.toMenu();
			host.menu(1);
			host.tap(boxX[i], boxY[i]);
			// Tapping box i must select challenge i + 1.
			assertEquals(i + 1, JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel());
			// Polls in 100 ms steps, giving up after 50 waits if the collision code never reaches
			// 2.
			for (int waited = 0; waited < 5000 && JetPackEngine.getHeroCollision() != 2; waited += 100) {
				host.waitMs(100);
			}
			assertEquals(Constant.HERO_COLLISION_PAWOR, JetPackEngine.getHeroCollision());
			assertEquals(power[i], JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeroPawor());
		}
	}
}
