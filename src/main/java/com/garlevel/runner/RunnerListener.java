/*
 * Callbacks the runner fires when a shape enters or leaves the screen, when it collides with the
 * hero, and when the level ends.
 */
package com.garlevel.runner;

import com.garlevel.runner.model.AddedShape;

public interface RunnerListener {

	public void shapeEnteredInScreen(AddedShape addedShape);
	
	public void shapeRemovedFromScreen(AddedShape addedShape);
	
	public void shapeCollisionOcurrent(AddedShape addedShape);
	
	public void levelOver();
}
