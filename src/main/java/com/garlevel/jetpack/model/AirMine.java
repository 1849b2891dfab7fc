/*
 * An air mine obstacle that draws an animation and, when the given rectangle overlaps it, removes
 * itself, runs the game-over check and pauses the game. Its size comes from a fixed frame of the
 * shared sprite sheet, and its position comes from the AddedShape the runner passes in.
 * checkCollision returns that shape on overlap and null otherwise.
 */
package com.garlevel.jetpack.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.jetpack.JetPackEngine;
import com.garlevel.jetpack.JetPackHero;
import com.garlevel.runner.RunnerManager;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.util.Util;

public class AirMine extends CustomShape {
    public static final int ANIM_AIR_MINE = 17;
    GAnim animAirMine = new GAnim(JetPackCanvas.sparkLinesGt, ANIM_AIR_MINE);

    public AirMine() {
    }

    @Override
    public void paint(Canvas g, int x, int y, Paint paintObject) {
        animAirMine.render(g, x, y, 0, true, paintObject);

    }

    @Override
    public void update() {
    }

    @Override
    public int getHeight() {
        return JetPackCanvas.sparkLinesGt.getFrameHeight(33);
    }

    @Override
    public int getWidth() {
        return JetPackCanvas.sparkLinesGt.getFrameWidth(33);
    }

    @Override
    public void reset() {
        animAirMine.reset();
    }

    @Override
    public AddedShape checkCollision(int drx, int dry, int drwidth, int drheight, AddedShape addedShape) {

        // The mine's box sits at the added shape's position with the mine's own size, and is
        // tested against the given rectangle.
        if (Util.isRectCollision(addedShape.getX(), addedShape.getY(), getWidth(), getHeight(), drx, dry, drwidth, drheight)) {
            // Collision counts unless the hero has the speed power.
            if ((JetPackCanvas.getInstance().jetPackEngine.jetPackHero.getHeroPawor() != JetPackHero.HERO_PAWOR_SPEED && JetPackEngine.getHeroCollision() == Constant.HERO_COLLISION_PAWOR) || JetPackEngine.getHeroCollision() != Constant.HERO_COLLISION_PAWOR) {
                removedme(addedShape);
                JetPackEngine.checkGameOverCondition();
                JetPackCanvas.getInstance().setGameState(Constant.GAME_PAUSE);
            }
        } else {
            addedShape = null;
        }
        return addedShape;

    }

    /**
     * Removes the shape from the runner and marks its underlying shape collidable again.
     */
    public void removedme(AddedShape addedShape) {

        RunnerManager.getManager().removeAddedShape(addedShape);
        addedShape.getShape().setIsCollidable(true);
    }

}
