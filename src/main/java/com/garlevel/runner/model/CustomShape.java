/*
 * Base for game-specific shapes. Subclasses supply size, drawing, per-frame update and reset, and
 * collision is an axis-aligned box at the placement point sized by the subclass's getWidth and
 * getHeight.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.util.Util;

public abstract class CustomShape extends Shape {
	
	/**
	 * Set and read through the accessors below.
	 */
	private int classId;

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public int getClassId() {
		return classId;
	}
	
	@Override
	public AddedShape checkCollision(int relativeX, int relativeY,
			int width, int height, AddedShape parent) {
		// Uses this shape's own size, so a subclass that reports zero width or height gives a box
		// with no area.
		boolean isColliding = Util.isRectCollision(parent.getX() + parent.getAdditionalX(), parent.getY() + parent.getAdditionalY(),
				getWidth(), getHeight(), relativeX, relativeY, width, height);
		if (isColliding) {
			return parent;
		}
		return null;
	}

	public abstract void update();
	public abstract void paint(Canvas g, int x, int y, Paint paintObject);
	public abstract int getWidth();
	public abstract int getHeight();
	/**
	 * ShapeGroup.reset calls this on every custom child to restore its starting state.
	 */
	public abstract void reset();
}
