/*
 * A custom shape that draws nothing, does nothing on update and reports a 1x1 size.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

public class EmptyCustom extends CustomShape {
	

	@Override
	public void update() {

	}

	@Override
	public void paint(Canvas g, int x, int y, Paint paintObject) {
	}

	@Override
	public int getHeight() {
		// The 1x1 size is the box that CustomShape's collision test uses for this shape.
		return 1;
	}

	@Override
	public int getWidth() {
		return 1;
	}

	@Override
	public void reset() {
		
	}
}
