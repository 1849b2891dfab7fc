/*
 * Scrolls a background made of two BgPart slots drawn side by side, and swaps them as the first
 * one scrolls off. update(speed) moves the shared offset x left and rotates the slots. paint draws
 * both slots from x, each clipped to its own width. A part given to setChangePart is brought in
 * over two rotations, and the part it replaces is then unloaded. One instance is shared through a
 * static field.
 */
package com.garlevel.jetpack.background;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.jetpack.Constant;

public class Background {

    public static Background background;

    private BgPart[] bgParts = new BgPart[2];

    private int x;

    private BgPart lastChanged;
    private BgPart changePart;

    private Background(BgPart bgPart) {
        bgParts[0] = bgPart;
        bgParts[1] = bgPart;
    }

    /**
     * Only the first call uses its argument, and both slots start out holding that same part;
     * later calls return the existing instance unchanged.
     */
    public static Background getInstance(BgPart bgParts) {
        if (background == null) {
            background = new Background(bgParts);
        }
        return background;
    }

    public void reset() {
    }

    public void paint(Canvas g, Paint paintObject) {

        int _width = 0;
        for (int i = 0; i < 2; i++) {

            g.save();
            g.clipRect(x + _width, 0, x + _width + bgParts[i].getWidth(), Constant.HEIGHT);
            // Passing whether both slots hold the same part lets BgPart skip its joint image when
            // the background repeats itself.
            bgParts[i].paint(g, x + _width, bgParts[0] == bgParts[1], paintObject);
            g.restore();
            _width += bgParts[i].getWidth();
        }
        GraphicsUtil.setClip(g, 0, 0, Constant.WIDTH, Constant.HEIGHT);
    }

    public void setChangePart(BgPart bgParts) {
        this.changePart = bgParts;
    }

    public void update(int speed) {
        x -= speed;

        if (bgParts[0].getWidth() + x < 0) {

            BgPart p = bgParts[0];
            bgParts[0] = bgParts[1];
            bgParts[1] = p;
            // Adds the new first part's width so the seam stays continuous, e.g. width 800, x
            // -795, speed 10: x becomes -805, the slots swap and x becomes -5.
            x += bgParts[0].getWidth();

            // Two-step change: the first rotation brings changePart into slot 1 and remembers it;
            // the next rotation puts that same part in slot 1 too and unloads the part that
            // scrolled off.
            if (lastChanged != null) {
                bgParts[1] = lastChanged;
                p.unload();
                lastChanged = null;
            } else if (changePart != null) {
                bgParts[1] = changePart;
                lastChanged = changePart;
                changePart = null;
            }
        }
        for (int i = 0; i < bgParts.length; i++) {
            bgParts[i].update();
            // When both slots hold the same part, its layers are advanced once per frame, not
            // twice.
            if (bgParts[0] == bgParts[1]) {
                break;
            }
        }
    }

    public void unload() {
        if (bgParts != null) {
            for (int i = 0; i < bgParts.length; i++) {
                bgParts[i].unload();
            }
        }
        if (lastChanged != null) {
            lastChanged.unload();
        }
        if (changePart != null) {
            changePart.unload();
        }
    }

    public void setBgParts0(BgPart bgParts) {
        this.bgParts[0] = bgParts;
    }

    public void setBgParts1(BgPart bgParts) {
        this.bgParts[1] = bgParts;
    }

}
