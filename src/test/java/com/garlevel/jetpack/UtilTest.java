/*
 * Checks small helpers: GlobalStorage shared across instances, the ProjectileMotion arc and its
 * fixed-point trig, stepping along a LineCoordinets segment, and ImageLoadInfo sizes before
 * loading, after loading and after clearing.
 */
package com.garlevel.jetpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlevel.util.GlobalStorage;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.LineCoordinets;
import com.garlevel.util.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Storage, the jump arc, the line walk and image sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {

	@Test
	public void storedValuesOutliveTheStorageObject() {
		// Two separate storage objects on one application share the stored values, so a removal
		// made through later also shows through storage.
		GlobalStorage storage = new GlobalStorage();
		storage.init(RuntimeEnvironment.getApplication());
		storage.addValue("FBLike", "true");
		storage.addValue("medaltype", "3210".getBytes());

		GlobalStorage later = new GlobalStorage();
		later.init(RuntimeEnvironment.getApplication());
		assertEquals("true", later.getValue("FBLike"));
		assertArrayEquals("3210".getBytes(), (byte[]) later.getValue("medaltype"));
		later.remove("medaltype");
		assertNull(storage.getValue("medaltype"));
	}

	@Test
	public void jumpRisesToItsHeightThenLandsWhereItStarted() {
		ProjectileMotion jump = new ProjectileMotion();
		// Going by the asserts: x stays 100, the jump starts at y 400 and peaks near y 200.
		jump.initFromHeight(100, 400, 200, 90);
		jump.setUpdateSpeed(20);
		// Screen y grows downward, so the smallest y seen is the peak.
		int top = 400;
		while (!jump.isOnHalf()) {
			jump.update();
			top = Math.min(top, jump.getY());
		}
		// The peak may miss 200 by up to 3 pixels.
		assertEquals(200, top, 3);
		while (jump.getY() < 400) {
			jump.update();
			// isOnHalf stays true all the way down.
			assertTrue(jump.isOnHalf());
		}
		assertEquals(100, jump.getX());
		assertEquals(0, ProjectileMotion.cos(90));
		// Trig is fixed point, with 1 << 14 = 16384 for 1, and 450 degrees gives the same value as
		// 90.
		assertEquals(1 << 14, ProjectileMotion.sin(90 + 360));
	}

	@Test
	public void lineWalkReachesItsEndAndGoesOn() {
		LineCoordinets line = new LineCoordinets();
		line.setLineParameters(0, 0, 100, 50);
		for (int i = 0; i < 4; i++) {
			assertTrue(line._iCurrentPixelX < 100);
			// From (0,0) to (100,50), four steps of 25 land exactly on the end.
			line.UpdateLinePixels(25);
		}
		assertEquals(100, line._iCurrentPixelX);
		assertEquals(50, line._iCurrentPixelY);
		line.UpdateLinePixels(25);
		// A fifth step carries the walk past the final y.
		assertTrue(line._iCurrentPixelY > line._iFinalY);
	}

	@Test
	public void imageSizesAreKnownBeforeLoadingAndScaledByMode() {
		Resources.init(RuntimeEnvironment.getApplication());
		// The scales are set before the infos are built; the asserts expect mode 3 to give 482 by
		// 480 before and after loading.
		Constant.xScale = 100;
		Constant.yScale = 50;
		ImageLoadInfo scaled = new ImageLoadInfo("splash.png", (byte) 3);
		ImageLoadInfo asIs = new ImageLoadInfo("pause.png", (byte) 0);
		assertEquals(482, scaled.getWidth());
		assertEquals(480, scaled.getHeight());
		assertEquals(48, asIs.getWidth());
		assertTrue(scaled.isNull());

		scaled.loadImage();
		assertFalse(scaled.isNull());
		assertEquals(482, scaled.getImage().getWidth());
		assertEquals(480, scaled.getImage().getHeight());
		scaled.clear();
		assertTrue(scaled.isNull());
	}
}
