/*
 * A circle drawn in red whose bounding box starts at the placement point. Collision tests that
 * same circle against a rectangle, and the radius is read from the stream after the base Shape
 * fields.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.util.Util;

import java.io.InputStream;

public class CircleShape extends Shape {

	private int radius;

	public void setRadius(int radius) {
		this.radius = radius;
	}

	@Override
	public void update() {
	}

	@Override
	public void paint(Canvas g, int x, int y, Paint paintObject) {
		paintObject.setColor(0xffFF0000);
		
		
		paintObject.setStyle(Paint.Style.FILL);
		// The circle fills the box at (x, y) of side radius*2, where collision places it.
		g.drawCircle(x + radius, y + radius, radius, paintObject);
	}

	@Override
	public AddedShape checkCollision(int relativeX, int relativeY,
			int width, int height, AddedShape parent) {
		// The centre is the placement point plus the radius; for example x=50, additionalX=0 and
		// radius=10 give a centre x of 60.
		boolean isColliding = Util.circleToRectangle(parent.getX() + radius + parent.getAdditionalX(), parent.getY() + radius + parent.getAdditionalY(), radius, relativeX, relativeY, width, height);
		if (isColliding) {
			return parent;
		}
		return null;
	}

	@Override
	public int getWidth() {
		// The shift doubles the radius to give the diameter, so radius 7 reports 14.
		return radius << 1;
	}

	@Override
	public int getHeight() {
		return radius << 1;
	}

	
	
	@Override
	public void deserilize(InputStream bis) throws Exception {
		super.deserilize(bis);
		// The 2-byte radius follows the base fields, so super must be read first.
		this.radius=Util.read(bis, 2);
		
		
	}
	
}
