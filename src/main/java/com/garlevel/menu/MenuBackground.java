/*
 * Animates the menu backdrop by wrapping the shared Background around one cached BgPart created in
 * the constructor; update scrolls it at the minimum game speed.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.background.Background;
import com.garlevel.jetpack.background.BgPart;
import com.garlevel.jetpack.background.Layer;

public class MenuBackground {

    BgPart bgs;
    private Background background;

    public MenuBackground() { 
        background = Background.getInstance(createBgPart(0));

    }

    public void paint(Canvas g, Paint paintObject) {
        background.paint(g,  paintObject);
    }

    public void update() {
        background.update(Constant.SPEED_GAME_MIN);
    }

    public void reset() {
        background.reset();
    }

    public void load() {

    }

    public void unload() {
        background.unload();
        bgs.unload();
    }

    /**
     * Builds the part only once, from the first image set, and caches it; later calls reload it
     * only if unload freed it. The first layer takes the layer-0 speed and the other two take 0.
     */
    public BgPart createBgPart(int level) {
        if (bgs != null) {
            if (!bgs.isIsLoaded()) {
                bgs.load();
            }
            return bgs;
        }

        bgs = new BgPart();

        Layer[] layer = { new Layer(Constant.BGIMAGE_[0][0], Constant.SPEED_BG_LAYAR_0), new Layer(Constant.BGIMAGE_[0][1], 0), new Layer(Constant.BGIMAGE_[0][2], 0) };
        layer[0].setY(0);
        layer[1].setY(0);
        // Places the joint image so that its bottom edge rests on the ground line.
        layer[1].setJointImageY(Constant.GROUNDY - Constant.BGIMAGE_[0][3].getHeight());
        layer[1].setJointImage(Constant.BGIMAGE_[0][3]);
        bgs.setLayers(layer);
        bgs.load();
        return bgs;
    }

}
