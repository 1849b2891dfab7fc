/*
 * Moves a star sprite or a medal image along a straight line held in a LineCoordinets object.
 * paintStar draws the star, advances it by STAR_MOVING_SPEED, and removes it from the caller's
 * list once its x drops below 1. paintMedal advances at half that speed. Once the line's current y
 * passes below its final y, the medal is held at the end point with a blast animation. load must
 * run before paintMedal, since load creates that animation.
 */
package com.garlevel.jetpack.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.LineCoordinets;

import java.util.Vector;

public class MovingStar {
    /**
     * The two-argument constructor aims the line at the point (END_X, END_Y).
     */
    public static final int END_X = 1;
    public static final int END_Y = 1;

    private static final int ANIM_STAR_BLAST = 13;

    public static final int STAR_MOVING_SPEED = Constant.GROUNDY / 5;
    LineCoordinets line = new LineCoordinets();
    GAnim animStarBlast;

    public MovingStar(int posX, int posY) {
        line.setLineParameters(posX, posY, END_X, END_Y);
    }

    public MovingStar(int startXPos, int startYPos, int endXPos, int endYPos) {
        line.setLineParameters(startXPos, startYPos, endXPos, endYPos);
    }

    public void load() {
        animStarBlast = new GAnim(JetPackCanvas.sparkLinesGt, ANIM_STAR_BLAST);
    }

    public void paintStar(Canvas g, Vector list, Paint paintObject) {

        JetPackCanvas.sparkLinesGt.DrawFrame(g, 1, line._iCurrentPixelX, line._iCurrentPixelY, 0);

        update(list);
    }

    public void paintMedal(Canvas g, ImageLoadInfo imgMedal, Paint paintObject) {
        if (line._iFinalY < line._iCurrentPixelY) {
            GraphicsUtil.drawBitmap(g, imgMedal.getImage(), line._iFinalX, line._iFinalY, 0);
            // The blast is drawn offset a quarter of the medal's width and height into it.
            animStarBlast.render(g, line._iFinalX + (imgMedal.getWidth() >> 2), line._iFinalY + (imgMedal.getHeight() >> 2), 0, true, paintObject);
        } else {
            line.UpdateLinePixels(STAR_MOVING_SPEED >> 1);
            GraphicsUtil.drawBitmap(g, imgMedal.getImage(), line._iCurrentPixelX, line._iCurrentPixelY, 0);
        }

    }

    public void update(Vector list) {
        line.UpdateLinePixels(STAR_MOVING_SPEED);
        if (line._iCurrentPixelX < 1) {
            list.removeElement(this);
        }
    }
}
