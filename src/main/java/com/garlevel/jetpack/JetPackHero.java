/*
 * Controls the player character: it moves the hero each frame, draws it, and runs the state
 * machines for the plain jetpack mode and five power modes (bike, ship, speed, gravity, shield).
 * The engine's hero-collision state picks the path. While it is not HERO_COLLISION_PAWOR, update
 * climbs or falls through upKeyHandleLinear and paint draws the jetpack hero. While it is
 * HERO_COLLISION_PAWOR, heroPawor routes both calls to the matching per-power method. Key and
 * pointer input go through heroKeyMovement, which sets isUpKeyPressed, isJump or the gravity
 * direction. animationOver moves each state machine forward when a one-shot animation ends. load
 * must run before reset, because reset uses the Blast that load creates.
 */
package com.garlevel.jetpack;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.SoundController;
import com.garlevel.helper.SoundManager;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.util.Resources;
import com.garlevel.util.TouchNevigation;
import com.garlevel.util.Util;

import java.util.Vector;

public class JetPackHero extends CustomShape implements GAnimListener {
	
	/**
	 * One animation group per GT sheet. The int state fields below hold animation ids, which index
	 * straight into these groups.
	 */
	private GAnimGroup animGroupEffectAndShield, animGroupHero, animGroupShipBike, animGroupGravity, animGroupSpeed;
	private GTantra tantraEffect, tantraHero, tantraBike, tantraGravity, tantraSpeed;
	private int hero_XPos;
	private int hero_Ypos;
	/**
	 * Jet exhaust particles as Point objects. update adds three per frame while thrusting, moves
	 * them, and drops them at the ground, past the left edge, or once the jet fire animation has
	 * ended.
	 */
	private Vector fireBubbleHolder;

	/**
	 * Separate paths for bike and ship jumps. reset gives the ship path twice the gravity value
	 * and a different update speed from the bike path.
	 */
	private ProjectileMotion parabolicPath, parabolicPathShip;

	/**
	 * Set by a press or tap and cleared by any key or pointer release, and by most power start and
	 * end transitions. It drives climbing in upKeyHandleLinear and the emission of exhaust.
	 */
	private boolean isUpKeyPressed = false;
	private final int HERO_WALKING = 0;
	private final int HERO_UP_FROM_GROUND = 1;
	private final int HERO_DOWN_ON_GROUND = 2;
	private final int HERO_TOUTCH_GROUND = 3;
	private final int HERO_FALL = 4;
	private final int HERO_JET_PACK_FALL = 5;
	private final int HERO_JET_GROUND = 6;
	private final int HERO_JET_FIRE = 7;
	private final int HERO_JET_FIER_BUBBLE_BLAST = 8;
	private final int HERO_SHADOW = 9;
	private final int HERO_FLY = 10;
	/**
	 * Only WALKING, UP_FROM_GROUND, DOWN_ON_GROUND and FLY are ever assigned. upKeyHandleLinear
	 * moves it to UP_FROM_GROUND or DOWN_ON_GROUND, and animationOver moves it on to FLY or
	 * WALKING when those animations finish.
	 */
	private int heroNoPaworType = HERO_FLY;
	private boolean isJump = false;

	// All Indexizatin by GT 

	// effect animations
	public static final int EFFECT_BLAST = 0;
	public static final int EFFECT_SMOKE = 1;
	public static final int EFFECT_RING = 2;
	public static final int EFFECT_BLAST_AFTER = 3;

	// hero power using constant
	public static final int HERO_PAWOR_BIKE = 0;
	/**
	 * These values are compared against heroPawor. SHIELD_COLLIED is also an animation id in the
	 * effects group, and shipPaint compares it against bikeShipPawor, where its value 5 equals
	 * SHIPE_BLAST.
	 */
	public static final int HERO_PAWOR_SHIP = 1;
	public static final int HERO_PAWOR_SPEED = 2;
	public static final int HERO_PAWOR_GRAVITY = 3;
	public static final int HERO_PAWOR_SHIELD = 4;
	public static final int SHIELD_COLLIED = 5;
	/**
	 * The first twelve values index animations in animGroupShipBike, and bikeShipPawor holds one
	 * of them. The FRAME_FROM_GT values index frames of tantraBike and are used for sizing.
	 * SHIPE_FRAME_FROM_GT shares 11 with SHIPE_JUMP, and BIKE_FRAME_FROM_GT shares 1 with BIKE_UP.
	 */
	public final int BIKE_RUN = 0, BIKE_UP = 1, BIKE_SMOKE = 2, BIKE_GET_READY = 3, BIKE_BLAST = 4, SHIPE_BLAST = 5,SHIPE_RUN = 6, SHIPE_GET_READY = 7,
			SHIPE_GROUND_SPARK = 8, SHIPE_FLYING_SPARK = 9, BIKE_JUMP=10, SHIPE_JUMP=11, SHIPE_FRAME_FROM_GT = 11, BIKE_FRAME_FROM_GT = 1;
	
	/**
	 * Starts at 3, which is BIKE_GET_READY.
	 */
	private int bikeShipPawor = 3;
	/**
	 * Set while a ship jump is in progress, so that touching the ground afterwards plays
	 * SHIPE_JUMP once. It is cleared when that animation completes.
	 */
	private boolean isShipJumpOnGround = false;
	
	/**
	 * GRAVITY_FRAME_FROM_GT is 0, the same as GRAVITY_DOWN_ROTATE, so finishing the get-ready
	 * animation leaves the hero in the down-rotate state.
	 */
	private final int GRAVITY_DOWN_ROTATE = 0, GRAVITY_UP_ROTATE = 1, GRAVITY_UP_ARROW = 2, GRAVITY_DOWN_ARROW = 3, GRAVITY_DOWN = 4, GRAVITY_UP= 5,
			GRAVITY_UP_SPARK = 6, GRAVITY_DOWN_SPARK = 7, GRAVITY_GET_READY = 8, GRAVITY_BLAST =9, GRAVITY_FRAME_FROM_GT = 0;
	private int gravityPawor;
	/**
	 * Each gravity power starts moving upward at twice the base speed. heroKeyMovement negates it
	 * on each tap, and gravityUpdate adds it to the Y position every frame.
	 */
	private int gravityUpDownMotion = -(Constant.HERO_MOTION_SPEED << 1);
	
	/**
	 * The speed power moves through GET_READY, then START, then END. SPEED_FRAME_FROM_GT is a
	 * frame index in tantraSpeed used by getHeight.
	 */
	public static final int SPEED_END = 1;
	public final int SPEED_START = 0;
	private final int SPEED_GET_READY = 2;
	public final int SPEED_FRAME_FROM_GT = 6; 
	private int speedPawor;
	
	private final int SHIELD_GET_READY = 6;
	private final int SHIELD_START = 4;
	private final int SHIELD_BLAST = 7;
	/**
	 * The shield lasts this many shield-mode update calls. Starting from 180, the 180th update
	 * sees the counter at 1, switches to SHIELD_BLAST and leaves the counter at 0.
	 */
	private final int SHIELD_WAIT_STOP = 180;
	private int shieldWaitTime = SHIELD_WAIT_STOP;
	/**
	 * Acceleration offsets added to HERO_MOTION_SPEED in upKeyHandleLinear. Each starts at -6,
	 * scaled in load, and grows by 2 per frame of movement. Each is reset when the opposite
	 * direction is active, so every climb or fall starts slowly.
	 */
	private int pushUp=-6, pushDown=-6;
	private int shieldPawor;

	
	private int heroPawor = HERO_PAWOR_BIKE;
	private Blast blast;
	/**
	 * A ring drawn in paint whose radius, circleDimation, grows by WIDTH/4 per paint. It draws at
	 * radii 0, W/4 and so on up to 2W, which is nine paints when W divides by 4, and then switches
	 * itself off.
	 */
	private boolean iscircleEffect = false;
	int circleDimation;
	/**
	 * shipFlyingWait counts completions of SHIPE_FLYING_SPARK during a ship jump. speedAnimWait
	 * counts completions of SPEED_START that speedUpdate has consumed.
	 */
	int shipFlyingWait=0;
	int speedAnimWait=0;
	private int speedAnimWaitStop = 15;
	int trailSmokeCounter;
	/**
	 * Loads the five GT sheets, builds their animation groups and registers this object as the
	 * listener on every one-shot animation that animationOver handles. It also loads the power and
	 * hurdle images and creates a default Blast on the effects sheet.
	 */
	public void load() {
		tantraHero = new GTantra();
		

		tantraHero.Load(GTantra.getFileByteData("/soldier_n.GT", JetPackMidlet.getInstance()), true);
		animGroupHero = new GAnimGroup(tantraHero);
		// The hero animations animationOver reacts to: the game-over trigger, jet fire reset, and
		// the down-on-ground and up-from-ground transitions.
		animGroupHero.getAnim(HERO_TOUTCH_GROUND).setAnimListener(this);
		animGroupHero.getAnim(HERO_JET_FIRE).setAnimListener(this);
		animGroupHero.getAnim(HERO_DOWN_ON_GROUND).setAnimListener(this);
		animGroupHero.getAnim(HERO_UP_FROM_GROUND).setAnimListener(this);
		
		
		Constant.IMG_ICON_POWER_BIKE.loadImage();
		Constant.IMG_ICON_POWER_SHIP.loadImage();
		Constant.IMG_ICON_POWER_SHIELD.loadImage();
		Constant.IMG_ICON_POWER_GRAVITY.loadImage();
		Constant.IMG_ICON_POWER_SPEED.loadImage();
		
		Constant.IMG_HURDLES_BOX.loadImage();
		Constant.IMG_HURDLES_DRUM.loadImage();
		Constant.IMG_END.loadImage();
		
		tantraBike = new GTantra();
		tantraBike.Load(GTantra.getFileByteData("/bike_gt.GT", JetPackMidlet.getInstance()), true);
		animGroupShipBike = new GAnimGroup(tantraBike);
		animGroupShipBike.getAnim(BIKE_GET_READY).setAnimListener(this);
		animGroupShipBike.getAnim(BIKE_BLAST).setAnimListener(this);
		animGroupShipBike.getAnim(BIKE_JUMP).setAnimListener(this);
		animGroupShipBike.getAnim(SHIPE_GET_READY).setAnimListener(this);
		animGroupShipBike.getAnim(SHIPE_BLAST).setAnimListener(this);
		animGroupShipBike.getAnim(SHIPE_FLYING_SPARK).setAnimListener(this);
		animGroupShipBike.getAnim(SHIPE_JUMP).setAnimListener(this);
		
		tantraGravity = new GTantra();
		tantraGravity.Load(GTantra.getFileByteData("/gravity_gt.GT", JetPackMidlet.getInstance()), true);
		animGroupGravity = new GAnimGroup(tantraGravity);
		animGroupGravity.getAnim(GRAVITY_GET_READY).setAnimListener(this);
		animGroupGravity.getAnim(GRAVITY_BLAST).setAnimListener(this);
		
		tantraSpeed = new GTantra();
		tantraSpeed.Load(GTantra.getFileByteData("/speed_gt.GT", JetPackMidlet.getInstance()), true);
		animGroupSpeed = new GAnimGroup(tantraSpeed);
		animGroupSpeed.getAnim(SPEED_GET_READY).setAnimListener(this);
		animGroupSpeed.getAnim(SPEED_START).setAnimListener(this);
		animGroupSpeed.getAnim(SPEED_END).setAnimListener(this);
		
		tantraEffect = new GTantra();
		tantraEffect.Load(GTantra.getFileByteData("/effects.GT", JetPackMidlet.getInstance()), true);
		animGroupEffectAndShield = new GAnimGroup(tantraEffect);
		animGroupEffectAndShield.getAnim(EFFECT_RING).setAnimListener(this);
		animGroupEffectAndShield.getAnim(SHIELD_GET_READY).setAnimListener(this);
		animGroupEffectAndShield.getAnim(SHIELD_BLAST).setAnimListener(this);
		animGroupEffectAndShield.getAnim(SHIELD_COLLIED).setAnimListener(this);
		
		blast = new Blast(tantraEffect);
		
		
		// Scales the -6 starting offsets to the screen's vertical scale.
		pushUp = Util.getScaleValue(pushUp, Constant.yScale);
		pushDown = Util.getScaleValue(pushDown, Constant.yScale);
	}

	/**
	 * If load never ran, it is called first so that each sheet exists before unload is called on
	 * it.
	 */
	public void unload() {
		if (tantraHero == null)
			load();
		tantraHero.unload();
		tantraBike.unload();
		tantraGravity.unload();
		tantraSpeed.unload();
		tantraEffect.unload();
		parabolicPath=null;
		parabolicPathShip=null;
		
		Constant.IMG_ICON_POWER_BIKE.clear();
		Constant.IMG_ICON_POWER_SHIP.clear();
		Constant.IMG_ICON_POWER_SHIELD.clear();
		Constant.IMG_ICON_POWER_GRAVITY.clear();
		Constant.IMG_ICON_POWER_SPEED.clear();
		Constant.IMG_HURDLES_BOX.clear();
		Constant.IMG_HURDLES_DRUM.clear();
		Constant.IMG_END.clear();
	
		
	}

	public JetPackHero() {
		

	}

	/**
	 * Puts the hero at half the screen height and one eighth of the width, discards the old
	 * exhaust, and rebuilds both jump paths from that position. It also clears the jump, thrust,
	 * effect and shield timers and selects the bike power. That power only takes effect while the
	 * collision state is HERO_COLLISION_PAWOR.
	 */
	@Override
	public void reset() {
		hero_Ypos = Constant.HEIGHT >> 1;
		hero_XPos =  Constant.WIDTH >> 3;
		
		if(fireBubbleHolder != null) {
			fireBubbleHolder = null;
		}
		resetShieldWaitTime();
		fireBubbleHolder = new Vector();
		parabolicPath = new ProjectileMotion();
		parabolicPath.setTag("Bike");
		parabolicPath.initFromHeight(hero_XPos,
				hero_Ypos, Constant.HEIGHT >> 1, 90);
		// For the xres resource directory the bike path steps at four times the base motion speed.
		// Otherwise it steps at eight times.
		if(Resources.getResDirectory() == "xres") {
			parabolicPath.setUpdateSpeed(Constant.HERO_MOTION_SPEED << 2);
		}else {
			parabolicPath.setUpdateSpeed(Constant.HERO_MOTION_SPEED << 3);
		}
		
		isJump = false;
		isUpKeyPressed = false;
		parabolicPathShip = new ProjectileMotion();
		parabolicPathShip.initFromHeight(hero_XPos,
				hero_Ypos, Constant.HEIGHT >> 1, 90);
		// The ship path uses half the bike's rate: twice the base speed for xres and four times
		// otherwise.
		if(Resources.getResDirectory() == "xres") {
			parabolicPathShip.setUpdateSpeed(Constant.HERO_MOTION_SPEED << 1);
		}else {
			parabolicPathShip.setUpdateSpeed(Constant.HERO_MOTION_SPEED << 2);
		}
		
		parabolicPathShip.setGravity(parabolicPathShip.getGravity()<<1);
		blast.reset();
		trailSmokeCounter = 0;
		speedAnimWait=0;
		shipFlyingWait = 0;
		iscircleEffect = false;
		shieldWaitTime = SHIELD_WAIT_STOP;
		heroPawor=HERO_PAWOR_BIKE;
	}


	@Override
	public void update() {
		if (JetPackEngine.getHeroCollision() != Constant.HERO_COLLISION_PAWOR) {
			upKeyHandleLinear();
		} else {
			if(heroPawor == HERO_PAWOR_BIKE) {				
				bikeUpdate();
			} else if (heroPawor == HERO_PAWOR_SHIP) {
				shipUpdate();
			}
			else if(heroPawor == HERO_PAWOR_SPEED) {
				speedUpdate();
			}
			else if (heroPawor == HERO_PAWOR_GRAVITY) {
				gravityUpdate();
			}else if(heroPawor == HERO_PAWOR_SHIELD) {
				upKeyHandleLinear();
				if(shieldWaitTime== 1){
					shieldPawor = SHIELD_BLAST;
					shieldWaitTime--;
				}else {
					shieldWaitTime--;
				}
			}
		}

		// Emits three exhaust points per frame, at 1/16, 1/8 and 1/4 of the hero width to the
		// right of its x and three quarters of the way down its height. This runs while thrusting
		// with no collision, or in shield mode.
		if((JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_NONOCCURED || heroPawor == HERO_PAWOR_SHIELD) && isUpKeyPressed) {
			fireBubbleHolder.addElement(new Point(hero_XPos + (getWidth() >> 3), hero_Ypos + (getHeight() - (getHeight() >> 2))));
			fireBubbleHolder.addElement(new Point(hero_XPos + (getWidth() >> 4), hero_Ypos + (getHeight() - (getHeight() >> 2))));
			fireBubbleHolder.addElement(new Point(hero_XPos + (getWidth() >> 2), hero_Ypos + (getHeight() - (getHeight() >> 2))));
		}
		
		// Walks the Vector backwards so that removeElementAt does not skip the next element. Each
		// point sinks by half the motion speed and drifts left by a quarter of it per frame. The
		// jet fire animation loops because animationOver resets it, so points survive while it
		// keeps playing.
		for(int i = fireBubbleHolder.size() - 1; i >= 0; i--) {
			Point bubblePoint = (Point) fireBubbleHolder.elementAt(i);
			if( bubblePoint.getY() < Constant.GROUNDY && bubblePoint.getX() >= 0 &&!animGroupHero.getAnim(HERO_JET_FIRE).isAnimationOver()) {
					bubblePoint.setY(bubblePoint.getY() + (Constant.HERO_MOTION_SPEED >> 1));
				bubblePoint.setX(bubblePoint.getX() - (Constant.HERO_MOTION_SPEED >> 2));
			} else {
				fireBubbleHolder.removeElementAt(i);
			}
		}
		// After the level has ended, the hero slides right at half the game speed. Once it is past
		// WIDTH plus an eighth of its width, level mode switches to the challenge-won state.
		if (JetPackCanvas.getInstance().jetPackEngine.end) {
			if (hero_XPos < Constant.WIDTH + (getWidth() >> 3)) {
				hero_XPos += JetPackEngine.getGameSpeed() >> 1;
			}
			else {
				if(JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().isInLevelMode()){
					JetPackCanvas.getInstance().setGameState(Constant.GAME_CHALLENGE_WON);
				}
			}

		}


	}

	/**
	 * Draws the hero for the current collision state first. The blast is drawn only while its
	 * animation continues and the game is paused, lost or over, or speed mode is active.
	 */
	public void paint(Canvas g, Paint paintObject) {
		if (JetPackEngine.getHeroCollision() != Constant.HERO_COLLISION_PAWOR) {
			heroCollisionAndNoncollisionPaint(g, paintObject);
		} else{
			heroPaworPaint(g, paintObject);
		}
		if(blast.isAnimationBlastContinue() && (JetPackCanvas.getInstance().getGameState() == Constant.GAME_PAUSE || heroPawor == HERO_PAWOR_SPEED 
				|| JetPackCanvas.getInstance().getGameState() == Constant.GAME_CHALLENGE_LOST || JetPackCanvas.getInstance().getGameState() == Constant.GAME_OVER)) {
			blast.paint(g, paintObject);
		}else if(((!blast.isAnimationBlastContinue() && JetPackCanvas.getInstance().getGameState() == Constant.GAME_PAUSE && !effectWait)
				|| (blast.isAnimationBlastContinue() && heroPawor == HERO_PAWOR_SPEED&& !effectWait)) 
				&& JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY && !JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.isVisible()) {
			JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
		}
		
		if (iscircleEffect) {
			GraphicsUtil.drawCircleEffect(g, hero_XPos, hero_Ypos, circleDimation, 0, 360);
			circleDimation += Constant.WIDTH >> 2;
			if (circleDimation > Constant.WIDTH << 1) {
				iscircleEffect = false;
				circleDimation = 0;
			}
		}
	}

	/**
	 * Exhaust points within one motion step of the ground are drawn as bursting bubbles, and the
	 * rest as jet fire. The hero is then drawn in one of three cases: flying or walking with no
	 * collision, falling in the air after a collision, or lying on the ground after a collision.
	 */
	public void heroCollisionAndNoncollisionPaint(Canvas g, Paint paintObject) {
		for (int i = (fireBubbleHolder.size() - 1); i >= 0; i--) {
			Point firePoint = (Point) fireBubbleHolder.elementAt(i);
			if (firePoint.getY() >= Constant.GROUNDY - Constant.HERO_MOTION_SPEED) {
				animGroupHero.getAnim(HERO_JET_FIER_BUBBLE_BLAST).render(
						g, firePoint.getX(), firePoint.getY(), 0, false, paintObject);
			} else {
				animGroupHero.getAnim(HERO_JET_FIRE).render(g,  firePoint.getX(), firePoint.getY(), 0, false, paintObject);
			}
		}
		
		if (JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_NONOCCURED) {
			if (isUpKeyPressed) {
								
				if (heroNoPaworType ==HERO_UP_FROM_GROUND) {
					animGroupHero.getAnim(HERO_UP_FROM_GROUND).render(g, hero_XPos, hero_Ypos, 0, false, paintObject);
				} else {
					animGroupHero.getAnim(HERO_FLY).render(g, hero_XPos, hero_Ypos, 0, false, paintObject);
				}
				animGroupHero.getAnim(HERO_SHADOW).render(g, hero_XPos, Constant.GROUNDY, 0, true, paintObject);

			} else {
				if (heroNoPaworType == HERO_DOWN_ON_GROUND) {

					animGroupHero.getAnim(HERO_DOWN_ON_GROUND).render(g, hero_XPos, hero_Ypos, 0, false, paintObject);

				}

				else if (heroNoPaworType == HERO_WALKING) {
					// In the in-game menus the static frame 0 is drawn, so the walking animation
					// does not advance behind the menu.
					if(JetPackCanvas.getInstance().getGameState() == Constant.GAME_INGAME_MENU || JetPackCanvas.getInstance().getGameState() == Constant.GAME_INGAME_MENU_LEVEL) {
						tantraHero.DrawFrame(g, 0, hero_XPos, hero_Ypos, 0);
					}else {
						animGroupHero.getAnim(HERO_WALKING).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
					}
					
				} else {
					animGroupHero.getAnim(HERO_FLY).render(g, hero_XPos, hero_Ypos, 0, false, paintObject);
				}

			}
			animGroupHero.getAnim(HERO_SHADOW).render(g, hero_XPos, Constant.GROUNDY, 0, true, paintObject);

		} else if (hero_Ypos < Constant.GROUNDY - getHeight()) {

			animGroupEffectAndShield.getAnim(JetPackHero.EFFECT_BLAST).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			// The trail length grows by one every two paints: counter values 1, 2, 3 and 4 give
			// lengths 1, 2, 2 and 3.
			blast.trailPaint(g, (++trailSmokeCounter/2)+1, hero_XPos, hero_Ypos, paintObject);
			animGroupHero.getAnim(HERO_FALL).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			animGroupHero.getAnim(HERO_JET_PACK_FALL).render(g, hero_XPos,hero_Ypos, 0, true, paintObject);

		} else {
			// On the ground this draws HERO_TOUTCH_GROUND. Its completion after a collision is what
			// moves the game to the game-over state in animationOver.
			animGroupHero.getAnim(HERO_TOUTCH_GROUND).render(g, hero_XPos, getHeight()+ hero_Ypos, 0, false, paintObject);
			animGroupHero.getAnim(HERO_JET_GROUND).render(g, hero_XPos, getHeight()+hero_Ypos, 0, false, paintObject);
			
		}
	}

	

	/**
	 * Draws nothing if heroPawor holds any value other than the five powers.
	 */
	public void heroPaworPaint(Canvas g, Paint paintObject) {
		if(heroPawor == HERO_PAWOR_BIKE) {
			bikePaint(g, paintObject);
		} else if (heroPawor == HERO_PAWOR_SHIP) {
			shipPaint(g, paintObject);
		}
		else if(heroPawor == HERO_PAWOR_SPEED) {
			speedPaint(g, paintObject);
		}
		else if (heroPawor == HERO_PAWOR_GRAVITY) {
			gravityPaint(g, paintObject);
		} else if (heroPawor == HERO_PAWOR_SHIELD) {
			shieldPaint(g, paintObject);
		}
	}
	/**
	 * While jumping, the hero follows the bike parabola. When not jumping and the path is not on
	 * its second half, the hero drops two motion steps per frame and is clamped to the ground
	 * line. BIKE_UP and BIKE_FRAME_FROM_GT are both 1, so every clamp here uses the same frame
	 * height.
	 */
	private void bikeUpdate() {
		boolean useBikeUpdate = false;
		if (isJump) {
			parabolicPath.update();
			hero_XPos = parabolicPath.getX();
			hero_Ypos = parabolicPath.getY();
			// Keeps a crash animation from being replaced by BIKE_UP in the middle of a jump, so
			// BIKE_BLAST can finish and end the power in animationOver.
			if(bikeShipPawor != BIKE_BLAST) {
			bikeShipPawor = BIKE_UP;
			}
			
		}
		else if(!parabolicPath.isOnHalf()){
			useBikeUpdate  = true;
			if(hero_Ypos <= Constant.GROUNDY - (tantraBike.getFrameHeight(BIKE_UP) + Constant.HERO_MOTION_SPEED) ) {
				hero_Ypos += Constant.HERO_MOTION_SPEED<<1;
			}else {
				hero_Ypos = Constant.GROUNDY - tantraBike.getFrameHeight(BIKE_UP);
			}
			
		}

		// Lands the bike when it has passed the ground line while on the path's second half. The
		// snap puts hero_Ypos exactly on the line, so on the next frame this test fails and the
		// landing sound does not repeat.
		if (hero_Ypos > Constant.GROUNDY - tantraBike.getFrameHeight(BIKE_FRAME_FROM_GT) && parabolicPath.isOnHalf()) {
			if (isJump) {
				hero_Ypos = Constant.GROUNDY - tantraBike.getFrameHeight(BIKE_FRAME_FROM_GT);
				isJump = false;
			}
			bikeShipPawor = BIKE_JUMP;
			SoundManager.getInstance().playSound(SoundManager.SOUND_BIKELAND);
		}else if(hero_Ypos < Constant.GROUNDY - tantraBike.getFrameHeight(BIKE_FRAME_FROM_GT) && !isJump && bikeShipPawor == BIKE_RUN && !useBikeUpdate) {
			if(hero_Ypos <= Constant.GROUNDY - (tantraBike.getFrameHeight(BIKE_FRAME_FROM_GT) + Constant.HERO_MOTION_SPEED) ) {
				hero_Ypos += Constant.HERO_MOTION_SPEED<<1;
			}else {
				hero_Ypos = Constant.GROUNDY - tantraBike.getFrameHeight(BIKE_FRAME_FROM_GT);
			}
		}

	}
	
	/**
	 * While a jump is active, or the ship is higher than one motion step above the ground line, it
	 * keeps following the ship parabola. Otherwise it is snapped to the ground, and a landing
	 * after a jump plays SHIPE_JUMP. isJump is cleared in animationOver on the third
	 * SHIPE_FLYING_SPARK completion after the last tap.
	 */
	private void shipUpdate() {
		if (isJump) {
			parabolicPathShip.update();
			hero_XPos = parabolicPathShip.getX();
			hero_Ypos = parabolicPathShip.getY();
			isShipJumpOnGround =true;
			
		}
		else if(hero_Ypos <= Constant.GROUNDY - (tantraBike.getFrameHeight(SHIPE_JUMP )+ Constant.HERO_MOTION_SPEED) ) {
			parabolicPathShip.update();
			hero_XPos = parabolicPathShip.getX();
			hero_Ypos = parabolicPathShip.getY();
		}else {
			if(isShipJumpOnGround) {
				bikeShipPawor = SHIPE_JUMP;
			}
			hero_Ypos = Constant.GROUNDY - tantraBike.getFrameHeight(SHIPE_JUMP);
		}
	}

	/**
	 * Each frame the hero moves by gravityUpDownMotion. It is clamped to UPY near the top and to
	 * the ground line at the bottom, and the matching resting state is entered there. In between,
	 * the state follows the sign of the motion. The inequality guards make each sound play once
	 * per transition. Nothing moves once the blast state has been set.
	 */
	private void gravityUpdate() {
		if(gravityPawor != GRAVITY_BLAST) {
			hero_Ypos += gravityUpDownMotion;

			if (hero_Ypos < Constant.HERO_MOTION_SPEED) {
				hero_Ypos = Constant.UPY;
				if(gravityPawor != GRAVITY_UP) {
					gravityPawor = GRAVITY_UP;
					SoundController.soundPlayController(SoundManager.SOUND_GRAVITY_SPARK_LOOP);
				}
			}
			else if(hero_Ypos >= Constant.GROUNDY - tantraGravity.getFrameHeight(GRAVITY_DOWN_ROTATE)) {
				hero_Ypos = Constant.GROUNDY - tantraGravity.getFrameHeight(GRAVITY_DOWN_ROTATE);
				if(gravityPawor != GRAVITY_DOWN) {
					gravityPawor = GRAVITY_DOWN;
					SoundController.soundPlayController(SoundManager.SOUND_GRAVITY_SPARK_LOOP);
				}
			}

			else if (gravityUpDownMotion > 0) {
				if(gravityPawor != GRAVITY_DOWN_ROTATE) {
					gravityPawor = GRAVITY_DOWN_ROTATE;
					SoundManager.getInstance().stopSound(SoundManager.SOUND_GRAVITY_SPARK_LOOP);
					SoundManager.getInstance().playSound(SoundManager.SOUDN_GRAVITY_TOGGLE);
				}

			} else {
				if(gravityPawor != GRAVITY_UP_ROTATE) {
					gravityPawor = GRAVITY_UP_ROTATE;
					SoundManager.getInstance().playSound(SoundManager.SOUDN_GRAVITY_TOGGLE);

				}
			}
		}
	}

	/**
	 * GET_READY holds the hero at half the height and slides it left by WIDTH/32 per frame. START
	 * slides it right by the same step until it passes half the width. END slides it back to
	 * WIDTH/8 unless the level has ended.
	 */
	private void speedUpdate() {
		if(speedPawor == SPEED_GET_READY) {
			hero_Ypos = Constant.HEIGHT >> 1;
			hero_XPos -= ((Constant.WIDTH>>2) >> 3);
		}else if(speedPawor == SPEED_START){
			if(hero_XPos <= Constant.WIDTH>>1 ) {
				hero_XPos += ((Constant.WIDTH>>2) >> 3);
			}
			// Consumes one SPEED_START completion per flag. Completions 1 to 16 raise the counter
			// to 16, and the 17th sees 16 > 15. That one restores the minimum game speed, switches
			// to SPEED_END and triggers the screen blast and ring once, unless the ring is already
			// running.
			if(isspeedAnimWait) {
				if(speedAnimWait > speedAnimWaitStop) {
					speedAnimWait=0;
					JetPackEngine.setGameSpeed(Constant.SPEED_GAME_MIN);
					speedPawor = SPEED_END;
					if(!JetPackCanvas.getInstance().jetPackEngine.jetPackHero.isIscircleEffect()) {
						JetPackCanvas.getInstance().jetPackEngine.blastOnScreen();
						JetPackCanvas.getInstance().jetPackEngine.jetPackHero.setIscircleEffect(true);
					}
				
				}
				else {
					speedAnimWait++;
				}
				
				isspeedAnimWait = false;
			}
		}else if(speedPawor == SPEED_END && !JetPackCanvas.getInstance().jetPackEngine.end ) {
			if(hero_XPos >= (Constant.WIDTH>>3)) {
				hero_XPos -=  (Constant.WIDTH>>5);
			}else{
				hero_XPos = Constant.WIDTH>>3;
			}
		}
	}
	
	/**
	 * Ignored while paused. With no power, a press starts climbing and the jet loop sound. With a
	 * power, the effect depends on it. The bike jumps only when not already jumping and within
	 * twice the BIKE_UP frame height of the ground. Every ship tap restarts the jump from the
	 * current position, even mid-air. Gravity reverses direction. The shield climbs.
	 */
	private void heroKeyMovement() {
		if(JetPackCanvas.getInstance().getGameState() != Constant.GAME_PAUSE) {
			if(JetPackEngine.getHeroCollision() != Constant.HERO_COLLISION_PAWOR) {
				isUpKeyPressed = true;
				SoundController.soundPlayController(SoundManager.SOUND_JET_FLY_LOOP);
			}
			else if(!isJump &&heroPawor == HERO_PAWOR_BIKE && hero_Ypos > Constant.GROUNDY - (tantraBike.getFrameHeight(BIKE_UP)<<1)) {
				parabolicPath.initFromHeight(hero_XPos,
						hero_Ypos,Constant.HEIGHT >> 1, 90);
				isJump = true;
			}
			else if(heroPawor == HERO_PAWOR_SHIP) {
				isJump = true;
				if(JetPackCanvas.getInstance().getGameState() == Constant.GAME_PLAY) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_SPACE_SHIP_BURST);
				}
				parabolicPathShip.initFromHeight(hero_XPos, hero_Ypos, tantraBike.getFrameHeight(SHIPE_JUMP), 90);
				shipFlyingWait = 0;
			}
			else if(heroPawor == HERO_PAWOR_GRAVITY) {
				gravityUpDownMotion = -gravityUpDownMotion;
			} else if(heroPawor == HERO_PAWOR_SHIELD) {
				isUpKeyPressed = true;
			}
		}
	
	}

	/**
	 * effectWait is set by setHeroPawor and cleared when the EFFECT_RING animation ends. While it
	 * is set, the ring is drawn and the shield's get-ready animation is held back. isspeedAnimWait
	 * carries each SPEED_START completion from animationOver to speedUpdate.
	 */
	boolean effectWait=false,isspeedAnimWait=false;
	/**
	 * BIKE_SMOKE is drawn last, over whichever bike state is active.
	 */
	private void bikePaint(Canvas g, Paint paintObject) {
		if(effectWait) {
			effectPaint(g, EFFECT_RING, paintObject);
		}
		if(bikeShipPawor == BIKE_GET_READY) {
			animGroupShipBike.getAnim(BIKE_GET_READY).render(g, hero_XPos, hero_Ypos, 0, false, paintObject);
		}else if(bikeShipPawor == BIKE_RUN) {
			animGroupShipBike.getAnim(BIKE_RUN).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}else if(bikeShipPawor == BIKE_UP) {
			animGroupShipBike.getAnim(BIKE_UP).render(g, hero_XPos, hero_Ypos, 0, false, paintObject);
		}else if (bikeShipPawor == BIKE_BLAST) {
			animGroupShipBike.getAnim(BIKE_BLAST).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}else if (bikeShipPawor == BIKE_JUMP) {
			animGroupShipBike.getAnim(BIKE_JUMP).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			// During a landing near the ground, two smoke puffs are drawn at the bottom, one under
			// the left edge and one a BIKE_UP frame width to the right.
			if(hero_Ypos >= Constant.GROUNDY - tantraBike.getFrameHeight(BIKE_UP)) {
				animGroupEffectAndShield.getAnim(EFFECT_SMOKE).render(g, hero_XPos, hero_Ypos+getHeight(), 0, true, paintObject);
				animGroupEffectAndShield.getAnim(EFFECT_SMOKE).render(g, hero_XPos+tantraBike.getFrameWidth(BIKE_UP), hero_Ypos+getHeight(), 0, true, paintObject);
			}
		}
		animGroupShipBike.getAnim(BIKE_SMOKE).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
	}

	private void shipPaint(Canvas g, Paint paintObject) {
		if(effectWait) {
			effectPaint(g, EFFECT_RING, paintObject);
		}
		if(bikeShipPawor == SHIPE_GET_READY) {
			animGroupShipBike.getAnim(SHIPE_GET_READY).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}
		else if(bikeShipPawor == SHIPE_RUN) {
			animGroupShipBike.getAnim(SHIPE_RUN).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		
			// The flying spark is drawn during a jump, and the ground spark when the ship rests on
			// the ground line.
			if(isJump) {
				animGroupShipBike.getAnim(SHIPE_FLYING_SPARK).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			}
			else if (hero_Ypos >= Constant.GROUNDY - tantraBike.getFrameHeight(SHIPE_JUMP)) {
				animGroupShipBike.getAnim(SHIPE_GROUND_SPARK).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
				
			}
		
		}else if (bikeShipPawor == SHIELD_COLLIED) {
			animGroupShipBike.getAnim(SHIPE_BLAST).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}else if (bikeShipPawor == SHIPE_JUMP) {
			animGroupShipBike.getAnim(SHIPE_JUMP).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			
			if(hero_Ypos >= Constant.GROUNDY - tantraBike.getFrameHeight(SHIPE_JUMP)) {
				animGroupShipBike.getAnim(SHIPE_GROUND_SPARK).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			}
			
		}
	}

	/**
	 * The two arrows sit half a width to the left and one width to the right of the hero. Down and
	 * up swap which arrow is drawn at the top and which at the bottom.
	 */
	private void gravityPaint(Canvas g, Paint paintObject) {
		if(effectWait) {
			effectPaint(g, EFFECT_RING, paintObject);
		}
	
		if(gravityPawor == GRAVITY_GET_READY) {
			animGroupGravity.getAnim(GRAVITY_GET_READY).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}
		else if (gravityPawor == GRAVITY_DOWN_ROTATE) {
			animGroupGravity.getAnim(GRAVITY_DOWN_ROTATE).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			animGroupGravity.getAnim(GRAVITY_DOWN_ARROW).render(g, hero_XPos - (getWidth() >> 1), hero_Ypos, 0, true, paintObject);
			animGroupGravity.getAnim(GRAVITY_DOWN_ARROW).render(g, hero_XPos + getWidth(), hero_Ypos +getHeight(), 0, true, paintObject);
		}else if (gravityPawor == GRAVITY_UP_ROTATE) {
			animGroupGravity.getAnim(GRAVITY_UP_ROTATE).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			animGroupGravity.getAnim(GRAVITY_UP_ARROW).render(g, hero_XPos - (getWidth() >> 1), hero_Ypos+getHeight(), 0, true, paintObject);
			animGroupGravity.getAnim(GRAVITY_UP_ARROW).render(g, hero_XPos + getWidth(), hero_Ypos, 0, true, paintObject);
		}else if (gravityPawor == GRAVITY_DOWN) {
			animGroupGravity.getAnim(GRAVITY_DOWN).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			animGroupGravity.getAnim(GRAVITY_DOWN_SPARK).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}else if (gravityPawor == GRAVITY_UP) {
			animGroupGravity.getAnim(GRAVITY_UP).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
			animGroupGravity.getAnim(GRAVITY_UP_SPARK).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}else if(gravityPawor == GRAVITY_BLAST) {
			animGroupGravity.getAnim(GRAVITY_BLAST).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);	
		}
	}

	/**
	 * Any speed state other than GET_READY or START draws the end animation.
	 */
	private void speedPaint(Canvas g, Paint paintObject) {
		if(effectWait) {
			effectPaint(g, EFFECT_RING, paintObject);
		}
		if(speedPawor == SPEED_GET_READY) {
			animGroupSpeed.getAnim(SPEED_GET_READY).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}else if(speedPawor == SPEED_START){
			animGroupSpeed.getAnim(SPEED_START).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}else{
			animGroupSpeed.getAnim(SPEED_END).render(g, hero_XPos, hero_Ypos, 0, true, paintObject);
		}
		
		
	}
	
	/**
	 * Every call in this class passes EFFECT_RING. EFFECT_BLAST draws four copies, at the centre,
	 * lower left, upper right and top middle, and any other id draws smoke at the centre.
	 */
	private void effectPaint(Canvas g, int animID, Paint paintObject) {
		if(animID == EFFECT_RING) {
			animGroupEffectAndShield.getAnim(EFFECT_RING).render(g, hero_XPos + (getWidth() >> 1), hero_Ypos + (getHeight() >> 1), 0, false, paintObject);
		} else if(animID == EFFECT_BLAST) {
			animGroupEffectAndShield.getAnim(EFFECT_BLAST).render(g, hero_XPos + (getWidth() >> 1), hero_Ypos + (getHeight() >> 1), 0, false, paintObject);
			animGroupEffectAndShield.getAnim(EFFECT_BLAST).render(g, hero_XPos , hero_Ypos +getHeight(), 0, false, paintObject);
			animGroupEffectAndShield.getAnim(EFFECT_BLAST).render(g,hero_XPos +getWidth(), hero_Ypos, 0, false, paintObject);
			animGroupEffectAndShield.getAnim(EFFECT_BLAST).render(g, hero_XPos + (getWidth() >> 1), hero_Ypos, 0, false, paintObject);
		} else {
			animGroupEffectAndShield.getAnim(EFFECT_SMOKE).render(g, hero_XPos + (getWidth() >> 1), hero_Ypos + (getHeight() >> 1), 0, false, paintObject);
		}
	}

	
	/**
	 * In shield mode getWidth and getHeight return the shield frame's size. The hero is therefore
	 * drawn inside it, shifted right by half minus an eighth of that width and down by half its
	 * height. The walking animation is used only when the hero is exactly on the ground line.
	 */
	private void shieldPaint(Canvas g, Paint paintObject) {
		
		if(isUpKeyPressed) {
			if(hero_Ypos > Constant.GROUNDY - getHeight() - JetPackEngine.getGameSpeed()){
				animGroupHero.getAnim(HERO_UP_FROM_GROUND).render(g, hero_XPos + (getWidth() >> 1) - (getWidth() >> 3), hero_Ypos + (getHeight() >> 1), 0, false, paintObject);
			} else {
				animGroupHero.getAnim(HERO_FLY).render(g, hero_XPos + (getWidth() >> 1) - (getWidth() >> 3), hero_Ypos + (getHeight() >> 1), 0, false, paintObject);
			}
		} else{
			if(hero_Ypos == Constant.GROUNDY - getHeight()){
				animGroupHero.getAnim(HERO_WALKING).render(g, hero_XPos + (getWidth() >> 1) - (getWidth() >> 3), hero_Ypos + (getHeight() >> 1), 0, true, paintObject);
			} else if(hero_Ypos > Constant.GROUNDY - getHeight() - JetPackEngine.getGameSpeed()) {
				animGroupHero.getAnim(HERO_DOWN_ON_GROUND).render(g, hero_XPos + (getWidth() >> 1) - (getWidth() >> 3), hero_Ypos + (getHeight() >> 1), 0, false, paintObject);
			} else {
				animGroupHero.getAnim(HERO_FLY).render(g, hero_XPos + (getWidth() >> 1) - (getWidth() >> 3), hero_Ypos + (getHeight() >> 1), 0, false, paintObject);
			}
		}
		
		
		if(effectWait) {
			effectPaint(g, EFFECT_RING, paintObject);
		}
		// The shield layer is drawn at the frame's centre plus a further quarter of its height.
		// Its get-ready animation waits until the pickup ring has finished.
		if(shieldPawor== SHIELD_GET_READY && !effectWait) {
			animGroupEffectAndShield.getAnim(SHIELD_GET_READY).render(g, hero_XPos + (getWidth() >> 1), hero_Ypos + (getHeight() >> 1)+(getHeight()>>2), 0, true, paintObject);
		}else if(shieldPawor== SHIELD_START){
			animGroupEffectAndShield.getAnim(SHIELD_START).render(g, hero_XPos + (getWidth() >> 1), hero_Ypos + (getHeight() >> 1)+(getHeight()>>2), 0, true, paintObject);
		}else if(shieldPawor== SHIELD_BLAST){
			animGroupEffectAndShield.getAnim(SHIELD_BLAST).render(g, hero_XPos + (getWidth() >> 1), hero_Ypos + (getHeight()  >> 1)+(getHeight()>>2), 0, true, paintObject);
		} else if(shieldPawor== JetPackHero.SHIELD_COLLIED){
			animGroupEffectAndShield.getAnim(SHIELD_COLLIED).render(g, hero_XPos + (getWidth() >> 1), hero_Ypos + (getHeight() >> 1)+(getHeight()>>2), 0, true, paintObject);
		}

	}

	/**
	 * Both the fire key and the up key trigger the same movement.
	 */
	protected void keyPressed(int keyCode, int gameKey) {
		if (Util.isFirePressed(keyCode, gameKey) || Util.isUpPressed(keyCode, gameKey)) {
			heroKeyMovement();
			
		}
	}

	/**
	 * Releasing any key stops thrusting.
	 */
	public void keyReleased(int keyCode, int gameKey) {
		isUpKeyPressed = false;
	}

	/**
	 * The hero climbs when thrusting with no collision, or with an active shield. Each climb step
	 * is HERO_MOTION_SPEED + pushDown, and pushDown then grows by 2. With a speed of 8 and an
	 * offset of -6, the steps are 2, 4, 6 and so on. The step is taken only if it cannot pass UPY;
	 * otherwise the hero is clamped to UPY.
	 */
	public void upKeyHandleLinear() {

		if ((isUpKeyPressed && 	JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_NONOCCURED) || 
				(isUpKeyPressed && shieldPawor== SHIELD_START && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) ) {
			pushUp = Util.getScaleValue(-6, Constant.yScale);
			if (hero_Ypos > Constant.UPY + Constant.HERO_MOTION_SPEED+pushDown) {
				hero_Ypos -= (Constant.HERO_MOTION_SPEED+pushDown);
				pushDown+=2;
			} else {
				hero_Ypos = Constant.UPY;
			}

		} else {
			// The fall mirrors the climb through pushUp. If the hero is airborne while still
			// marked as walking, the state becomes UP_FROM_GROUND. Reaching the ground snaps the
			// hero to the line and starts the DOWN_ON_GROUND animation.
			pushDown = Util.getScaleValue(-6, Constant.yScale);
			if (hero_Ypos <= Constant.GROUNDY - (getHeight() + Constant.HERO_MOTION_SPEED+pushUp)) {

				
				hero_Ypos += (Constant.HERO_MOTION_SPEED+pushUp);
				pushUp+=2;
				if (heroNoPaworType == HERO_WALKING) {
					heroNoPaworType = HERO_UP_FROM_GROUND;

				}
			} else {
				hero_Ypos = Constant.GROUNDY - getHeight();
				
				if (heroNoPaworType == HERO_FLY || heroNoPaworType == HERO_UP_FROM_GROUND) {
					heroNoPaworType = HERO_DOWN_ON_GROUND;
				}
			}

		}
	}

	/**
	 * Called by every animation this object listens to. In power mode, each get-ready completion
	 * resumes GAME_PLAY unless the help is showing, and starts the power's running state. Each
	 * blast completion sets the collision state back to HERO_COLLISION_NONOCCURED, which returns
	 * control to the jetpack code. After a collision, the touch-ground animation ends the run.
	 * With no collision, the jet fire animation loops and the take-off and landing transitions
	 * finish.
	 */
	@Override
	public void animationOver(GAnim anim) {
		if (JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {
			if(heroPawor == HERO_PAWOR_BIKE) {
				if(anim.getAnimId() == BIKE_GET_READY) {
					isJump = false;
					bikeShipPawor = BIKE_RUN;
					if (JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY && !JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.isVisible()) {
						JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
					SoundController.soundPlayController(SoundManager.SOUND_BIKELOOP);
				}else if (anim.getAnimId() == BIKE_JUMP) {
					bikeShipPawor = BIKE_RUN;
				} else if(anim.getAnimId() == BIKE_BLAST) {
					JetPackEngine.setHeroCollision(Constant.HERO_COLLISION_NONOCCURED);
					if (JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY && !JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.isVisible()) {
						JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
					SoundManager.getInstance().stopSound(SoundManager.SOUND_BIKELOOP);
					isUpKeyPressed = false;
				}
				
			}
			else if(heroPawor == HERO_PAWOR_SHIP) {
				if(anim.getAnimId() == SHIPE_GET_READY) {
					isJump = false;
					if (JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY && !JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.isVisible()) {
						JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
					// Restarts the ship path from wherever the get-ready animation left the hero,
					// so its first descent begins there.
					parabolicPathShip.initFromHeight(hero_XPos,
							hero_Ypos, tantraBike.getFrameHeight(SHIPE_JUMP), 90);
					SoundController.soundPlayController(SoundManager.SOUND_SPACE_SHEPLOOP);
					bikeShipPawor = SHIPE_RUN;
				} else if(anim.getAnimId() == SHIPE_BLAST) {
					isUpKeyPressed = false;
					JetPackEngine.setHeroCollision(Constant.HERO_COLLISION_NONOCCURED);
					SoundManager.getInstance().stopSound(SoundManager.SOUND_SPACE_SHEPLOOP);
					if (JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY && !JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.isVisible()) {
						JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
				}else if (anim.getAnimId() == SHIPE_JUMP) {
					isShipJumpOnGround = false;
					bikeShipPawor = SHIPE_RUN;
				}
				if(anim.getAnimId() == SHIPE_FLYING_SPARK) {
					if(shipFlyingWait <2) {
						shipFlyingWait++;
					}else {
						isJump = false;
					}
					
				}
			
				
			}
			else if(heroPawor == HERO_PAWOR_SPEED) {
				if(anim.getAnimId() == SPEED_GET_READY) {
					if (JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY && !JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.isVisible()) {
						JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
					speedPawor = SPEED_START;
					SoundManager.getInstance().stopSound();
					SoundManager.getInstance().playSound(SoundManager.SOUND_SPEED);
					JetPackEngine.setGameSpeed(Constant.SPEED_GAME_MAX);
				} else if(anim.getAnimId() == SPEED_START) {
					isspeedAnimWait = true;
				} else if (anim.getAnimId() == SPEED_END) {
					JetPackEngine.setHeroCollision(Constant.HERO_COLLISION_NONOCCURED);
					isUpKeyPressed = false;
					heroPawor=HERO_PAWOR_BIKE;
					JetPackCanvas.getInstance().jetPackEngine.blastOnScreen();
					if(!JetPackCanvas.getInstance().jetPackEngine.end) {
						hero_XPos = (Constant.WIDTH>>3);
					}
					JetPackCanvas.getInstance().jetPackEngine.blastOnScreen();
				}
				
			}
			else if (heroPawor == HERO_PAWOR_GRAVITY) {
				if(anim.getAnimId() == GRAVITY_GET_READY) {
					if (JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY && !JetPackCanvas.getInstance().jetPackEngine.interactiveHelp.isVisible()) {
						JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
					// GRAVITY_FRAME_FROM_GT equals GRAVITY_DOWN_ROTATE, so gravityUpdate and
					// gravityPaint start from the down-rotate state.
					gravityPawor = GRAVITY_FRAME_FROM_GT;
					
				} else if(anim.getAnimId() == GRAVITY_BLAST) {
					isUpKeyPressed = false;
					JetPackEngine.setHeroCollision(Constant.HERO_COLLISION_NONOCCURED);
					if (JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY ) {
						JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
				}
			}
			else if (heroPawor == HERO_PAWOR_SHIELD) {
				
				// A get-ready completion only counts once the pickup ring has finished. While
				// effectWait is true, the get-ready animation is not drawn.
				if(anim.getAnimId() == SHIELD_GET_READY && !effectWait) {
					if (JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY) {
						JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
					shieldPawor = SHIELD_START;
					isJump = false;
					isUpKeyPressed = false;
				} else if(anim.getAnimId() == SHIELD_BLAST) {
					isUpKeyPressed = false;
					SoundManager.getInstance().stopSound(SoundManager.SOUND_SPACE_SHEPLOOP);
					JetPackCanvas.getInstance().jetPackEngine.blastOnScreen();
					iscircleEffect = true;
					JetPackEngine.setHeroCollision(Constant.HERO_COLLISION_NONOCCURED);
					if (JetPackCanvas.getInstance().getGameState() != Constant.GAME_PLAY ) {
						JetPackCanvas.getInstance().setGameState(Constant.GAME_PLAY);
					}
				} else if(anim.getAnimId() == SHIELD_COLLIED) {
					// When the timer has run out, a hit breaks the shield. Otherwise the shield
					// returns to SHIELD_START, unless a blast is already pending.
					if(shieldWaitTime < 1) {
						shieldPawor = SHIELD_BLAST;
						SoundManager.getInstance().playSound(SoundManager.SOUND_SHIELD_COLLIDE_BREAK);
						resetShieldWaitTime();
					}else if(shieldPawor != SHIELD_BLAST) {
						shieldPawor = SHIELD_START;
					}
				}
			}
			
			// The ring animation is reset so that it can play again at the next pickup, and
			// clearing effectWait releases the gated get-ready logic.
			if(anim.getAnimId() == EFFECT_RING) {
				anim.reset();
				effectWait = false;
			}
		}else if (JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_OCCURED && anim.getAnimId() == HERO_TOUTCH_GROUND) {

			// The state checks keep the lost or over state from being set again on later
			// completions, and avoid replacing the loading menu.
			if (JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().isInLevelMode()) {
				if(JetPackCanvas.getInstance().getGameState() != Constant.GAME_CHALLENGE_LOST &&JetPackCanvas.getInstance().getGameState() != Constant.GAME_LOADING_MENU)
					JetPackCanvas.getInstance().setGameState(Constant.GAME_CHALLENGE_LOST);
			} else {
				if(JetPackCanvas.getInstance().getGameState() != Constant.GAME_OVER && JetPackCanvas.getInstance().getGameState() != Constant.GAME_LOADING_MENU)
					JetPackCanvas.getInstance().setGameState(Constant.GAME_OVER);

			}

		}
		if (JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_NONOCCURED) {
			if (anim.getAnimId() == HERO_JET_FIRE) {
				anim.reset();
			}

			// These two completions move the take-off animation on to flying and the landing
			// animation on to walking. Each animation is reset so that it plays from the start
			// next time.
			if (anim.getAnimId() == HERO_UP_FROM_GROUND) {
				animGroupHero.getAnim(HERO_UP_FROM_GROUND).reset();
				heroNoPaworType = HERO_FLY;
			} else if (anim.getAnimId() == HERO_DOWN_ON_GROUND) {
				animGroupHero.getAnim(HERO_DOWN_ON_GROUND).reset();
				heroNoPaworType = HERO_WALKING;
			}

		}
	}

	/**
	 * The size depends on the active power and is used for positioning, ground clamps and exhaust
	 * offsets, so a change of mode also changes where the ground line stops the hero. In the main
	 * menu a fixed 20 is returned.
	 */
	@Override
	public int getHeight() {
	
		int heroHeight =0;
		if(JetPackCanvas.getInstance().getGameState() != Constant.GAME_MENU) {
			if (heroPawor == HERO_PAWOR_BIKE && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {
				heroHeight = tantraBike.getFrameHeight(BIKE_FRAME_FROM_GT);
			
			} else if (heroPawor == HERO_PAWOR_SHIP && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {

				heroHeight = tantraBike.getFrameHeight(SHIPE_FRAME_FROM_GT);
				
			} else if(heroPawor == HERO_PAWOR_SPEED && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {
				heroHeight = tantraSpeed.getFrameHeight(SPEED_FRAME_FROM_GT);
			} else if (heroPawor == HERO_PAWOR_GRAVITY && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {
				heroHeight = tantraGravity.getFrameHeight(1);
				
			} else if (heroPawor == HERO_PAWOR_SHIELD &&  JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {
				heroHeight = tantraEffect.getFrameHeight(15);
				
			} else {
				heroHeight = tantraHero.getFrameHeight(1);
			} 
		} else {
			heroHeight = 20;
		} 
		return heroHeight;
	}

	/**
	 * Uses the same mode selection as getHeight, but has no separate case for the menu.
	 */
	@Override
	public int getWidth() {
		if (heroPawor == HERO_PAWOR_BIKE && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {
			return tantraBike.getFrameWidth(BIKE_FRAME_FROM_GT);
		} else if (heroPawor == HERO_PAWOR_SHIP && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {

			return tantraBike.getFrameWidth(SHIPE_FRAME_FROM_GT);
		}else if(heroPawor == HERO_PAWOR_SPEED && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {
			return tantraSpeed.getFrameWidth(1);
		} else if (heroPawor == HERO_PAWOR_GRAVITY &&  JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {
			return tantraGravity.getFrameWidth(1);
		} else if (heroPawor == HERO_PAWOR_SHIELD &&  JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) {
			return tantraEffect.getFrameWidth(15);
		} else {
			return tantraHero.getFrameWidth(1);
		}
		
	}

	@Override
	public void frameChanged(GAnim anim) {
	}

	/**
	 * Pauses the game so that the pickup ring and get-ready animation can play, and animationOver
	 * resumes GAME_PLAY when they finish. Only the speed power skips the collect sound. Gravity
	 * restarts moving upward at twice the base speed. The engine's collision state is not changed
	 * here.
	 */
	public void setHeroPawor(int type) {
		effectWait = true;
		SoundManager.getInstance().stopSound(SoundManager.SOUND_JET_FLY_LOOP);
		if(type != HERO_PAWOR_SPEED) {
			
			SoundManager.getInstance().playSound(SoundManager.SOUND_COLLECTPOWER);
			
		}
		
		this.heroPawor = type;
		JetPackCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
		isJump = false;
		isUpKeyPressed = false;
		if (this.heroPawor == HERO_PAWOR_BIKE) {
			bikeShipPawor = BIKE_GET_READY;
		} else if (this.heroPawor == HERO_PAWOR_SHIP) {
			bikeShipPawor = SHIPE_GET_READY;
		} else if (this.heroPawor == HERO_PAWOR_GRAVITY) {
			gravityPawor = GRAVITY_GET_READY;
			gravityUpDownMotion = -(Constant.HERO_MOTION_SPEED << 1);
		} else if (this.heroPawor == HERO_PAWOR_SPEED) {
			speedPawor = SPEED_GET_READY;
		}
		 else if (this.heroPawor == HERO_PAWOR_SHIELD) {
			 shieldPawor = SHIELD_GET_READY;
		 }
		
	}

	public int getHeroPawor() {
		return heroPawor;
	}
	
	/**
	 * A bike or ship crash creates a single-blast effect at the hero's current position.
	 */
	public void setBikePawor(int bikePawor) {
		bikeShipPawor = bikePawor; 
		if(bikeShipPawor == BIKE_BLAST || bikeShipPawor == SHIPE_BLAST) {
			setBlastPoint(1);
		}
	}
	
	public void setGravityPawor(int gravityPawor) {
		this.gravityPawor = gravityPawor; 
		if(this.gravityPawor == GRAVITY_BLAST) {
			setBlastPoint(1);
		}
	}
	
	/**
	 * Replaces the current blast with a new one sized to the hero's current frame, clearing the
	 * old one first, and stops thrusting.
	 */
	public  void setBlastPoint(int noOfBlast) {
		isUpKeyPressed = false;
		if(blast !=null) {
			blast.clear();
			blast = null;
		}
		blast =  new Blast(noOfBlast, hero_XPos, hero_Ypos, getWidth(), getHeight(), tantraEffect);
	}

	public GTantra getTantraEffect() {
		return tantraEffect;
	}

	public void resetShieldWaitTime() {
		shieldWaitTime = SHIELD_WAIT_STOP;
	}

	public GAnimGroup getAnimGroupShipBike() {
		return animGroupShipBike;
	}
	public GAnimGroup getAnimGroupGravity() {
		return animGroupGravity;
	}

	public GTantra getTantraBike() {
		return tantraBike;
	}

	public GTantra getTantraGravity() {
		return tantraGravity;
	}

	public GTantra getTantraSpeed() {
		return tantraSpeed;
	}

	public int getHero_XPos() {
		return hero_XPos;
	}

	public int getHero_Ypos() {
		return hero_Ypos;
	}

	public void setHero_XPos(int hero_XPos) {
		this.hero_XPos = hero_XPos;
	}

	public void setHero_Ypos(int hero_Ypos) {
		this.hero_Ypos = hero_Ypos;
	}
	
	public void setShieldPawor(int shieldPawor) {
		this.shieldPawor = shieldPawor;
	}
	
	public void setSpeedPawor(int speedPawor) {
		this.speedPawor = speedPawor;
	}

	public GAnimGroup getAnimGroupSpeed() {
		return animGroupSpeed;
	}


	public void setIsUpKeyPressed(boolean isUpKeyPressed) {
		this.isUpKeyPressed  = isUpKeyPressed;
	}

	public boolean isIscircleEffect() {
		return iscircleEffect;
	}

	public void setIscircleEffect(boolean iscircleEffect) {
		this.iscircleEffect = iscircleEffect;
	}
	

	
	/**
	 * Dragging has no effect on the hero.
	 */
	public void pointerDragged(int x, int y) {
	}
	/**
	 * Taps inside the screen rectangle act like the up key, but not after the level has ended.
	 * Taps outside it go to TouchNevigation.
	 */
	protected void pointerPressed(int x, int y) {
			
			if (Util.isInRect(0, 0, Constant.WIDTH, Constant.HEIGHT, x, y)) {
				if(!JetPackCanvas.getInstance().jetPackEngine.end) {
					heroKeyMovement();
				}

			}else {
				TouchNevigation.getInstance().pointerPressed(x, y);
			}
	
	
	
	}

	/**
	 * Stops thrusting. The jet loop sound is stopped unless a power is active and the level is
	 * still running.
	 */
	protected void pointerReleased(int x, int y) {
		isUpKeyPressed = false;
		if(! (JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) || JetPackCanvas.getInstance().jetPackEngine.end) {
			SoundManager.getInstance().stopSound(SoundManager.SOUND_JET_FLY_LOOP);
		}
		TouchNevigation.getInstance().pointerReleased(x, y);
	}
	
	/**
	 * This positioned overload draws nothing. Drawing goes through paint(Canvas, Paint).
	 */
	@Override
	public void paint(Canvas g, int x, int y, Paint paintObject) {
		
		
	}

}
