package com.garlevel.jetpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlevel.gtantra.GTantra;
import com.garlevel.runner.RunnerListener;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.util.GlobalStorage;
import com.garlevel.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.util.Vector;

/**
 * The courses of /level1.rd as the runner streams them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {

	private final Vector<AddedShape> entered = new Vector<AddedShape>();

	private final RunnerListener recorder = new RunnerListener() {
		public void shapeEnteredInScreen(AddedShape addedShape) {
			entered.addElement(addedShape);
		}

		public void shapeRemovedFromScreen(AddedShape addedShape) {
		}

		public void shapeCollisionOcurrent(AddedShape addedShape) {
		}

		public void levelOver() {
		}
	};

	private static ByteArrayInputStream levelFile() {
		return new ByteArrayInputStream(GTantra.getFileByteData("/level1.rd", JetPackMidlet.getInstance_2()));
	}

	@Test
	public void everyChallengeStreamsToItsEndMarker() throws Exception {
		Host.start();
		RunnerManager runner = RunnerManager.getManager();
		runner.setListener(recorder);
		for (int level = 0; level < 40; level++) {
			entered.removeAllElements();
			runner.loadLevel(level, levelFile());
			runner.update(1000000, 0, Constant.WIDTH, Constant.HEIGHT, 0, 0, 0, 0);
			AddedShape last = entered.lastElement();
			assertEquals("challenge " + level, Constant.SHAPE_ID_END, last.getShape().getId());
			assertEquals("end", last.getShape().getUserData());
			for (AddedShape shape : entered) {
				assertTrue(shape.getY() >= 0 && shape.getY() < Constant.GROUNDY);
			}
		}
	}

	@Test
	public void quickPlayGoesOnFromCourseToCourseWithoutEndMarkers() throws Exception {
		Host.start();
		RunnerManager runner = RunnerManager.getManager();
		runner.setListener(recorder);
		runner.loadLevel(0, levelFile());
		runner.update(1000000, 0, Constant.WIDTH, Constant.HEIGHT, 0, 0, 0, 0);
		int firstCourseEnd = entered.lastElement().getX();
		entered.removeAllElements();

		runner.loadQuickPlayLevel(levelFile(), Constant.SHAPE_ID_END);
		for (int camX = 0; camX < firstCourseEnd * 4; camX += Constant.WIDTH >> 1) {
			runner.update(camX, 0, Constant.WIDTH, Constant.HEIGHT, 0, 0, 0, 0);
		}
		int farthest = 0;
		for (AddedShape shape : entered) {
			assertFalse("end".equals(shape.getShape().getUserData()));
			farthest = Math.max(farthest, shape.getX());
		}
		assertTrue(farthest > firstCourseEnd * 2);
	}

	@Test
	public void eachPickupOfTheEarlyChallengesGivesItsPower() {
		int[] boxX = { 307, 493, 679, 121 };
		int[] boxY = { 110, 110, 110, 240 };
		int[] power = { JetPackHero.HERO_PAWOR_BIKE, JetPackHero.HERO_PAWOR_SHIP, JetPackHero.HERO_PAWOR_GRAVITY,
				JetPackHero.HERO_PAWOR_SHIELD };
		for (int i = 0; i < power.length; i++) {
			GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication());
			Util.updateRecord("challange", "5".getBytes());
			Host host = Host.toMenu();
			host.menu(1);
			host.tap(boxX[i], boxY[i]);
			assertEquals(i + 1, JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel());
			for (int waited = 0; waited < 5000 && JetPackEngine.getHeroCollision() != 2; waited += 100) {
				host.waitMs(100);
			}
			assertEquals(Constant.HERO_COLLISION_PAWOR, JetPackEngine.getHeroCollision());
			assertEquals(power[i], JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeroPawor());
		}
	}
}
