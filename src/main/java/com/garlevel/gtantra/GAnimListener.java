package com.garlevel.gtantra;

/**
 * Told when an animation ends a pass and when it moves to another frame.
 */
public interface GAnimListener {

	public void animationOver(GAnim anim);

	/**
	 * Also called when a loop wraps to frame 0, even with one frame.
	 */
	public void frameChanged(GAnim anim);
}
