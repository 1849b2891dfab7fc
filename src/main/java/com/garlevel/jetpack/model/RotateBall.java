/*
 * Two balls spinning on opposite ends of a circle form an obstacle that triggers the game-over
 * check on contact. reset sizes the circle from the ball frame and the ground line. paint places
 * both balls from theta, draws them and advances theta, and checkCollision tests the positions
 * that paint left behind. On a hit the shape is removed from the runner whether or not the hero
 * has the speed power; only the game-over check depends on it.
 */
package com.garlevel.jetpack.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.JetPackEngine;
import com.garlevel.jetpack.JetPackHero;
import com.garlevel.jetpack.ProjectileMotion;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.util.Util;

public class RotateBall extends CustomShape {
    private int r;
    private int theta = 90;
    private GAnim animBall;
    private int ballX1;
    private int ballX2;
    private int ballY1;
    private int ballY2;
    private int ballR;

    public RotateBall() {
        animBall = new GAnim(JetPackCanvas.sparkLinesGt, 14);
    }

    @Override
    public void paint(Canvas g, int x, int y, Paint paintObject) {

        // two balls on opposite ends of a circle of radius r, using fixed-point sin/cos
        ballX1 = x + r + (r * ProjectileMotion.sin(theta) >> 14);
        ballY1 = (Constant.HEIGHT >> 1) + ((r * ProjectileMotion.cos(theta)) >> 14);

        paintBall(ballX1, ballY1, g, paintObject);
        ballX2 = x + r + ((r * ProjectileMotion.sin(theta + 180)) >> 14);
        ballY2 = (Constant.HEIGHT >> 1) + ((r * ProjectileMotion.cos(theta + 180)) >> 14);

        paintBall(ballX2, ballY2, g, paintObject);

        // Advancing theta here ties the spin rate to paint calls, 5 per frame.
        theta += 5;

    }

    public void paintBall(int x, int y, Canvas g, Paint paintObject) {
        animBall.render(g, x - ballR, y - ballR, 0, true, paintObject);
    }

    @Override
    public void update() {
    }

    public void update(AddedShape addedShape) {
        removedme(addedShape);
    }

    public void removedme(AddedShape addedShape) {
        RunnerManager.getManager().removeAddedShape(addedShape);
        addedShape.getShape().setIsCollidable(true);
    }

    @Override
    public int getHeight() {
        return getWidth();
    }

    @Override
    public int getWidth() {
        // Three times r, e.g. GROUNDY 400 and a 40-pixel ball frame give ballR 20, r 200 - 40 =
        // 160, and width 480.
        return (r << 1) + r;
    }

    @Override
    public void reset() {
        // This must run before paint or getWidth, since r and ballR stay 0 until set here.
        ballR = JetPackCanvas.sparkLinesGt.getFrameWidth(28) >> 1;
        r = (Constant.GROUNDY >> 1) - (ballR << 1);
    }

    @Override
    public AddedShape checkCollision(int drx, int dry, int drwidth, int drheight, AddedShape addedShape) {

        // Collision uses ball positions from the last paint, so painting must come before this
        // check; each ball's box lies around its centre, where paintBall draws it.
        if (!Util.isRectCollision(ballX1 - ballR, ballY1 - ballR, ballR << 1, ballR << 1, drx, dry, drwidth, drheight) && !Util.isRectCollision(ballX2 - ballR, ballY2 - ballR, ballR << 1, ballR << 1, drx, dry, drwidth, drheight)) {
            addedShape = null;
        } else {
            update(addedShape);
            if ((JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) || JetPackEngine.getHeroCollision() != Constant.HERO_COLLISION_PAWOR) {
                JetPackEngine.checkGameOverCondition();
            }
        }
        return addedShape;

    }

}
