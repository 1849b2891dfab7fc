/*
 * A shape made of child placements that are drawn, hit-tested and reset together. Painting writes
 * the group's draw position into each child's offset and sets the child's parent, so child
 * collision uses the position from the last paint. Width and height stay as stored until
 * calculateWidth or calculateHeight recomputes them from the children, and rescale runs only once
 * per group.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.util.Util;

import java.io.InputStream;
import java.util.Vector;

public class ShapeGroup extends Shape {
	/**
	 * Holds AddedShape children in insertion order, which is the paint order and the collision
	 * search order.
	 */
	private Vector shapeGroup = new Vector();

	int width;
	int height;
	/**
	 * Guards rescale so repeated calls do not scale the children again.
	 */
	private boolean isPorted = false;

	public ShapeGroup() {
		
	}

	public void addShape(AddedShape shape) {
		// A child that refers to this same group is skipped, because painting it would call this
		// paint again without end; deeper cycles are not checked.
		if(!this.equals(shape.getShape())){
			shape.setParent(this);
			shapeGroup.addElement(shape);
		}
	}
	
	/**
	 * Each child placement is cloned, but the child Shapes are shared, and the new group takes a
	 * fresh id from the generator.
	 */
	public ShapeGroup clone(){
		ShapeGroup gp = new ShapeGroup();
		gp.width = width;
		gp.height = height;
		for (int i = 0; i < shapeGroup.size(); i++) {
			AddedShape object = (AddedShape) shapeGroup.elementAt(i);
			gp.addShape(object.clone());
		}
		return gp;
	}
	
	@Override
	public void deserilize(InputStream bis) throws Exception {
		super.deserilize(bis);
		
		int size = Util.read(bis, 2);
		for(int i=0;i<size;i++){
			AddedShape object =new AddedShape();
			object.deserilize(bis);
			// Parent is not set here; paint sets it on the first draw.
			shapeGroup.addElement(object);
		}
		
		
	}

	@Override
	public void paint(Canvas g, int x, int y, Paint paintObject) {
		// Returns early for an empty group.
		if (shapeGroup.size() == 0) {
			return;
		}
		for (int i = 0; i < shapeGroup.size(); i++) {
			AddedShape object = (AddedShape) shapeGroup.elementAt(i);
			object.setParent(this);
			// Each child's offset becomes the group's position, so a child at x=5 inside a group
			// drawn at 100 paints at 105.
			object.setAdditionalX(x);
			object.setAdditionalY(y);
			// A child is drawn only when both its Shape and its placement are visible.
			if (object.getShape().isIsVisible() && object.isIsVisible()) { // for
				// hiding
				// elements
				object.paint(g,paintObject);
			}
		}
	}

	@Override
	public void update() {

	}

	/**
	 * Height is the lowest child bottom, with 10 for an empty group; children at y=0 with height
	 * 10 and at y=5 with height 20 give 25.
	 */
	public void calculateHeight(AddedShape parent) {
		if (shapeGroup.size() == 0) {
			this.height = 10;
			return;
		}
		int max = Integer.MIN_VALUE;
		for (int i = 0; i < shapeGroup.size(); i++) {
			AddedShape object = (AddedShape) shapeGroup.elementAt(i);
			if (max < object.getY() + object.getShape().getHeight()) {
				max = object.getY() + object.getShape().getHeight();
			}
		}
		this.height = max;
	}

	/**
	 * Width is the furthest child right edge, with 20 for an empty group; children at x=0 with
	 * width 8 and at x=4 with width 6 give 10.
	 */
	public void calculateWidth(AddedShape parent) {
		if (shapeGroup.size() == 0) {
			this.width = 20;
			return;
		}
		int max = Integer.MIN_VALUE;
		for (int i = 0; i < shapeGroup.size(); i++) {
			AddedShape object = (AddedShape) shapeGroup.elementAt(i);
			if (max < object.getX() + object.getShape().getWidth()) {
				max = object.getX() + object.getShape().getWidth();
			}
		}
		this.width = max;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public Vector getShapeGroup() {
		return shapeGroup;
	}

	/**
	 * Clears each child's collision flag, makes it visible again and resets custom shapes; nested
	 * groups are not reset by this loop.
	 */
	public void reset(AddedShape parent) {
		for (int i = 0; i < shapeGroup.size(); i++) {
			AddedShape object = (AddedShape) shapeGroup.elementAt(i);
			object.setCollisionOccured(false);
			object.setIsVisible(true);
			if (object.getShape() instanceof CustomShape) {
				CustomShape customShape = (CustomShape) object.getShape();
				customShape.reset();
			}
		}
	}

	@Override
	public AddedShape checkCollision(int relativeX, int relativeY,
			int width, int height, AddedShape parent) {
		// The first child hit in list order is returned; a nested group recurses, so the innermost
		// placement is what comes back.
		for (int i = 0; i < shapeGroup.size(); i++) {
			AddedShape object = (AddedShape) shapeGroup.elementAt(i);
			AddedShape collided = object.shape.checkCollision(relativeX,
					relativeY, width, height, object);
			if (collided != null) {
				return collided;
			}
		}
		return null;
	}
	
	/**
	 * Scales the child placements once by the given factor; the group's stored width and height
	 * are not changed.
	 */
	public void rescale(float persent){
		if(isPorted){
			return;
		}
		isPorted = true;
		for (int i = 0; i < shapeGroup.size(); i++) {
			AddedShape object = (AddedShape) shapeGroup.elementAt(i);
			object.rescale(persent);
		}
	}
}
