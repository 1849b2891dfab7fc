/*
 * Shows help for a power type the first time it appears: the game is paused and a popup lists
 * images beside scrollable text until stopVisible is called. Later showings of an already recorded
 * type play a short banner instead, in which a dark box grows or slides in and then an animation
 * and title move across it from left to right. The record of seen types is a static array sized
 * when the single instance is built, so reset does not clear it. Each paint call draws one frame
 * and advances the current animation.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.ScrollableBox;

public class InteractiveHelp {
	
	private GFont titleFont;
	private GFont textFont;

	private GAnim animMoing;
	private int animWidth;
	private int animHeight;
	private String title;
	private ScrollableBox[] scrollableBox;
	private ImageLoadInfo[] img;
	private String[] information;
	private int xMoving;
	private int xPointBox;
	private int yPointBoxStart;
	private int boxHeight;
	/**
	 * One of CENTRALLY, HORIZONTALLY or VERTICALLY, choosing how the banner box enters.
	 */
	private int interactiveHelpType;
	/**
	 * Frames the banner animation has held still on screen before moving on.
	 */
	private int waitCounter;

	public static final int CENTRALLY = 0;
	public static final int HORIZONTALLY = 1;
	public static final int VERTICALLY = 2;

	/**
	 * Power types already shown, filled from the front; -1 marks a free slot.
	 */
	private static int[] powerType;

	private boolean popUpBoxvisible = false;

	private static InteractiveHelp interactiveHelp;  
	private int totalPower;
	
	
	private InteractiveHelp(GFont titleFont, GFont textFont, int totalPower) { 
		this.titleFont = titleFont;
		this.textFont = textFont;
		this.totalPower = totalPower;
		powerType = new int[totalPower];
		for (int i = 0; i < powerType.length; i++) {
			powerType[i] = -1;
		}
		
		
	}

	/**
	 * The fonts and count are used only on the first call; later calls return the existing
	 * instance unchanged.
	 */
	public static InteractiveHelp getInstance(GFont titleFont, GFont textFont, int totalPower) {
		if (interactiveHelp == null) {
			interactiveHelp = new InteractiveHelp(titleFont, textFont, totalPower);
		}
		return interactiveHelp;
	}

	public void provideInformationObjects(ImageLoadInfo[] img, GAnim animMoing, int animHeight, int animWidth, String[] information, String title, int powerType, int interactiveHelpType) {

		reset();

		// This check also records a new type and sets popUpBoxvisible, so the popup branch runs
		// only the first time a type is seen and only while free slots remain.
		if (!isPowerTypeCompleted(powerType)) { 

			JetPackCanvas.getInstance().setGameState(Constant.GAME_PAUSE); 

			this.img = img;

			this.information = information;
			this.title = title;

			scrollableBox = new ScrollableBox[img.length];
			for (int i = 0; i < img.length; i++) {
				// Each image row takes twice the image height, and the box height is the sum of
				// these; three 20-pixel images give 120.
				boxHeight += img[i].getHeight() << 1;

				try {
					scrollableBox[i] = new ScrollableBox(information[i], textFont, Constant.WIDTH - ((img[i].getWidth() + (img[i].getWidth() >> 2))), img[i].getHeight() << 1, Constant.IMG_PAUSE.getImage(),0 );
				} catch (Exception e) { 

					e.printStackTrace();
				}
			}

			// Centres the popup box vertically.
			this.yPointBoxStart = (Constant.HEIGHT >> 1) - (boxHeight >> 1);

		} else {
			movingObject = true;

			xMoving = -animWidth;

			this.animMoing = animMoing;
			this.animHeight = animHeight;
			this.animWidth = animWidth;
			this.interactiveHelpType = interactiveHelpType;

			this.title = title;

			if (this.interactiveHelpType == CENTRALLY) {
				// With animHeight 64 the full box height is 72, so the box starts at a quarter of
				// that, 18 pixels tall, with its top 36 pixels plus two soft-key line heights
				// above the bottom.
				yPointBoxStart = Constant.HEIGHT - (((((animHeight + (animHeight >> 3)))) >> 1) + (Constant.GFONT_SOFTKEY.getCharHeight('A') << 1));					
				boxHeight = (animHeight + (animHeight >> 3))>>2;
			} else if (this.interactiveHelpType == HORIZONTALLY) {
				xPointBox = Constant.WIDTH;
				yPointBoxStart = Constant.HEIGHT - ((((animHeight + (animHeight >> 3))) + (Constant.GFONT_SOFTKEY.getCharHeight('A') << 1)));
				boxHeight = animHeight + (animHeight >> 3);
			} else if (this.interactiveHelpType == VERTICALLY) {
				xPointBox = 0;
				yPointBoxStart = Constant.HEIGHT - (textFont.getCharHeight('A') << 1);
				boxHeight = 0;
			}

		}
	}

	boolean movingObject = false;

	public void paint(Canvas g, Paint p) {

		
		// The popup takes priority: it draws and returns, so no banner frame is painted while it
		// is open.
		if(popUpBoxvisible){
			p.setColor(0XAA464646);
			GraphicsUtil.fillRect(0, yPointBoxStart - Constant.GFONT.getCharHeight('A') -2, Constant.WIDTH, Constant.GFONT.getCharHeight('A')+2, g, p);
			Constant.GFONT.setColor(0);
			// Centred as if every character were as wide as 'A'.
			Constant.GFONT.drawString(g, title, ((Constant.WIDTH >> 1) - ((Constant.GFONT.getCharWidth('A') * (title.length())) >> 1)),  yPointBoxStart - Constant.GFONT.getCharHeight('A') , 0, p);
			
			p.setColor(0XAA000000);
			GraphicsUtil.fillRect(0, yPointBoxStart, Constant.WIDTH, boxHeight, g, p);
			p.setColor(0XFF464646);
			g.drawLine(0, yPointBoxStart, Constant.WIDTH, yPointBoxStart, p);
			for (int i = 0; i < img.length; i++) {
				p.setColor(0XAAF4E92D);
				// Each image sits on a translucent yellow backing, inset by an eighth of the image
				// height, with rows spaced two image heights apart.
				GraphicsUtil.fillRect((img[i].getHeight() >> 3), yPointBoxStart + ((img[i].getHeight() << 1) * i) + (img[i].getHeight() >> 3), img[i].getWidth(), img[i].getHeight(), g, p);
				GraphicsUtil.drawBitmap(g, (img[i].getImage()), img[i].getHeight() >> 3, yPointBoxStart + ((img[i].getHeight() << 1) * i) + (img[i].getHeight() >> 3), 0);  

				scrollableBox[i].paint(g, (img[i].getWidth() + (img[i].getWidth() >> 2)), (yPointBoxStart + ((img[i].getHeight() << 1) * i) + (img[i].getHeight() >> 3)), p);

			}

			p.setColor(0XAA464646);
			g.drawLine(0, yPointBoxStart + boxHeight, Constant.WIDTH, yPointBoxStart + boxHeight, p);
			Constant.GFONT_SOFTKEY.setColor(0);
			// The counter's parity makes the prompt appear on alternate frames.
			if (blinkTouchStrCounter % 2 == 0)
				Constant.GFONT_SOFTKEY.drawPage(g, "TOUCH \\ FIRE TO CONTINUE", 0, Constant.HEIGHT - (Constant.GFONT.getFontHeight() << 1), Constant.WIDTH, (Constant.GFONT.getFontHeight() << 1), 20, p);

			blinkTouchStrCounter++;
			return;
		}
		
		if (movingObject) {
			if (interactiveHelpType == CENTRALLY) {
				paintCentrally(g, p);
			} else if (interactiveHelpType == HORIZONTALLY) {
				paintHorizontally(g, p);
			} else if (interactiveHelpType == VERTICALLY) {
				paintVertically(g, p);
			}

			// The banner ends once the animation has moved past the right edge.
			if (xMoving > Constant.WIDTH) {
				movingObject = false;
			}

		}

	}

	private void paintHorizontally(Canvas g, Paint p) {
		p.setColor(0XAA000000);
		GraphicsUtil.fillRect(xPointBox, yPointBoxStart, Constant.WIDTH, boxHeight, g, p);
		// The box slides in from the right by an eighth of the width per frame, and the moving
		// image is drawn only after the box reaches x 0.
		if (xPointBox > 0)
		{
			xPointBox -= (Constant.WIDTH >> 3);
		} else {
			paintMovingImg(g, p);
		}
	}

	private void paintVertically(Canvas g, Paint p) {
		p.setColor(0XAA000000);
		GraphicsUtil.fillRect(xPointBox, yPointBoxStart, Constant.WIDTH, boxHeight, g, p);
		// Each frame the top edge climbs and the box grows by a quarter of animHeight*9/8, until
		// the top is one full box height plus two text lines above the bottom.
		if (yPointBoxStart > Constant.HEIGHT - (((((animHeight + (animHeight >> 3)))) + (textFont.getCharHeight('A') << 1))))
		{
			yPointBoxStart -= (((animHeight + (animHeight >> 3)) >> 2));
			boxHeight += ((animHeight + (animHeight >> 3)) >> 2);
		} else {
			paintMovingImg(g, p);
		}
	}

	private void paintCentrally(Canvas g, Paint p) {
		p.setColor(0XAA000000);
		GraphicsUtil.fillRect(0, yPointBoxStart, Constant.WIDTH, boxHeight, g, p);
		// With animHeight 64 the box grows by 18 and rises by 9 per frame, so its height goes 18,
		// 36, 54, 72, 90, and the image appears once the height reaches 80.
		if (boxHeight < animHeight + (animHeight >> 2))
		{
			boxHeight += ((animHeight + (animHeight >> 3)) >> 2);
			yPointBoxStart -= ((animHeight + (animHeight >> 3)) >> 3);
		} else {
			paintMovingImg(g, p);
		}
	}

	private void paintMovingImg(Canvas g, Paint p) {
		Constant.GFONT.setColor(0);
		Constant.GFONT.drawString(g, title, animWidth + (animWidth >> 3) + xMoving, yPointBoxStart + (boxHeight >> 1) - (Constant.GFONT.getCharHeight('A') >> 1), 0, p);

		animMoing.render(g, xMoving, yPointBoxStart + (((boxHeight >> 1)) - (animHeight >> 1)), 0, true, p);

		// Moves by animWidth each frame while off the left edge, then holds for 18 frames (counter
		// 0 to 17) before moving on.
		if (waitCounter > 17 || xMoving < 0) {
			xMoving += animWidth;
		} else {
			waitCounter++;
		}
	}

	public void update() {

	}

	public void reset() {
		// Clears only the state for one showing; the static powerType record and the blink counter
		// are kept.
		xMoving = -(Constant.WIDTH >> 4);
		boxHeight = 0;
		yPointBoxStart = 0;
		xPointBox = 0;
		animHeight = 0;
		waitCounter = 0;
		img = null;
		information = null;
		scrollableBox = null;
		title = null;
		movingObject = false;
		popUpBoxvisible = false;
		interactiveHelpType = CENTRALLY;
	}

	private boolean isPowerTypeCompleted(int powerType) {
		// A matching type returns true. The first free slot is claimed, turns the popup on and
		// returns false. A full array with no match returns true, so no popup is shown.
		for (int i = 0; i < InteractiveHelp.powerType.length; i++) {
			if (InteractiveHelp.powerType[i] == powerType) {
				return true;
			} else if (InteractiveHelp.powerType[i] == -1) {
				InteractiveHelp.powerType[i] = powerType;
				popUpBoxvisible = true;
				return false;
			}
		}
		return true;
	}

	public void setImg(ImageLoadInfo[] img) {
		this.img = img;
	}

	public void setInformation(String[] information) {
		this.information = information;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setgFont(GFont gFont) {
		this.titleFont = gFont;
	}

	  

	int blinkTouchStrCounter;

	public boolean isVisible() {
		return popUpBoxvisible;
	}

	public void stopVisible(){
		if(isVisible()){
			popUpBoxvisible = false;
			// Only the popup path pauses the game, so closing it restores play.
			if(JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY){
				JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
			}
		}
		

	}
	
	public boolean isMovingObject() {
		return movingObject;
	}

	public boolean isPopUpBoxvisible() {
		return popUpBoxvisible;
	}

}
