/*
 * Collectable star that loops its idle animation until it is hit, then plays a one-shot blast and
 * hides itself. checkCollision tests the star's frame box at the placed position. The first hit on
 * a placed shape plays the star sound, raises the shared hit counter, updates the star score and
 * spawns a MovingStar at the centre of the hitting rectangle.
 */
package com.garlevel.jetpack.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.helper.SoundManager;
import com.garlevel.jetpack.GameScore;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.JetPackEngine;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.util.Util;

public class Star extends CustomShape {
	private boolean starCollide = false;
	/**
	 * Shared by every Star; paint stops the looping star sound only while this is below 1.
	 */
	public static int starColliedCondter;

	GAnim animStarBlast = new GAnim(JetPackCanvas.sparkLinesGt, 13);
	GAnim animStar = new GAnim(JetPackCanvas.sparkLinesGt, 12);

	public void paint(Canvas g, int x, int y, Paint paintObject) {

		if (starCollide) {
			animStarBlast.render(g, x, y, 0, false, paintObject);
		} else {
			animStar.render(g, x, y, 0, true, paintObject);
		}
		

		// This is checked on every paint, so as soon as the blast finishes the star is hidden and
		// the blast is rewound for reuse.
		if (animStarBlast.isAnimationOver()) {
			if (starColliedCondter < 1) {
				SoundManager.getInstance().stopSound(SoundManager.SOUND_STAR_LOOP);
			}
			animStarBlast.reset();
			setIsVisible(false);
			

		}

	}

	public void update(AddedShape addedShape) {

		GameScore.starLimitCounter();

	}

	@Override
	public void update() {

	}

	@Override
	public int getHeight() {
		return JetPackCanvas.sparkLinesGt.getFrameHeight(animStar.getCurrentFrame());

	}

	@Override
	public int getWidth() {
		return JetPackCanvas.sparkLinesGt.getFrameWidth(animStar.getCurrentFrame());
	}

	public boolean isStarCollide() {
		return starCollide;
	}

	public void setStarCollide(boolean starCollide) {
		this.starCollide = starCollide;
		if (starCollide) {
			setIsCollidable(false);
		}
	}

	public void removedme(AddedShape addedShape) {
		RunnerManager.getManager().removeAddedShape(addedShape);
		addedShape.getShape().setIsCollidable(true);
		animStarBlast.reset();
	}

	public AddedShape checkCollision(int aX, int aY, int aWidth, int aHeight, AddedShape addedShape) {

		boolean isCollisionOCcur = Util.isRectCollision(addedShape.getX()+addedShape.getAdditionalX(), addedShape.getY()+addedShape.getAdditionalY(), getWidth(), getHeight(), aX, aY, aWidth, aHeight);

		if (isCollisionOCcur) {

			if (!addedShape.isCollisionOccured()) {
				SoundManager.getInstance().starTimerSound.playStarSound();
				starColliedCondter++;
				update(addedShape);
				// The start point is the centre of the hitting rectangle; for example, aX 40 and
				// aWidth 30 give x 55.
				JetPackEngine.getMovingStarList().addElement(new MovingStar((aWidth >> 1) + aX, (aHeight >> 1) + aY));
				// This sets the field directly rather than through setStarCollide, so
				// collidability is left unchanged here.
				starCollide = true;
			}
		} else {
			addedShape = null;
		}
		return addedShape;

	}

	@Override
	public void reset() {
		starCollide = false;
		animStar.reset();
		animStarBlast.reset();

	}

}
