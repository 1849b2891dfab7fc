/*
 * One placement of a Shape in a level or group: its position, id, user string, visibility and
 * collision flags, and an extra offset. Per-placement state lives here and not on the Shape, which
 * may be referenced by several placements. Painting and collision both use x plus additionalX (and
 * y plus additionalY), and a ShapeGroup writes its own draw position into those offsets while
 * painting.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.jetpack.MathUtil;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.util.CustomSerilizable;
import com.garlevel.runner.util.Util;

import java.io.InputStream;

public class AddedShape implements CustomSerilizable {
	int x;
	int y;
	Shape shape;
	private int id;
	private String userData;
	/**
	 * Offset added to x at paint and collision time; ShapeGroup.paint overwrites it with the
	 * group's position on every frame.
	 */
	private int additionalX;
	private int additionalY;
	
	private boolean isVisible = true;

	ShapeGroup parent;
	
	private boolean collisionOccured = false;
	public AddedShape() {

	}
	
	/**
	 * Copies every field, but shape and parent are copied as references, so the clone draws and
	 * collides with the same Shape object.
	 */
	public AddedShape clone(){
		AddedShape as = new AddedShape();
		as.x = x;
		as.y = y;
		as.shape = shape;
		as.userData = userData;
		as.id = id;
		as.additionalX = additionalX;
		as.additionalY = additionalY;
		as.parent = parent;
		as.collisionOccured = collisionOccured;
		as.isVisible = isVisible;
		
		return as;
	}
	
	public boolean isIsVisible() {
		return isVisible;
	}

	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public boolean isCollisionOccured() {
		return collisionOccured;
	}

	public void setCollisionOccured(boolean collisionOccured) {
		this.collisionOccured = collisionOccured;
	}

	public void setParent(ShapeGroup parent) {
		this.parent = parent;
	}

	public ShapeGroup getParent() {
		return parent;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;

	}

	public void paint(Canvas g, Paint paintObject) {
		// Example: x=10 and additionalX=100 draws the shape at 110.
		shape.paintUi(g, x + additionalX, y + additionalY, paintObject);
	}
	
	public void setUserData(String userData) {
		this.userData = userData;
	}
	
	public String getUserData() {
		return userData;
	}

	public void setAdditionalX(int additionalX) {
		this.additionalX = additionalX;
	}

	public void setAdditionalY(int additionalY) {
		this.additionalY = additionalY;
	}

	public Shape getShape() {
		return shape;
	}

	public void setShape(Shape shape) {
		this.shape = shape;
	}
	
	/**
	 * Reads a 4-byte x, a 4-byte y, a 2-byte shape id, a 2-byte placement id and then a string, in
	 * that order. The shape is looked up by id while reading, so it has to be findable through the
	 * manager at that point.
	 */
	public void deserilize(InputStream bis) throws Exception {
		x = Util.read(bis, 4);
		y =  Util.read(bis, 4);
		
		int sId = Util.read(bis, 2);
		
		shape = RunnerManager.getManager().findShape(sId);
		
		id = Util.read(bis, 2);
		userData = Util.readString(bis);
	}

	public int getAdditionalX() {
		return additionalX;
	}

	public int getAdditionalY() {
		return additionalY;
	}
	

	public int getId() {
		return id;
	}

	/**
	 * Only x and y are scaled; the additional offsets are left alone because paint rewrites them.
	 */
	public void rescale(float persent) {
		x = MathUtil.getScaleValue(x, persent);
		y = MathUtil.getScaleValue(y, persent);
	}
	

}
