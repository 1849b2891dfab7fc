package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.jetpack.Constant;
import com.garlevel.runner.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A sprite sheet: frames, each one solid shape in one colour, and animations made of frames.
 * <p>
 * File layout, little-endian: u16 frame count; for each frame u16 width, u16 height, u32 colour
 * (ARGB) and u8 shape (SHAPE_ values); then u16 animation count; for each animation u8 frame
 * count and, for each of its frames, u8 frame index and u8 duration in renders.
 */
public class GTantra {

	public static final int SHAPE_RECTANGLE = 0;
	public static final int SHAPE_OVAL = 1;
	/**
	 * A line from the top left corner to the bottom right one.
	 */
	public static final int SHAPE_LINE_DOWN = 2;
	/**
	 * A line from the bottom left corner to the top right one.
	 */
	public static final int SHAPE_LINE_UP = 3;

	private int[] frameWidth, frameHeight, frameColour, frameShape;
	private int[][] animFrames, animDurations;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * With scale set, frame sizes made for the 320 high master screen are scaled to this one.
	 */
	public void Load(byte[] data, boolean scale) {
		try {
			InputStream is = new ByteArrayInputStream(data);
			int frames = Util.read(is, 2);
			frameWidth = new int[frames];
			frameHeight = new int[frames];
			frameColour = new int[frames];
			frameShape = new int[frames];
			for (int i = 0; i < frames; i++) {
				frameWidth[i] = Util.read(is, 2);
				frameHeight[i] = Util.read(is, 2);
				frameColour[i] = Util.read(is, 4);
				frameShape[i] = Util.read(is, 1);
				if (scale) {
					// Width and height both scale by the vertical factor, so a frame keeps its
					// aspect ratio.
					frameWidth[i] = com.garlevel.util.Util.getScaleValue(frameWidth[i], Constant.yScale);
					frameHeight[i] = com.garlevel.util.Util.getScaleValue(frameHeight[i], Constant.yScale);
				}
			}
			int anims = Util.read(is, 2);
			animFrames = new int[anims][];
			animDurations = new int[anims][];
			for (int i = 0; i < anims; i++) {
				// One byte, so an animation has at most 255 frames.
				int length = Util.read(is, 1);
				animFrames[i] = new int[length];
				animDurations[i] = new int[length];
				for (int j = 0; j < length; j++) {
					// Frame indexes are one byte, so animations can use only frames 0 to 255 of
					// the sheet.
					animFrames[i][j] = Util.read(is, 1);
					// Durations are one byte, so up to 255 renders per frame.
					animDurations[i][j] = Util.read(is, 1);
				}
			}
		} catch (Exception e) {
			// Any read error surfaces as this exception, with the cause kept.
			throw new IllegalArgumentException("bad sprite sheet", e);
		}
	}

	/**
	 * The bytes of an asset; a leading '/' is dropped from the path.
	 */
	public static byte[] getFileByteData(String path, Context context) {
		try {
			// Asset paths are relative to the assets folder, so a leading slash would not match.
			InputStream in = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end. With a non-empty buffer it never returns 0.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalArgumentException("no asset " + path, e);
		}
	}

	public int getFrameWidth(int frame) {
		return frameWidth[frame];
	}

	public int getFrameHeight(int frame) {
		return frameHeight[frame];
	}

	/**
	 * Draws the frame with its top left corner at (x, y).
	 */
	public void DrawFrame(Canvas g, int frame, int x, int y, int flags) {
		int w = frameWidth[frame];
		int h = frameHeight[frame];
		paint.setColor(frameColour[frame]);
		// The paint keeps its default FILL style, so rectangles and ovals are solid. The width
		// matters for the lines. It is 1/120 of the screen height, at least 2: 720 high gives 6.
		paint.setStrokeWidth(Math.max(2, Constant.HEIGHT / 120));
		switch (frameShape[frame]) {
		case SHAPE_OVAL:
			g.drawOval(x, y, x + w, y + h, paint);
			break;
		case SHAPE_LINE_DOWN:
			g.drawLine(x, y, x + w, y + h, paint);
			break;
		case SHAPE_LINE_UP:
			g.drawLine(x, y + h, x + w, y, paint);
			break;
		// Any other shape value draws a rectangle.
		default:
			g.drawRect(x, y, x + w, y + h, paint);
		}
	}

	public void unload() {
		// After this, drawing or any animation lookup fails until Load runs again.
		frameWidth = frameHeight = frameColour = frameShape = null;
		animFrames = animDurations = null;
	}

	int getAnimCount() {
		return animFrames.length;
	}

	int[] getAnimFrames(int anim) {
		return animFrames[anim];
	}

	int[] getAnimDurations(int anim) {
		return animDurations[anim];
	}
}
