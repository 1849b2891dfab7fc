/*
 * Draws one spark-line obstacle whose kind is chosen by an id from 10 to 21, and tests collisions
 * against it as a line segment rather than a box. The constructor picks animation id - 10 and then
 * scales that instance's endpoint table by the vertical scale factor. checkCollision looks up the
 * row for the id, moves it to the shape's placed position and, on a hit, asks the engine to check
 * for game over. It returns the hit shape, or null on a miss.
 */
package com.garlevel.jetpack.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.JetPackEngine;
import com.garlevel.jetpack.JetPackHero;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.util.Util;

public class SparkLineShape extends CustomShape {

	GAnim animSpark;
	private int id;

	public SparkLineShape(int id) {

		animSpark = new GAnim(JetPackCanvas.sparkLinesGt, mapAnimId(id));
		this.id = id;
		// The table is an instance field built fresh for each object, so this scaling happens once
		// per shape and does not compound across shapes.
		port();

	}

	@Override
	public void paint(Canvas g, int x, int y, Paint paintObject) {

		animSpark.render(g, x, y, 0, true, paintObject);

		getCollisionArray();
	}

	@Override
	public void update() {

	}

	public int mapAnimId(int id) {

		// 0, 1,2,3,4, 5,6,7, 8,9,10, 11
		return (id - 10);
	}

	// Collision line per shape id (index = id - 10): x1, y1, x2, y2
	int sparkLinePossition[][] = { 
			{ 7, 6, 7, 48 },
			{ 7, 10, 7, 60 },
			{ 7, 3, 7, 85 },

			{ 9, 5, 50, 5 },
			{ 7, 5, 68, 5 },
			{ 7, 5, 76, 5 },

			{ 6, 5, 38, 38 },
			{ 37, 10, 4, 42 },

			{ 6, 5, 53, 53 },
			{ 45, 10, 4, 54 },

			{ 6, 5, 62, 62 },
			{ 58, 10, 12, 55 },

	};

	/**
	 * The row index is id - 10; for example, id 13 gives the unscaled row {9, 5, 50, 5}, a
	 * horizontal segment from x 9 to x 50 at y 5.
	 */
	public int[] getCollisionArray() {

		int[] aArray = null;

		switch (id) {
		case 10: {
			aArray = sparkLinePossition[0];

		}
			break;
		case 11: {
			aArray = sparkLinePossition[1];

		}
			break;
		case 12: {
			aArray = sparkLinePossition[2];

		}
			break;
		case 13: {
			aArray = sparkLinePossition[3];

		}
			break;
		case 14: {
			aArray = sparkLinePossition[4];

		}
			break;
		case 15: {
			aArray = sparkLinePossition[5];

		}
			break;
		case 16: {
			aArray = sparkLinePossition[6];

		}
			break;

		case 17: {
			aArray = sparkLinePossition[7];

		}
			break;
		case 18: {
			aArray = sparkLinePossition[8];

		}
			break;

		case 19: {
			aArray = sparkLinePossition[9];

		}
			break;
		case 20: {
			aArray = sparkLinePossition[10];

		}
			break;

		case 21: {
			aArray = sparkLinePossition[11];

		}
			break;
		default:
			aArray = sparkLinePossition[id];

			break;

		}
		return aArray;
	}

	@Override
	public int getHeight() {
		return JetPackCanvas.sparkLinesGt.getFrameHeight(animSpark.getCurrentFrame());
	}

	@Override
	public void reset() {}

	@Override
	public int getWidth() {
		return JetPackCanvas.sparkLinesGt.getFrameWidth(animSpark.getCurrentFrame());
	}

	public void port() {

		for (int i = 0; i < sparkLinePossition.length; i++) {
			for (int j = 0; j < sparkLinePossition[i].length; j++) {

				sparkLinePossition[i][j] = Util.getScaleValue(sparkLinePossition[i][j], Constant.yScale);

			}
		}

	}

	public AddedShape checkCollision(int aX, int aY, int width, int height, AddedShape addedShape) {

		int[] collisionArray = getCollisionArray();

		// Endpoints are relative to the shape, so each one gets the shape's position plus its
		// extra offset; with getX() 100, an extra offset of 0 and the unscaled row {9, 5, 50, 5},
		// the segment runs from x 109 to x 150.
		boolean isCollisionOCcur = com.garlevel.runner.util.Util.lineToRectangle(collisionArray[0] + addedShape.getX() + addedShape.getAdditionalX(), collisionArray[1] +
				addedShape.getY() + addedShape.getAdditionalY(), collisionArray[2] + addedShape.getX() + addedShape.getAdditionalX(),
				collisionArray[3] + addedShape.getY() + addedShape.getAdditionalY(), aX, aY, width, height);

		if (isCollisionOCcur) {

			// && binds tighter than ||, so flying without a power always ends the game, and with a
			// power it ends only outside the speed power.
			if (JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR
					|| JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_NONOCCURED) {
				JetPackEngine.checkGameOverCondition();
			}

		} else {
			addedShape = null;
		}
		return addedShape;

	}

}
