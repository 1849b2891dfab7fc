/*
 * Runs one session of the jetpack game. It scrolls a camera offset camX, raises the speed with
 * distance, and each frame draws the background, score, level shapes, stars, hero and help. It
 * reacts to level events through listener callbacks. The constructor registers it for input and
 * builds the first background; load makes it RunnerManager's listener and reads the level; reset
 * clears the shared state and reloads the level before a new run. Collisions either grant a power
 * or go through checkGameOverCondition, and blastOnScreen clears the screen and pauses. camX, the
 * speed, the collision state and the star list are static, so every engine instance shares them.
 */
package com.garlevel.jetpack;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimListener;
import com.garlevel.gtantra.GTantra;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.helper.SoundManager;
import com.garlevel.jetpack.adaptor.CustomEventListener;
import com.garlevel.jetpack.adaptor.DragMovementListener;
import com.garlevel.jetpack.background.Background;
import com.garlevel.jetpack.background.BgPart;
import com.garlevel.jetpack.background.Layer;
import com.garlevel.jetpack.model.Chopper;
import com.garlevel.jetpack.model.MovingStar;
import com.garlevel.jetpack.model.Star;
import com.garlevel.menu.InteractiveHelp;
import com.garlevel.menu.LevelGenerator;
import com.garlevel.runner.RunnerListener;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.ShapeGroup;
import com.garlevel.util.TouchNevigation;
import com.garlevel.util.Util;

import java.io.ByteArrayInputStream;
import java.util.Vector;

public class JetPackEngine extends CustomCanvas implements
         DragMovementListener,GAnimListener, CustomEventListener, RunnerListener {

     /**
      * Index of the background layer set in use; createBgPart sets it back to 0 when the index
      * wraps.
      */
     public int bgUsedCounter = 0;
     /**
      * Cache of built backgrounds indexed by layer ID, filled lazily by createBgPart; a slot stays
      * null until its layer is first used.
      */
     BgPart[] bgs = new BgPart[3];

     /**
      * Pixels camX advances per update; because it is static it outlives a run, which is why reset
      * puts it back to the minimum.
      */
     private static int gameSpeed = Constant.SPEED_GAME_MIN;
     Layer[] layer;
     /**
      * Collision state read by updateSpeed, shapeCollisionOcurrent and checkGameOverCondition: not
      * occurred, occurred, or holding a pickup power.
      */
     private static int heroCollision = 1;
     public JetPackHero jetPackHero;
     public Background background;
     private GameScore gameScore;
     public InteractiveHelp interactiveHelp;
     /**
      * Shared list of moving stars, drawn by paintMovingStars and handed out by getMovingStarList.
      */
     private static Vector movingStarList = new Vector();
     public static int distance;

     /**
      * Horizontal camera offset in world pixels; a shape's screen x is its world x minus camX.
      */
     public static int camX;
     public static int highscore;

     private int counter;

     /**
      * Set once the level end marker enters the screen in level mode; from then on updateSpeed no
      * longer moves camX or the background.
      */
     public boolean end = false;
     /**
      * Blast effects built by blastOnScreen; paint draws them only while the game is paused.
      */
     private Vector blastListPoint = new Vector();
     public LevelGenerator levelGenerator;

     public JetPackEngine(Object lskImg, Object rskImg) {
	  super(lskImg, rskImg);
	  // Registers for drag and soft key events first; the first background is built for layer
	  // bgUsedCounter, which is 0 here.
	  TouchNevigation.getInstance().setDragMovementListener(this);
	  setListener(this);
	  levelGenerator = new LevelGenerator();
	  jetPackHero = new JetPackHero();
	  background = Background.getInstance(createBgPart(bgUsedCounter));
	  gameScore = new GameScore();
	  interactiveHelp = InteractiveHelp.getInstance(Constant.GFONT,
		    Constant.GFONT_SOFTKEY, 5);
     }

     public void reset() {
	  // Static fields keep their values between runs, so each is put back explicitly;
	  // CHOPPER_ALIVE of -1 means no chopper is counted.
	  camX = 0;
	  distance = 0;
	  end = false;
	  Constant.CHOPPER_ALIVE = -1;
	  setHeroCollision(Constant.HERO_COLLISION_NONOCCURED);
	  setGameSpeed(Constant.SPEED_GAME_MIN);
	  jetPackHero.reset();
	  background.reset();
	  gameScore.reset();
	  Star.starColliedCondter = 0;
	  interactiveHelp.reset();
	  RunnerManager.getManager().reset();
	  JetPackCanvas.getInstance().gameOver.reset();
	  // Both modes read the same level file; a read or parse failure is only printed, so the run
	  // starts without an error reaching the caller.
	  try {
	       if (levelGenerator.isInLevelMode()) {
		    RunnerManager.getManager().loadLevel(
			      levelGenerator.getCurrentLevel(),
			      new ByteArrayInputStream(GTantra.getFileByteData(
					"/level1.rd", JetPackMidlet.getInstance())));
	       } else {
		    // Quick play loads from the same level file and skips the end marker shape.
		    RunnerManager.getManager().loadQuickPlayLevel(
			      new ByteArrayInputStream(GTantra.getFileByteData(
					"/level1.rd", JetPackMidlet.getInstance())),
			      Constant.SHAPE_ID_END);
	       }
	  } catch (Exception e) {
	       e.printStackTrace();
	  }
     }

     protected void paint(Canvas g, Paint paintObject) {
	  // Call order sets the layering: each later call draws over the earlier ones, so the hero is
	  // above shapes and stars, and help and blasts end up on top.
	  background.paint(g, paintObject);
	  gameScore.paint(g, JetPackCanvas.sparkLinesGt, paintObject);
	  RunnerManager.getManager().paint(g, paintObject);
	  paintMovingStars(g, paintObject);
	  jetPackHero.paint(g, paintObject);
	  interactiveHelp.paint(g, paintObject);
	  if (!JetPackCanvas.getInstance().jetPackEngine.levelGenerator
		    .isInLevelMode())
	       Constant.GFONT_SOFTKEY.drawString(g, "New High Score",
		         Constant.WIDTH >> 1, JetPackCanvas.getInstance()
		                   .gameOver.highScoreStrheight,
		         17, paintObject);
	  // Blasts are drawn only in the pause state, and not while the speed power is active.
	  if (JetPackCanvas.getInstance().getGameState() == Constant.GAME_PAUSE
		    && jetPackHero.getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED) {
	       for (int i = 0; i < blastListPoint.size(); i++) {
		    Blast blast = (Blast) blastListPoint.elementAt(i);
		    // Blasts whose animation has finished stay in the list but are skipped.
		    if (blast.isAnimationBlastContinue()) {
			 blast.paintBlast(g, paintObject);
		    }
	       }
	  }
     }

     public void update() {
	  // While the help panel is moving, the world is frozen: no scrolling, scoring, hero motion or
	  // shape update.
	  if (!interactiveHelp.isMovingObject()) {
	       updateSpeed();
	       // Computed after updateSpeed so distance reflects this frame's camX.
	       distance = camX / Constant.KM_PER_DISTANCE;
	       gameScore.update(camX);
	       jetPackHero.update();
	       interactiveHelp.update();
	       // RunnerManager, with this engine as its listener, gets the camera window and the
	       // hero's bounding box.
	       RunnerManager.getManager().update(camX, 0, Constant.WIDTH,
		         Constant.HEIGHT, jetPackHero.getHero_XPos(),
		         jetPackHero.getHero_Ypos(), jetPackHero.getWidth(),
		         jetPackHero.getHeight());
	  }
     }

     /**
      * Advances camX by the current speed, then recomputes the speed from the new camX using
      * integer division. The speed changes only with no collision yet or with a power other than
      * speed; after an ordinary hit or during the speed power it keeps its last value.
      */
     private void updateSpeed() {
	  int increseSppedd;

	  if (!levelGenerator.isInLevelMode()) {
	       camX += getGameSpeed();
	       if (heroCollision == Constant.HERO_COLLISION_PAWOR
		         && jetPackHero.getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED) {
		    // With step = 100 / INCRISE_SPEED in integer division, at camX 3000 the term camX/1500
		    // is 2, so the divisor is 500 + 2*step and the speed is SPEED_GAME_MIN + 3000/(500 +
		    // 2*step); the divisor grows with distance, so acceleration tapers off.
		    increseSppedd = ((camX / 1500) * (100 / Constant.INCRISE_SPEED));
		    setGameSpeed(Constant.SPEED_GAME_MIN + camX
			      / (500 + increseSppedd));
	       } else if (heroCollision == Constant.HERO_COLLISION_NONOCCURED
		         && jetPackHero.getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED) {
		    // Without any collision the base divisor is 1000 and the step grows every 1000 pixels;
		    // at camX 2500 the speed is SPEED_GAME_MIN + 2500/(1000 + 2*step).
		    increseSppedd = (camX / 1000) * (100 / Constant.INCRISE_SPEED);
		    setGameSpeed(Constant.SPEED_GAME_MIN + camX
			      / (1000 + increseSppedd));
	       }

	       background.update(getGameSpeed());
	  } else {
	       // In level mode nothing advances once end is set, so the camera halts at the finish;
	       // the step factor here uses 70 instead of 100.
	       if (!end) {
		    camX += getGameSpeed();
		    if (heroCollision == Constant.HERO_COLLISION_PAWOR
			      && jetPackHero.getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED) {
			 increseSppedd = (camX / 1000)
				   * (70 / Constant.INCRISE_SPEED);
			 setGameSpeed(Constant.SPEED_GAME_MIN + camX
				   / (500 + increseSppedd));
		    } else if (heroCollision == Constant.HERO_COLLISION_NONOCCURED
			      && jetPackHero.getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED) {
			 increseSppedd = (camX / 1000)
				   * (70 / Constant.INCRISE_SPEED);
			 setGameSpeed(Constant.SPEED_GAME_MIN + camX
				   / (1000 + increseSppedd));
		    }

		    background.update(getGameSpeed());
	       }
	  }
     }

     protected void keyPressed(int keyCode, int gameKey) {
	  // Fire also dismisses the help panel before the hero and score see the key.
	  if (Util.isFirePressed(keyCode, gameKey)) {
	       interactiveHelp.stopVisible();
	  }
	  jetPackHero.keyPressed(keyCode, gameKey);
	  gameScore.keyPressed(keyCode, gameKey);

     }

     public void keyReleased(int keyCode, int gameKey) {
	  jetPackHero.keyReleased(keyCode, gameKey);

     }

     public void dragEventOccuredLinear(int gameKey) {
     }

     public void pointerDragged(int x, int y) {
     }

     protected void pointerPressed(int x, int y) {
	  // Taps anywhere except a bottom strip two softkey character heights tall dismiss the help
	  // panel; every tap still reaches the hero and the score.
	  if (Util.isInRect(0, 0, Constant.WIDTH,
		    Constant.HEIGHT - (Constant.GFONT_SOFTKEY.getCharHeight('A') << 1), x, y)) {
	       interactiveHelp.stopVisible();
	  }
	  jetPackHero.pointerPressed(x, y);
	  gameScore.pointerPressed(x, y);

     }

     protected void pointerReleased(int x, int y) {
	  jetPackHero.pointerReleased(x, y);
     }

    

     public void animationOver(GAnim anim) {
     }

     public void frameChanged(GAnim anim) {
     }

     public void dragEventOccured(int gameKey) {
     }

     public void listenMenu(int menuIndex) {
     }

     public void listenSoftKeys(int key) {
	  // Only the right soft key acts: it opens the in-game menu that matches the current mode and
	  // stops all sound.
	  switch (key) {
	  case Constant.LSK_VALUE:

		break;

	  case Constant.RSK_VALUE:

		if (levelGenerator.isInLevelMode()) {
		     JetPackCanvas
			       .getInstance()
			       .setGameState(
				         Constant.GAME_INGAME_MENU_LEVEL);
		} else {
		     JetPackCanvas.getInstance().setGameState(Constant.GAME_INGAME_MENU);
		}
		SoundManager.getInstance().stopSound();
		break;
	  default:
		break;
	  }

     }

     public void itemClicked(int index) {
     }
    

     // ---------------method to load all one time images---------------------
     public void load() {
	  // Loads the one-time images for the hero, score and pause icon, then the level.
	  jetPackHero.load();
	  gameScore.load(Constant.GFONT_SOFTKEY, JetPackCanvas.sparkLinesGt);
	  Constant.IMG_PAUSE.loadImage();
	  try {
	       if (levelGenerator.isInLevelMode()) {

		    // Registering as listener before the level loads means collision and screen callbacks
		    // reach this engine from the first update.
		    RunnerManager.getManager().setListener(this);
		    ByteArrayInputStream bis = new ByteArrayInputStream(
			      GTantra.getFileByteData("/level1.rd",
				        JetPackMidlet.getInstance()));
		    RunnerManager.getManager().loadLevel(
			      levelGenerator.getCurrentLevel(), bis);
	       } else {
		    RunnerManager.getManager().setListener(this);
		    ByteArrayInputStream bis = new ByteArrayInputStream(
			      GTantra.getFileByteData("/level1.rd",
				        JetPackMidlet.getInstance()));
		    // Quick play loads level 0 here, while reset uses loadQuickPlayLevel.
		    RunnerManager.getManager().loadLevel(0, bis);
	       }
	  } catch (Exception e) {
	       e.printStackTrace();
	  }
     }

     // -----------------method to unload all one time images-----------------
     public void unload() {
	  // Releases what load and createBgPart loaded; background slots never built are skipped.
	  jetPackHero.unload();
	  background.unload();
	  Constant.IMG_PAUSE.clear();
	  for (int i = 0; i < bgs.length; i++) {
	       if (bgs[i] != null)
		    bgs[i].unload();
	  }
	  gameScore.unload();
     }

     
     public static int getGameSpeed() {
	  return gameSpeed;
     }

     public static void setGameSpeed(int gameSpeed) {
	  JetPackEngine.gameSpeed = gameSpeed;
     }

     

     public void levelOver() {

     }

     public static Vector getMovingStarList() {
	  return movingStarList;
     }

     public void paintMovingStars(Canvas g, Paint paintObject) {
	  // Iterating from the end keeps the loop valid if paintStar removes the current star from the
	  // list it is passed.
	  for (int i = movingStarList.size() - 1; i >= 0; i--) {
	       MovingStar object = (MovingStar) movingStarList.elementAt(i);
	       object.paintStar(g, movingStarList, paintObject);
	  }
     }

     /**
      * A hit removes the shape only outside the speed power, when the shape is not a Star and the
      * hero flies without a power. With a power the obstacle stays and the dispatch below decides
      * the outcome.
      */
     public void shapeCollisionOcurrent(AddedShape addedShape) {
	  if ((jetPackHero
		    .getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED)
		    && (!(addedShape.getShape() instanceof Star))
		    && (getHeroCollision() == Constant.HERO_COLLISION_NONOCCURED))
	       RunnerManager.getManager().removeAddedShape(addedShape);
	  // During the speed power everything below is skipped, so a collision then neither ends the
	  // game nor changes the power.
	  if (jetPackHero
		    .getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED) {
	       // The circle effect starts only once per hit sequence and never for stars. It also does
	       // not start while the shield power is active.
	       if (!(JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			 .getHeroPawor() == JetPackHero.HERO_PAWOR_SHIELD && getHeroCollision() == Constant.HERO_COLLISION_PAWOR)
			 && !(addedShape.getShape() instanceof Star)
			 && !JetPackCanvas.getInstance().jetPackEngine.jetPackHero
				   .isIscircleEffect())
		    JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			      .setIscircleEffect(true);

	       // Drums, boxes and air mines are obstacles; checkGameOverCondition decides whether to
	       // pause with a blast and how the current power takes the hit.
	       if ("drum".equals(addedShape.getShape().getUserData())) {
		    checkGameOverCondition();
	       } else if ("box".equals(addedShape.getShape().getUserData())) {
		    checkGameOverCondition();
	       } else if ("airmine".equals(addedShape.getShape().getUserData())) {
		    checkGameOverCondition();
	       } else if ("bike".equals(addedShape.getShape().getUserData())) {

		    // Each vehicle pickup follows the same pattern: show its icon and help card, set the
		    // collision state to power, switch the hero's power, clear the held up key, then blast
		    // every on-screen obstacle, which also pauses the game.
		    Constant.IMG_ICONS_STORAGE[0] = Constant.IMG_ICON_POWER_BIKE;
		    String[] information = new String[1];
		    information[0] = "You got Bike!! Use touch the screen to Jump.";

		    interactiveHelp
			      .provideInformationObjects(
					Constant.IMG_ICONS_STORAGE,
					jetPackHero.getAnimGroupShipBike()
						  .getAnim(0),
					jetPackHero
						  .getTantraBike().getFrameHeight(1),
					jetPackHero.getTantraBike().getFrameWidth(1),
					information, "Bike", JetPackHero.HERO_PAWOR_BIKE, InteractiveHelp.CENTRALLY);
		    setHeroCollision(Constant.HERO_COLLISION_PAWOR);

		    jetPackHero.setHeroPawor(JetPackHero.HERO_PAWOR_BIKE);
		    JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			      .setIsUpKeyPressed(false);
		    JetPackCanvas.getInstance().jetPackEngine.blastOnScreen();

	       } else if ("ship".equals(addedShape.getShape().getUserData())) {

		    Constant.IMG_ICONS_STORAGE[0] = Constant.IMG_ICON_POWER_SHIP;
		    String[] information = new String[1];
		    information[0] = "Its heavy but you can fly by keep on pressing Fire/ Taping.";

		    interactiveHelp
			      .provideInformationObjects(
					Constant.IMG_ICONS_STORAGE,
					jetPackHero.getAnimGroupShipBike()
						  .getAnim(6),
					jetPackHero.getTantraBike().getFrameHeight(11),
					jetPackHero.getTantraBike().getFrameWidth(11),
					information, "Ship", JetPackHero.HERO_PAWOR_SHIP, InteractiveHelp.CENTRALLY);
		    setHeroCollision(Constant.HERO_COLLISION_PAWOR);

		    JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			      .setIsUpKeyPressed(false);
		    jetPackHero.setHeroPawor(JetPackHero.HERO_PAWOR_SHIP);
		    JetPackCanvas.getInstance().jetPackEngine.blastOnScreen();

	       } else if ("gravity".equals(addedShape.getShape().getUserData())) {

		    Constant.IMG_ICONS_STORAGE[0] = Constant.IMG_ICON_POWER_GRAVITY;
		    String[] information = new String[1];
		    information[0] = "This is gravity capsule. You can now toggle gravity by pressing Fire / Tap on screen.";

		    interactiveHelp
			      .provideInformationObjects(
					Constant.IMG_ICONS_STORAGE,
					jetPackHero.getAnimGroupGravity()
						  .getAnim(4),
					jetPackHero.getTantraGravity()
						  .getFrameHeight(0),
					jetPackHero.getTantraGravity().getFrameWidth(0),
					information, "Gravity", JetPackHero.HERO_PAWOR_GRAVITY, InteractiveHelp.CENTRALLY);
		    setHeroCollision(Constant.HERO_COLLISION_PAWOR);

		    jetPackHero.setHeroPawor(JetPackHero.HERO_PAWOR_GRAVITY);

		    JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			      .setIsUpKeyPressed(false);
		    JetPackCanvas.getInstance().jetPackEngine.blastOnScreen();
	       }

	       else if ("shield".equals(addedShape.getShape().getUserData())) {

		    // The shield pickup shows no help card; it only switches state and clears the screen.
		    setHeroCollision(Constant.HERO_COLLISION_PAWOR);
		    jetPackHero.setHeroPawor(JetPackHero.HERO_PAWOR_SHIELD);
		    JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			      .setIsUpKeyPressed(false);
		    JetPackCanvas.getInstance().jetPackEngine.blastOnScreen();
	       }
	  }

     }

     /**
      * CHOPPER_ALIVE uses -1 as "none". Each chopper leaving the screen counts down, and the
      * chopper sound stops only when the count returns to -1.
      */
     public void shapeRemovedFromScreen(AddedShape addedShape) {
	  if (Constant.CHOPPER_ALIVE != -1 && addedShape.getShape() instanceof Chopper) {
	       Constant.CHOPPER_ALIVE--;
	       if (Constant.CHOPPER_ALIVE == -1) {
		    SoundManager.getInstance().stopSound(SoundManager.SOUND_HELICOPTER_LOOP);
	       }
	  }
     }

     public void shapeEnteredInScreen(AddedShape addedShape) {
	  // Only the end marker matters here, and only in level mode.
	  if ("end".equals(addedShape.getShape().getUserData())) {

	       try {
		    if (levelGenerator.isInLevelMode()) {

			 // The end image width is added to camX only on the first sighting, so repeated calls
			 // do not push the camera further.
			 if (!end) {
			      camX += Constant.IMG_END.getWidth();
			 }
			 end = true;
			 // The speed power ends with the circle effect at the finish instead of simply
			 // stopping.
			 if (jetPackHero.getHeroPawor() == JetPackHero.HERO_PAWOR_SPEED) {
			      jetPackHero.setSpeedPawor(JetPackHero.SPEED_END);
			      if (!JetPackCanvas.getInstance()
					.jetPackEngine
					.jetPackHero.isIscircleEffect()) {
				   JetPackCanvas.getInstance()
					     .jetPackEngine
					     .jetPackHero.setIscircleEffect(true);
			      }

			 }

		    }

	       } catch (Exception e) {
		    e.printStackTrace();
	       }
	  }

     }

     public static int getHeroCollision() {
	  return heroCollision;
     }

     public static void setHeroCollision(int coll) {
	  heroCollision = coll;
     }

     /**
      * Pauses with a blast sound and a screen blast when no power is held, or when a power other
      * than shield and speed is held. The hit is then recorded: a first hit without a power moves
      * the state to occurred; otherwise the current power gets its own collision value. Example:
      * with the shield there is no blast, the shield is marked as collided and the blink sound
      * plays.
      */
     public static void checkGameOverCondition() {
	  // All sound stops first, even when the shield absorbs the hit.
	  SoundManager.getInstance().stopSound();
	  if (!(JetPackCanvas.getInstance().jetPackEngine.jetPackHero
		    .getHeroPawor() == JetPackHero.HERO_PAWOR_SHIELD || JetPackCanvas
		    .getInstance().jetPackEngine.jetPackHero.getHeroPawor() == JetPackHero.HERO_PAWOR_SPEED)
		    && getHeroCollision() == Constant.HERO_COLLISION_PAWOR
		    || (getHeroCollision() != Constant.HERO_COLLISION_PAWOR)) {
	       SoundManager.getInstance().playSound(SoundManager.SOUND_BLAST);
	       JetPackCanvas.getInstance().setGameState(
		         Constant.GAME_PAUSE);
	       JetPackCanvas.getInstance().jetPackEngine.blastOnScreen();
	  }
	  if (getHeroCollision() == Constant.HERO_COLLISION_NONOCCURED) {
	       setHeroCollision(Constant.HERO_COLLISION_OCCURED);
	       JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			 .setBlastPoint(3);
	       JetPackCanvas.getInstance().jetPackEngine.jetPackHero.trailSmokeCounter = 0;
	  }

	  else if (JetPackCanvas.getInstance().jetPackEngine.jetPackHero
		    .getHeroPawor() == JetPackHero.HERO_PAWOR_BIKE)
	       JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			 .setBikePawor(4);
	  else if (JetPackCanvas.getInstance().jetPackEngine.jetPackHero
		    .getHeroPawor() == JetPackHero.HERO_PAWOR_SHIP)
	       JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			 .setBikePawor(5);
	  else if (JetPackCanvas.getInstance().jetPackEngine.jetPackHero
		    .getHeroPawor() == JetPackHero.HERO_PAWOR_GRAVITY)
	       JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			 .setGravityPawor(9);
	  else if (JetPackCanvas.getInstance().jetPackEngine.jetPackHero
		    .getHeroPawor() == JetPackHero.HERO_PAWOR_SHIELD) {
	       JetPackCanvas.getInstance().jetPackEngine.jetPackHero
			 .setShieldPawor(JetPackHero.SHIELD_COLLIED);
	       SoundManager.getInstance().playSound(SoundManager.SOUND_SHIELD_COLLIDE_BLINK);
	  }
     }

     /**
      * Unloads every loaded background and loads the one for layerID,
      * creating it on first use. A layerID of TOTAL_LAYERS or more wraps back to 0.
      */
     public BgPart createBgPart(int layerID) {
	  // can not overflow layerID
	  if (layerID >= Constant.TOTAL_LAYERS) {
	       bgUsedCounter = 0;
	       layerID = 0;
	  }

	  // make unload previous loaded background
	  for (int i = 0; i < bgs.length; i++) {
	       if (bgs[i] != null) {
		    bgs[i].unload();
	       }
	  }

	  // A cached part keeps its layers and only needs reloading.
	  if (bgs[layerID] != null) {
	       bgs[layerID].load();
	       return bgs[layerID];
	  }

	  // layer is an instance field reused for each new part; the switch fills it with the images
	  // for this layer ID.
	  layer = null;
	  bgs[layerID] = new BgPart();
	  switch (layerID) {
	  case 0:
	       layer = new Layer[3];
	       layer[0] = new Layer(Constant.BGIMAGE_[0][0],
		         Constant.SPEED_BG_LAYAR_0);
	       layer[1] = new Layer(Constant.BGIMAGE_[0][1], 0);
	       layer[2] = new Layer(Constant.BGIMAGE_[0][2], 0);
	       layer[0].setY(0);
	       // The joint image is placed so that its bottom edge sits on GROUNDY.
	       layer[1].setJointImageY(Constant.GROUNDY
		         - Constant.BGIMAGE_[0][3].getHeight());
	       layer[1].setY(0);
	       layer[1].setJointImage(Constant.BGIMAGE_[0][3]);
	       break;
	  case 1:
	       layer = new Layer[3];
	       layer[0] = new Layer(Constant.BGIMAGE_[1][0],
		         Constant.SPEED_BG_LAYAR_0);
	       layer[1] = new Layer(Constant.BGIMAGE_[1][1], 0);
	       layer[2] = new Layer(Constant.BGIMAGE_[1][2], 0);
	       layer[0].setY(0);
	       layer[1].setY(0);

	       break;
	  case 2:
	       // This layer set has only two layers and no joint image.
	       layer = new Layer[2];
	       layer[0] = new Layer(Constant.BGIMAGE_[2][0], 0);
	       layer[1] = new Layer(Constant.BGIMAGE_[2][1], 0);

	       layer[1].setY(0);
	       break;

	  default:
	       break;
	  }

	  // setting layers
	  bgs[layerID].setLayers(layer);
	  bgs[layerID].load();

	  return bgs[layerID];
     }

     public void blastOnScreen() {
	  // Replaces the blast list with one blast per on-screen obstacle, drawn at its screen x, and
	  // removes each obstacle from the level. Stars, star groups and the end marker stay. The game
	  // is then paused, the only state in which paint draws blasts, and the chopper count goes
	  // back to none.
	  JetPackCanvas.getInstance().jetPackEngine.blastListPoint
		    .removeAllElements();
	  Vector tempList = RunnerManager.getManager().getOnScreenObjects();
	  AddedShape shapeTemp;

	  for (int i = 0; i < tempList.size(); i++) {
	       shapeTemp = (AddedShape) tempList.elementAt(i);
	       if (isStar(shapeTemp) || "end".equals(shapeTemp.getShape().getUserData())) {

	       } else {
		    JetPackCanvas.getInstance().jetPackEngine.blastListPoint
			      .addElement(new Blast(
				        1,
				        shapeTemp.getX() - camX,
				        shapeTemp.getY(),
				        shapeTemp.getShape().getWidth(), shapeTemp
					          .getShape().getHeight(), jetPackHero
					          .getTantraEffect()));
		    RunnerManager.getManager().removeAddedShape(shapeTemp);
	       }
	  }
	  JetPackCanvas.getInstance()
		    .setGameState(Constant.GAME_PAUSE);
	  Constant.CHOPPER_ALIVE = -1;

     }

     private boolean isStar(AddedShape shapeTemp) {
	  // A shape counts as a star if it is one, or if it is a group whose first member is one; an
	  // empty group does not.
	  if (shapeTemp.getShape() instanceof Star) {
	       return true;
	  } else {
	       if (shapeTemp.getShape() instanceof ShapeGroup) {
		    Vector list = ((ShapeGroup) shapeTemp.getShape())
			      .getShapeGroup();
		    if (list.size() > 0) {
			 AddedShape shapeTemp2 = (AddedShape) list.firstElement();
			 if (shapeTemp2.getShape() instanceof Star) {
			      return true;
			 }
		    }
	       }
	  }
	  return false;
     }

     public LevelGenerator getLevelGenerator() {
	  return levelGenerator;
     }

}
