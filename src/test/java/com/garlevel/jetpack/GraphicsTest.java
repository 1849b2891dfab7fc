/*
 * Checks the drawing rules that the screens rest on, each test on objects of its own. GTantra
 * sheets are loaded from SHEET, scaled or not, and their animations are rendered onto a canvas
 * while Events counts the listener calls. GFont is checked by drawing text into bitmaps and
 * finding the box its opaque pixels cover. GraphicsUtil.drawRegion and LineEnumeration are checked
 * by pixels and by lines.
 */
package com.garlevel.jetpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.LineEnumeration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The sprite, animation, font and drawing rules that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

	/** Frames 10x20 and 30x40; animation 0 shows frame 0 for 2 renders, then frame 1 for 3. */
	private static final byte[] SHEET = { 2, 0, 10, 0, 20, 0, -1, 0, 0, -1, 0, 30, 0, 40, 0, -1, -1, 0, -1, 1,
			2, 0, 2, 0, 2, 1, 3, 1, 1, 1 };

	/**
	 * Rendering here only moves animations on; the pixel tests draw into bitmaps of their own.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));

	private static class Events implements GAnimListener {
		int over, changed;

		public void animationOver(GAnim anim) {
			over++;
		}

		public void frameChanged(GAnim anim) {
			changed++;
		}
	}

	private static GTantra sheet(boolean scale) {
		GTantra tantra = new GTantra();
		tantra.Load(SHEET, scale);
		return tantra;
	}

	@Test
	public void animationThatDoesNotLoopStopsOnItsLastFrameAndTellsEachRender() {
		// Frame 0 lasts 2 renders and frame 1 lasts 3. After 4 renders the animation is on frame 1
		// with one change and not over. The 5th render ends it, and each render from then on
		// reports animationOver: 6 times by render 10, with no further frame change.
		GAnim anim = new GAnimGroup(sheet(false)).getAnim(0);
		Events events = new Events();
		anim.setAnimListener(events);
		for (int i = 0; i < 4; i++) {
			anim.render(canvas, 0, 0, 0, false, null);
		}
		assertFalse(anim.isAnimationOver());
		assertEquals(1, anim.getCurrentFrame());
		assertEquals(1, events.changed);
		for (int i = 0; i < 6; i++) {
			anim.render(canvas, 0, 0, 0, false, null);
		}
		assertTrue(anim.isAnimationOver());
		assertEquals(1, anim.getCurrentFrame());
		assertEquals(6, events.over);
		assertEquals(1, events.changed);

		// reset goes back to frame 0 and clears the over state.
		anim.reset();
		assertFalse(anim.isAnimationOver());
		assertEquals(0, anim.getCurrentFrame());
	}

	@Test
	public void loopingAnimationReportsTheEndOfEveryPass() {
		// Looping, a pass is 5 renders, so 10 renders make 2 passes. That is 2 ends and 4 changes
		// (0 to 1 and 1 to 0 in each pass), ending on frame 0 and never over.
		GAnim anim = new GAnim(sheet(false), 0);
		Events events = new Events();
		anim.setAnimListener(events);
		for (int i = 0; i < 10; i++) {
			anim.render(canvas, 0, 0, 0, true, null);
		}
		assertEquals(2, events.over);
		assertEquals(4, events.changed);
		assertFalse(anim.isAnimationOver());
		assertEquals(0, anim.getCurrentFrame());
		assertEquals(2, anim.getNumberOfFrames());
	}

	@Test
	public void framesScaleToTheScreenOnlyWhenAsked() {
		// With Constant.yScale at 50, a scaled sheet makes frame 1's 30x40 into 45x60, each side
		// grown by half, while an unscaled sheet keeps 30.
		Constant.yScale = 50;
		assertEquals(30, sheet(false).getFrameWidth(1));
		assertEquals(45, sheet(true).getFrameWidth(1));
		assertEquals(60, sheet(true).getFrameHeight(1));
	}

	@Test
	public void fontAnchorsPlaceTheText() {
		GFont font = new GFont(20, new int[] { Color.WHITE, Color.YELLOW });
		// HCENTER|TOP centres the ink on x 200 within 2 px, with its top less than one font height
		// below y 50. RIGHT|BOTTOM ends it at x 300 within 3 px, with its bottom within a font
		// height above 100. Anchor 0 starts it at x 10, at or below y 10.
		int[] box = inked(font, GFont.HCENTER | GFont.TOP, 200, 50);
		assertEquals(200, (box[0] + box[2]) / 2, 2);
		assertTrue(box[1] >= 50 && box[1] < 50 + font.getFontHeight());
		box = inked(font, GFont.RIGHT | GFont.BOTTOM, 300, 100);
		assertEquals(300, box[2], 3);
		assertTrue(box[3] <= 100 && box[3] > 100 - font.getFontHeight());
		box = inked(font, 0, 10, 10);
		assertEquals(10, box[0], 3);
		assertTrue(box[1] >= 10);
	}

	/** The box (left, top, right, bottom) of what "MMMM" inks when drawn at the anchor. */
	private static int[] inked(GFont font, int anchor, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		font.drawString(new Canvas(bitmap), "MMMM", x, y, anchor, null);
		// Starts inverted so the first opaque pixel sets every side. A bitmap with no pixel over
		// half alpha returns {400, 200, -1, -1}, which fails each check above.
		int[] box = { 400, 200, -1, -1 };
		for (int j = 0; j < 200; j++) {
			for (int i = 0; i < 400; i++) {
				if (Color.alpha(bitmap.getPixel(i, j)) > 128) {
					box[0] = Math.min(box[0], i);
					box[1] = Math.min(box[1], j);
					box[2] = Math.max(box[2], i);
					box[3] = Math.max(box[3], j);
				}
			}
		}
		return box;
	}

	@Test
	public void regionTransformTwoTurnsAnImageUpsideDown() {
		Bitmap arrow = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		arrow.eraseColor(Color.BLUE);
		for (int i = 0; i < 10; i++) {
			arrow.setPixel(i, 0, Color.RED);
		}
		Bitmap screen = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// Transform 2 turns the image upside down. The red top row of the 10x10 image drawn at (5,
		// 5) lands on screen row 14, its bottom, and row 5 shows blue.
		GraphicsUtil.drawRegion(new Canvas(screen), arrow, 5, 5, 2, 0);
		assertEquals(Color.RED, screen.getPixel(8, 14));
		assertEquals(Color.BLUE, screen.getPixel(8, 5));
	}

	@Test
	public void textWrapsBetweenWordsAndAtNewLines() {
		GFont font = new GFont(20, new int[] { Color.WHITE, Color.YELLOW });
		// The limit is the width of "aa bb", so cc wraps to a line of its own. The two newlines
		// keep an empty line between cc and credits.
		int fiveChars = font.getStringWidth("aa bb");
		String text = "aa bb cc\n\ncredits";
		String[] lines = new LineEnumeration(font, text, fiveChars).wrapText(text, fiveChars);
		assertArrayEquals(new String[] { "aa bb", "cc", "", "credits" }, lines);
	}
}
