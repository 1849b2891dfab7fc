/*
 * An enemy chopper that flies in from the right edge, hovers, bobs up and down and fires one
 * missile at a time at the hero. checkCollision drives it: each call runs update unless the speed
 * exemption applies, then tests the chopper's box against the given rectangle. update advances the
 * entry distance chopperX, the hover timer, the bobbing mode and the missile. It also tests the
 * missile against the hero and writes the new x and y back to the AddedShape. Both collision tests
 * take the chopper's screen x as Constant.WIDTH - chopperX.
 */
package com.garlevel.jetpack.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.helper.SoundManager;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.JetPackEngine;
import com.garlevel.jetpack.JetPackHero;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.util.Util;

public class Chopper extends CustomShape {
    private static final int ANIM_CHOPPER = 15;
    private static final int ANIM_MISSILE = 16;
    /**
     * Horizontal offset of the missile from the chopper: 0 at launch, then falling by the game
     * speed each frame.
     */
    int missileX;
    /**
     * How far above the chopper's y the missile is drawn, counting down from one chopper height to
     * 0.
     */
    int missileY;
    boolean shootMissiles;
    /**
     * Frame counter: while flying it yields chopperX, while hovering it counts up to
     * waitChopperStop.
     */
    int waitChopperCounter;
    GAnim animChopper;
    GAnim animMissile;
    /**
     * Distance the chopper has entered from the right edge, equal to waitChopperCounter times the
     * game speed.
     */
    private int chopperX;
    private int waitChopperStop = 250;
    boolean waitChoper = false;
    /**
     * 0 moves down, 1 moves up, 2 holds the current height after a missile is fired.
     */
    private int chopperUpDownMode = 0;

    public Chopper() {
        animChopper = new GAnim(JetPackCanvas.sparkLinesGt, ANIM_CHOPPER);
        animMissile = new GAnim(JetPackCanvas.sparkLinesGt, ANIM_MISSILE);

    }

    @Override
    public void reset() {
        missileX = 0;
        missileY = getHeight();
        chopperUpDownMode = 0;
        shootMissiles = false;
        waitChoper = false;
        waitChopperCounter = 0;
        animChopper.reset();
    }

    @Override
    public void paint(Canvas g, int x, int y, Paint paintObject) {
        if (shootMissiles) {
            animMissile.render(g, x + missileX, y - missileY, 0, true, paintObject);
        }
        animChopper.render(g, x, y, 0, true, paintObject);
    }

    public void update(AddedShape addedShape) {

        int x = addedShape.getX();
        int y = addedShape.getY();

        if (waitChoper) {
            waitChopperCounter++;
            if (waitChopperCounter > waitChopperStop) {
                waitChoper = false;

                // Rebasing the counter on chopperX lets the next flying frame continue from the
                // same distance, e.g. chopperX 45 at speed 5 gives counter 9, then 10 times 5 is
                // 50.
                waitChopperCounter = chopperX / JetPackEngine.getGameSpeed();
            }
            x += JetPackEngine.getGameSpeed();
        } else {
            waitChopperCounter++;
            int lastChopperX = chopperX;
            chopperX = waitChopperCounter * JetPackEngine.getGameSpeed();
            // Stops on the frame it passes a quarter of its width on screen, if that is less than a
            // half; e.g. width 120 stops when chopperX first reaches 30..59, and only once.
            if (chopperX >= (getWidth() >> 2) && chopperX < (getWidth() >> 1) && lastChopperX < (getWidth() >> 2)) {
                waitChoper = true;
            }
        }

        updateMissileShoot(y);

        // After a launch, once the hero's bottom reaches the chopper's y, bobbing resumes: up if
        // the hero's top is above y, down otherwise.
        if ((JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHero_Ypos() + JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeight() >= y || JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHero_Ypos() >= y)
                && chopperUpDownMode == 2) {
            if (JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHero_Ypos() < y) {
                chopperUpDownMode = 1;
            } else {
                chopperUpDownMode = 0;
            }
        }
        // Bobbing moves 5 pixels per frame and reverses once y goes below GROUNDY's limit or above
        // the chopper's height from the top.
        if (chopperUpDownMode == 0) {
            y += 5;
            if (y > Constant.GROUNDY) {
                chopperUpDownMode = 1;
            }
        } else if (chopperUpDownMode == 1) {
            y -= 5;
            if (y < getHeight()) {
                chopperUpDownMode = 0;
            }
        }
        // The missile box sits at the chopper's screen x plus missileX and missileY above y, sized
        // from sprite frame 32. A hit pauses the game, runs the game-over check and puts the
        // missile back at its launch offsets.
        if (shootMissiles && Util.isRectCollision(JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHero_XPos(), JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHero_Ypos(),
                JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getWidth(), JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeight(), Constant.WIDTH + (missileX - chopperX), y - missileY,
                JetPackCanvas.sparkLinesGt.getFrameWidth(32), JetPackCanvas.sparkLinesGt.getFrameHeight(32))) {
            JetPackCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
            JetPackEngine.checkGameOverCondition();
            missileX = 0;
            missileY = getHeight();
        }

        addedShape.setX(x);
        addedShape.setY(y);
    }

    private void updateMissileShoot(int y) {

        if (shootMissiles) {
            // The missile drops a quarter of the chopper height per frame, e.g. height 80 goes 80,
            // 60, 40, 20, 0, and then it flies left.
            if (missileY > 0) {
                missileY -= (getHeight() >> 2);
            } else {
                missileY = 0;
                missileX -= JetPackEngine.getGameSpeed();

            }
            // Once the missile is a full screen width behind the chopper, it is reset and another
            // may be fired.
            if (missileX < -Constant.WIDTH) {
                missileX = 0;
                missileY = getHeight();
                shootMissiles = false;
            }

        }

        // Fires only while the chopper is hovering, the hero spans its height line y and no
        // missile is already flying.
        if (JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHero_Ypos() + JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeight() > y && JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHero_Ypos() < y && !shootMissiles
                && waitChoper) {
            shootMissiles = true;

            SoundManager.getInstance().playSound(SoundManager.SOUND_MISSILE);
            // Mode 2 freezes bobbing until the hero's position releases it in update.
            chopperUpDownMode = 2;
        }

    }

    @Override
    public int getHeight() {
        return JetPackCanvas.sparkLinesGt.getFrameHeight(31);
    }

    @Override
    public int getWidth() {
        return JetPackCanvas.sparkLinesGt.getFrameWidth(31);
    }

    /**
     * Besides leaving the runner, this also rewinds the chopper animation.
     */
    public void removedme(AddedShape addedShape) {
        RunnerManager.getManager().removeAddedShape(addedShape);
        addedShape.getShape().setIsCollidable(true);
        animChopper.reset();
    }

    @Override
    public void update() {
    }

    @Override
    public AddedShape checkCollision(int drx, int dry, int drwidth, int drheight, AddedShape addedShape) {

        // Movement is skipped only while the hero has the speed power.
        if ((JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) || JetPackEngine.getHeroCollision() != Constant.HERO_COLLISION_PAWOR) {
            update(addedShape);
        }

        // Unlike update, this box uses the screen x derived from chopperX rather than the shape's
        // stored x.
        if (Util.isRectCollision(Constant.WIDTH - chopperX, addedShape.getY(), getWidth(), getHeight(), drx, dry, drwidth, drheight)) {
            // With the speed power the hero destroys the chopper; otherwise the game is set to over
            // before the chopper is removed.
            if (JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeroPawor() == JetPackHero.HERO_PAWOR_SPEED) {
                JetPackCanvas.getInstance().jetPackEngine.jetPackHero.setBlastPoint(2);
                removedme(addedShape);
            } else {
                JetPackCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
                JetPackEngine.checkGameOverCondition();
                removedme(addedShape);
                JetPackCanvas.getInstance().jetPackEngine.jetPackHero.setBlastPoint(2);
            }

        } else {
            addedShape = null;
        }
        return addedShape;

    }
}
