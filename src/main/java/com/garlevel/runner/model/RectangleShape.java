/*
 * A red filled rectangle anchored at its placement point, with box collision and a size read as
 * two 2-byte values.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.runner.util.Util;

import java.io.InputStream;

public class RectangleShape extends Shape{
	
	int width;
	int height;
	

	public void paint(Canvas g, int x, int y, Paint paintObject) {
		paintObject.setColor(0xffFF0000);
		
		// Width and height run right and down from (x, y).
		GraphicsUtil.fillRect(x, y, width, height, g, paintObject);	
	}
	

	@Override
	public void update() {
		
	}
	
	@Override
	public void deserilize(InputStream bis) throws Exception {
		super.deserilize(bis);
		
		// Width is read before height, each in 2 bytes, after the base fields.
		this.width=Util.read(bis, 2);
		this.height=Util.read(bis, 2);
		
	}
	
	public void setDiamentions(int width, int height){		
		this.width =width;
		this.height=height;		
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public AddedShape checkCollision(int relativeX, int relativeY,
			int width, int height, AddedShape parent) {
		// The width and height parameters hide the fields here, so this shape's own size has to
		// come from getWidth and getHeight.
		boolean isColliding = Util.isRectCollision(parent.getX() + parent.getAdditionalX(), parent.getY() + parent.getAdditionalY(), getWidth(), getHeight(), relativeX, relativeY, width, height);
		if (isColliding) {
			return parent;
		}
		return null;
	}
}
