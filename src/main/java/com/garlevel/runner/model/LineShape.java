/*
 * A red line segment whose endpoints are stored relative to its placement point. Collision moves
 * both endpoints by the placement and its offset, then tests the segment against the rectangle.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.util.Util;

import java.io.InputStream;

public class LineShape extends Shape {

	/**
	 * The endpoint fields are offsets from the placement point and are not absolute coordinates.
	 */
	int x1;
	int x2;
	int y1;
	int y2;

	@Override
	public void update() {
	}

	@Override
	public void paint(Canvas g, int x, int y, Paint paintObject) {
		paintObject.setColor(0xffFF0000);
		
		g.drawLine(x1 + x, y1 + y, x2 + x, y2 + y, paintObject);
	}

	@Override
	public AddedShape checkCollision(int relativeX, int relativeY,
			int width, int height, AddedShape parent) {
		// Each endpoint is moved by the placement x/y plus its offset; for example x1=5 and
		// placement x=100 give 105.
		boolean isColliding = Util.lineToRectangle(x1 + parent.getX()
				+ parent.getAdditionalX(), y1 + parent.getY() + parent.getAdditionalY(), x2 + parent.getX()
				+ parent.getAdditionalX(), y2 + parent.getY() + parent.getAdditionalY(), relativeX, relativeY,
				width, height);
		if (isColliding) {
			return parent;
		}
		return null;
	}

	@Override
	public void deserilize(InputStream bis) throws Exception {
		super.deserilize(bis);
		// The stream order is x1, x2, y1, y2, which differs from the (x1, y1, x2, y2) argument
		// order of setCoordinate.
		this.x1=Util.read(bis, 4);
		this.x2=Util.read(bis, 4);
		this.y1=Util.read(bis, 4);
		this.y2=Util.read(bis, 4);
		
	}
	
	@Override
	public int getWidth() {
		// Measured from the placement point, so endpoints at x 3 and 8 give a width of 8 and not
		// 5.
		return Math.max(x1, x2);
	}

	public void setCoordinate(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	public int getHeight() {
		return Math.max(y1, y2);
	}
}
