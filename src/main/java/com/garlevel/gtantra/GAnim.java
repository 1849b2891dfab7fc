package com.garlevel.gtantra;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Plays one animation of a sprite sheet: each render shows the current frame and counts one tick
 * toward the next. A looping animation starts over after its last frame; one that does not loop
 * stays on its last frame and is then over, and each render tells the listener so until reset().
 */
public class GAnim {

	private final GTantra tantra;
	private final int animId;
	private GAnimListener listener;
	private int current;
	private int tick;
	private boolean over;

	public GAnim(GTantra tantra, int animId) {
		this.tantra = tantra;
		this.animId = animId;
	}

	public void render(Canvas g, int x, int y, int flags, boolean loop, Paint paint) {
		// The frame is drawn before the tick is counted, so each frame shows for its whole
		// duration, including the last one.
		tantra.DrawFrame(g, getCurrentFrame(), x, y, flags);
		if (over) {
			if (listener != null) {
				listener.animationOver(this);
			}
			return;
		}
		// Durations count renders. With duration 3, a frame shows for three renders. With 0 or 1
		// it moves on at every render.
		if (++tick < tantra.getAnimDurations(animId)[current]) {
			return;
		}
		tick = 0;
		if (current < getNumberOfFrames() - 1) {
			current++;
			if (listener != null) {
				listener.frameChanged(this);
			}
		} else if (loop) {
			current = 0;
			if (listener != null) {
				// On a wrap, current is already 0 when animationOver runs. frameChanged follows
				// even for a single-frame animation.
				listener.animationOver(this);
				listener.frameChanged(this);
			}
		} else {
			// Set before the listener runs, so a reset in animationOver starts the animation again.
			over = true;
			if (listener != null) {
				listener.animationOver(this);
			}
		}
	}

	public void reset() {
		current = 0;
		tick = 0;
		over = false;
	}

	public boolean isAnimationOver() {
		return over;
	}

	public void setAnimListener(GAnimListener listener) {
		this.listener = listener;
	}

	public int getAnimId() {
		return animId;
	}

	public int getNumberOfFrames() {
		return tantra.getAnimFrames(animId).length;
	}

	/**
	 * The sprite sheet's index of the frame shown now.
	 */
	public int getCurrentFrame() {
		return tantra.getAnimFrames(animId)[current];
	}
}
