/*
 * A level held as an ordered list of AddedShape placements. It reads them from a stream, paints
 * them in list order so later entries draw on top, and exposes the live list to callers.
 */
package com.garlevel.runner.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.util.CustomSerilizable;
import com.garlevel.runner.util.Util;

import java.io.InputStream;
import java.util.Vector;

public class RunnerLevel implements CustomSerilizable {

	/**
	 * Holds only AddedShape objects, since paint casts every element to AddedShape.
	 */
	private Vector levelData = new Vector();
	

	public void paint(Canvas g, Paint paintObject) {
		for (int i = 0; i < levelData.size(); i++) {
			AddedShape object = (AddedShape) levelData.elementAt(i);
			object.paint(g, paintObject);
		}
	}

	public void addAddedShape(AddedShape addedShape) {
		levelData.addElement(addedShape);
	}

	public Vector getLevelData() {
		return levelData;
	}
	

	public void deserilize(InputStream bis) throws Exception {
		// A 2-byte count comes first, then that many placement records; entries are appended, so
		// reading twice adds to the existing list.
		int size=Util.read(bis, 2);
		for (int i=0;i<size;i++) {
			AddedShape object = new AddedShape();
			object.deserilize(bis);
			levelData.addElement(object);
		}
		
	}
	

}
