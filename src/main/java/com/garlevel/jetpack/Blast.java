/*
 * Plays a chain of explosion animations at random points inside a rectangle, a ring effect at
 * (posX, posY), and a separate set of trail blasts dropped at hero positions. The GAnimListener
 * callback drives the chain: the full constructor launches blast 0, and frameChanged launches each
 * next one halfway through the newest. paint draws the chain and the ring every frame, and
 * isAnimationBlastContinue reports when the chain is done. trailPaint keeps its own fixed ten-slot
 * state, apart from the chain.
 */
package com.garlevel.jetpack;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.util.Util;

public class Blast implements GAnimListener {

	
	/**
	 * Index of the newest launched chain blast; slots 0..blastCounter hold live animations.
	 */
	private int blastCounter;

	/**
	 * Frame changes seen on the newest chain blast since it launched; cleared on each launch.
	 */
	private int animFrameCounter;

	/**
	 * Set by the full constructor and cleared by paintBlast once the chain is judged finished.
	 */
	private boolean animationBlastContinue = false;

	private int posX, posY, width, height;
	private int numberOfBlast;

	private GAnim[] animblastList = new GAnim[1];
	private int[] positionX;
	private int[] positionY;

	final int trailMaxCount = 10;// maximum blast trail
	/**
	 * Trail slot positions; an X of 0 marks a slot as free for trailPaint to spawn into.
	 */
	int[] trailXPos = new int[trailMaxCount];
	int[] trailYPos = new int[trailMaxCount];

	private GAnim[] animBlastTrailList = new GAnim[trailMaxCount];
	
	private GTantra tantraBlast;
	
	private GAnim animRing;

	public Blast(GTantra tantraBlast) {
		// Runs before animRing exists and while positionX is still null, so here it only zeroes
		// counters and the trail arrays.
		reset();
		this.tantraBlast =tantraBlast;
			animRing = new GAnim(this.tantraBlast, JetPackHero.EFFECT_RING);
		
	}

	public Blast(int numberOfBlast, int posX, int posY, int width, int height,
			GTantra tantraBlast) {
		this(tantraBlast);
		animFrameCounter = 0;
		animationBlastContinue = true;
		this.posX = posX;
		this.posY = posY;
		this.width = width;
		this.height = height;
		this.numberOfBlast = numberOfBlast;

		animblastList = new GAnim[numberOfBlast];
		positionX = new int[numberOfBlast];
		positionY = new int[numberOfBlast];

		// Launches blast 0 at once; the remaining blasts follow from frameChanged.
		initiateBlast();

	}
	
	public void load(){
		// Sized by numberOfBlast, so after reset these arrays have length 0.
		positionX = new int[numberOfBlast];
		positionY = new int[numberOfBlast];
	}

	public void reset() {
				posX = 0;
				posY = 0;
				
				blastCounter = 0;
				
				numberOfBlast  = 0;
				
				width = 0;
				height = 0;
				
				animFrameCounter = 0;
				
	
				if (positionX != null && positionY != null) {
					
					for (int i = 0; i <  positionX.length; i++) {
						positionX[i] = 0;
						positionY[i] = 0;
					}
					
				}
				
				if (trailXPos != null && trailYPos != null) {
					
					for (int i = 0; i <  trailXPos.length; i++) {
						trailXPos[i] = 0;
						trailYPos[i] = 0; 
					}
					
				}
				
				if (animRing != null) {
					animRing.reset();
				}
				
				if (animblastList != null) {
					
					for (int i = 0; i <  animblastList.length; i++) {
					  
					    if (animblastList[i] != null) {
					    	
					    	animblastList[i].reset();
					    }
					}
				}
				if (animBlastTrailList != null) {
					
					for (int i = 0; i <  animBlastTrailList.length; i++) {
					    if (animBlastTrailList[i] != null) {
					    	animBlastTrailList[i].reset();
					    }
					}
				}
	            
	}

	public void paint(Canvas g, Paint paintObject) {
	
			paintBlast(g, paintObject);
			if (!animRing.isAnimationOver()) 	
				animRing.render(g, posX, posY, 0,false, paintObject);
	
	}

	public void paintBlast(Canvas g, Paint paintObject) {
		// Inclusive bound over launched blasts only, so the null slots past blastCounter are never
		// touched.
		for (int i = 0; i <= blastCounter; i++) {
			if (!animblastList[i].isAnimationOver()) {
				animblastList[i].render(g, positionX[i], positionY[i], 0,false,
						paintObject);
			}
			// With 3 blasts, the flag clears once blastCounter reaches 2 and any drawn blast,
			// usually blast 0, has finished.
			if (blastCounter >= (numberOfBlast - 1)
					&& animblastList[i].isAnimationOver()) {
				animationBlastContinue = false;
			}
		}
	}
	
	/**
	 *
	 * @param g
	 *            graphics objects
	 * @param trailCount
	 *            number of trail
	 * @param hero_XPos
	 *            hero position at which blast will initiate
	 * @param hero_YPos
	 */
	public void trailPaint(Canvas g, int trailCount, int hero_XPos,
			int hero_YPos, Paint paintObject) {
		// trailCount is 1-based, addressing slot trailCount-1, so 0 would index -1; e.g.
		// trailCount 3 spawns into slot 2 once, and later calls only redraw it while it runs.
		if ((trailCount <= trailMaxCount)
				&& (trailXPos[trailCount - 1] == 0)) {
			animBlastTrailList[trailCount - 1] = new GAnim(tantraBlast, JetPackHero.EFFECT_BLAST);
			trailXPos[trailCount - 1] = hero_XPos;
			trailYPos[trailCount - 1] = hero_YPos;
		}
		// Counts above the cap are clamped only for drawing; they spawn nothing above.
		if (trailCount > trailMaxCount)
			trailCount = trailMaxCount;
		for (int i = 0; i < trailCount; i++) {
			if (animBlastTrailList[i] != null) {
				if (!animBlastTrailList[i].isAnimationOver()) {
					animBlastTrailList[i].render(g, trailXPos[i],
							trailYPos[i], 0, false, paintObject);
				} else {
					// Freeing the slot lets the next call with this count spawn a fresh blast
					// here.
					trailXPos[i] = 0;
					trailYPos[i] = 0;
				}
			}
		}
	}

	public boolean isAnimationBlastContinue() {
		return animationBlastContinue;
	}

	@Override
	public void animationOver(GAnim anim) {

	}

	@Override
	public void frameChanged(GAnim anim) {
		// Counts frames of the newest chain blast only; the earlier ones still running report here
		// too. Only the chain blast animation advances the chain.
		if (anim != animblastList[blastCounter]) {
			return;
		}
		animFrameCounter++;
		// start the next blast halfway through the current one
		if (animFrameCounter == (anim.getNumberOfFrames() >> 1))
		{
			// Launches only while blasts remain, so blastCounter stops at numberOfBlast - 1.
			if (anim.getAnimId() == JetPackHero.EFFECT_BLAST_AFTER && numberOfBlast - 1 > (blastCounter)) {
				blastCounter++;
				animFrameCounter = 0;
				initiateBlast();
			}

		}

	}

	public void clear() {
		for (int i = 0; i < numberOfBlast; i++) {
			animblastList[i] = null;
			// Sits inside the loop, so the ring is dropped only when numberOfBlast > 0.
			animRing = null;
		}
		for (int i = 0; i < trailMaxCount; i++) {
			animBlastTrailList[i] = null;
		}
	}

	private void initiateBlast() {

	
			animblastList[blastCounter] = new GAnim(tantraBlast, JetPackHero.EFFECT_BLAST_AFTER);
		
		// Registering is what routes this blast's frames to frameChanged and keeps the chain
		// going.
		animblastList[blastCounter].setAnimListener(this);
		// Picks a point in the rectangle spanning posX..posX+width and posY..posY+height.
		positionX[blastCounter] = Util.getRandomNumber(posX, posX + width);
		positionY[blastCounter] = Util.getRandomNumber(posY, posY + height);

	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

}
