/*
 * Abstract base for every drawable shape. It holds an id, speed, user string and visibility and
 * collision flags, and reads them in a fixed order that subclasses extend by calling super first.
 * Drawing and collision go through the final paintUi and checkRelativeCollision, which forward to
 * the abstract paint and checkCollision that each subclass implements.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.util.CustomSerilizable;
import com.garlevel.runner.util.Util;

import java.io.InputStream;

public abstract class Shape implements CustomSerilizable {
	/**
	 * Each constructed shape takes the next value, and deserilize later overwrites it with the
	 * stored id.
	 */
	public static int idGenerator = 0;
	
	/**
	 * The type codes that Customize.getNewShapeObject switches on; 3 has no constant.
	 */
	public static final int LINE_TYPE = 0;
	public static final int CIRCLE_TYPE = 1;
	public static final int IMAGE_TYPE = 2;
	public static final int GROUP_TYPE = 4;
	public static final int RECTANGLE_TYPE = 5;
	public static final int CUSTOM_TYPE_MAX = 10;
	
	private boolean isVisible = true;
	public boolean isCollidable = true;

	int id;

	public int speed;
	String userData;

	public Shape() {
		id = idGenerator++;
	}

	/**
	 * Stream order: 2-byte id, 1-byte speed, string, boolean. Subclasses append their own fields
	 * after these.
	 */
	public void deserilize(InputStream bis) throws Exception {
		id = Util.read(bis, 2);
		speed = Util.read(bis, 1);
		userData = Util.readString(bis);
		isCollidable = Util.readBool(bis);
	}

	public abstract void paint(Canvas g, int x, int y, Paint paintObject);

	public abstract void update();

	protected abstract AddedShape checkCollision(int relativeX, int relativeY,
			int width, int height, AddedShape parent);

	/**
	 * Public entry point; it adds nothing and forwards to the subclass's protected checkCollision.
	 */
	public final AddedShape checkRelativeCollision(int relativeX, int relativeY,
			int width, int height, AddedShape parent) {
		return checkCollision(relativeX, relativeY, width, height, parent);
	}

	/**
	 * CustomShape is tested before ShapeGroup and RectangleShape, so the first matching instanceof
	 * decides the label.
	 */
	public String getType() {
		if (this instanceof LineShape) {
			return "Line";
		} else if (this instanceof CircleShape) {
			return "Cricle";
		} else if (this instanceof ImageShape) {
			return "Image";
		}else if (this instanceof CustomShape) {
			return "Custom";
		}else if (this instanceof ShapeGroup) {
			return "Group";
		} else if (this instanceof RectangleShape) {
			return "Rectangle";
		} else {
			return "unknown";
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	public String getUserData() {
		return userData;
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public void setIsCollidable(boolean isCollidable) {
		this.isCollidable = isCollidable;
	}

	public boolean isIsCollidable() {
		return isCollidable;
	}

	public boolean isIsVisible() {
		return isVisible;
	}

	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	
	/**
	 * Forwards to the subclass paint with the coordinates unchanged.
	 */
	public final void paintUi(Canvas g, int relativeX, int relativeY, Paint paintObject){
		paint(g, relativeX, relativeY, paintObject);
	}
}
