/*
 * Draws the star-bar count and distance readout and runs the speed power-up charge. Each
 * starLimitCounter call fills a bar by one; when update sees it reach STAR_COUNTER_LIMIT it opens
 * a help pop-up, pauses the game and starts blinking the speed icon. While blinking, update drains
 * the bar by 12 per call and paint grows a yellow overlay; tapping that overlay or pressing right
 * calls speedUsed, which puts the hero into speed mode and empties the bar. The counters and the
 * blink flag are static, so every instance and the static starLimitCounter share them.
 */
package com.garlevel.jetpack;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.menu.InteractiveHelp;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

public class GameScore {
	
	/**
	 * Total stars; unlike the bar fill it never drains, and only reset clears it.
	 */
	public static int starCounter ;
	/**
	 * Advanced once per update; its parity toggles the yellow overlay on and off.
	 */
	private int blinkIconSpeedCounter;
	/**
	 * Bar fill from 0 to STAR_COUNTER_LIMIT; frozen while blinking, then drained.
	 */
	private static int starBarFillCounter;
	GTantra frame;
	private GFont gFont;
	private static boolean blinkSpeedBar = false;
	/**
	 * Must run before pointerPressed, which reads the frame field; paint uses its own frame
	 * argument instead.
	 */
	public void load (GFont gFont, GTantra frame) {
		this.gFont = gFont;
		this.frame = frame;
	}
	
	public void reset() {
		starBarFillCounter = 0;
		blinkIconSpeedCounter = 0;
		starCounter = 0;
		blinkSpeedBar = false;
	}
	
	public void paint (Canvas g, GTantra frame, Paint paintObject) {
		frame.DrawFrame(g, 0, 1, 1, 0);
		// Shows fill over limit, e.g. "37\100".
		gFont.drawString(g, starBarFillCounter + "\\" + Constant.STAR_COUNTER_LIMIT, frame.getFrameWidth(1) + (frame.getFrameWidth(1) >> 1), (frame.getFrameHeight(1) >> 1) - (gFont.getCharHeight('1') >> 1) + 1, 0, paintObject);
		// Right-aligns by reserving digits + 3 character widths, e.g. distance 1234 starts 7
		// widths of '8' from the right edge.
		gFont.drawString(g,	 JetPackEngine.distance + ".M", Constant.WIDTH - gFont.getCharWidth('8')*((JetPackEngine.distance + "").length()+3), 1, 5, paintObject);
		if (blinkSpeedBar) {
			paintObject.setColor(0xFF4F4F4F);
			GraphicsUtil.fillRect(1, frame.getFrameHeight(1) + 1, Constant.IMG_ICON_POWER_SPEED.getWidth(), Constant.IMG_ICON_POWER_SPEED.getHeight(), g, paintObject);
			boolean blinkIcon = blinkIconSpeedCounter % 2 == 0;
			if (blinkIcon) {
				paintObject.setColor(0xFFF4E92D);
				// Grows as the bar drains: with a 32-pixel icon and fill 88, (100-88)*32/100+1 = 4
				// pixels.
				GraphicsUtil.fillRect(1, frame.getFrameHeight(1) + 1, Constant.IMG_ICON_POWER_SPEED.getWidth(), (Constant.STAR_COUNTER_LIMIT - starBarFillCounter) * Constant.IMG_ICON_POWER_SPEED.getHeight() / Constant.STAR_COUNTER_LIMIT + 1, g, paintObject);
			}
			GraphicsUtil.drawBitmap(g, Constant.IMG_ICON_POWER_SPEED.getImage(), 1, frame.getFrameHeight(1) + 1, 0);
		}
	}
	
	public void update(int camX) {
		// Fires once per full bar, since blinkSpeedBar then stays true until speedUsed clears it.
		if (starBarFillCounter >= Constant.STAR_COUNTER_LIMIT && !blinkSpeedBar) {
			Constant.IMG_ICONS_STORAGE[0] = Constant.IMG_ICON_POWER_SPEED;
			String [] information = {"Tap on the Blinking Speed icon on the left Top  Corner to go in the Supersonic Mode."}; 
			JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.provideInformationObjects(Constant.IMG_ICONS_STORAGE, JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getAnimGroupSpeed().getAnim(0), JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getTantraSpeed().getFrameHeight(6), JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getTantraSpeed().getFrameWidth(6), information, "Speed", JetPackHero.HERO_PAWOR_SPEED, InteractiveHelp.CENTRALLY);
			// Clamps any overshoot so the drain starts from exactly 100.
			starBarFillCounter = Constant.STAR_COUNTER_LIMIT;
			JetPackCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
			JetPackCanvas.getInstance().jetPackEngine.jetPackHero.setIsUpKeyPressed(false);
			blinkSpeedBar = true;
		}
		if (blinkSpeedBar && starBarFillCounter > 0) {
			// The drain starts in the same call that fills the bar: 100, 88, ..., 4, then -8
			// clamped to 0, so nine updates empty it.
			starBarFillCounter-=12;
		}
		if (starBarFillCounter <= 0) {
			starBarFillCounter = 0;   
		}
		blinkIconSpeedCounter++;
	}
	
	public void unload() {
		Constant.IMG_ICON_POWER_SPEED.clear();
	}
	
	public void load () {
		Constant.IMG_ICON_POWER_SPEED.loadImage();
	}
	
	
	public void speedUsed() {
		// Ignored while paused or after the run ended; because update pauses the game when the bar
		// fills, the power only works after resuming.
		if (!(JetPackCanvas.getInstance().getGameState() == Constant.GAME_PAUSE || JetPackCanvas.getInstance().jetPackEngine.end)) {
			JetPackEngine.setHeroCollision(Constant.HERO_COLLISION_PAWOR);
			JetPackCanvas.getInstance().jetPackEngine.jetPackHero.setHeroPawor(JetPackHero.HERO_PAWOR_SPEED);
			blinkSpeedBar = false;
			starBarFillCounter = 0;
		}
	}
	
	public void keyPressed(int keyCode, int gameAction) {
		if (blinkSpeedBar && Util.isRightPressed(keyCode, gameAction) && !JetPackCanvas.getInstance().jetPackEngine.end && JetPackEngine.getHeroCollision() != Constant.HERO_COLLISION_OCCURED) {	
			speedUsed();
		}
	}
	
	
	protected void pointerPressed(int x, int y) {
		// The hit area is the yellow overlay's rectangle, so it starts small and grows as the bar
		// drains.
		if (blinkSpeedBar && JetPackEngine.getHeroCollision() != Constant.HERO_COLLISION_OCCURED && Util.isInRect(1, frame.getFrameHeight(1) + 1, Constant.IMG_ICON_POWER_SPEED.getWidth(), (Constant.STAR_COUNTER_LIMIT - starBarFillCounter) * Constant.IMG_ICON_POWER_SPEED.getHeight() / Constant.STAR_COUNTER_LIMIT + 1, x, y)) {
			speedUsed();
		}
	}
	
	/**
	 * Always bumps the star total, but fills the bar only while the speed icon is not blinking.
	 */
	public static void starLimitCounter() {
		starCounter++;
		if (!blinkSpeedBar) {
			starBarFillCounter++;	
		}
	}
}
