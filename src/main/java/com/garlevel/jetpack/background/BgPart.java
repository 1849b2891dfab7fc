/*
 * Groups the parallax layers of one background section with an optional joint image drawn at its
 * right edge. Its size comes from the first layer, so setLayers must supply at least one layer
 * before getWidth, paint, update, load or unload are used. load and unload pass through to every
 * layer and the joint image, and keep the isLoaded flag in step.
 */
package com.garlevel.jetpack.background;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.ImageLoadInfo;

public class BgPart {

    Layer[] layers;

    private boolean isLoaded;

    private ImageLoadInfo jointImage;

    public BgPart() {
    }

    public void setLayers(Layer[] layers) {
        this.layers = layers;
    }

    public int getWidth() {
        return layers[0].getWidth();
    }

    public int getHeight() {
        return layers[0].getHeight();
    }

    public void paint(Canvas g, int x, boolean isBgSame, Paint paintObject) {
       
        for (int i = 0; i < layers.length; i++) {
            layers[i].paint(g, x, paintObject);
        }
        if (!isBgSame&&getJointImage()!=null) {
            // The joint image is right-aligned to the part's edge at x + width - joint width, at
            // the top of the screen.
            GraphicsUtil.drawBitmap(g, getJointImage().getImage(), getWidth() + x - getJointImage().getWidth(), 0.0F, 0);
        }
    }

    public void update() {
        for (int i = 0; i < layers.length; i++) {
            layers[i].update();
        }
    }

    public void unload() {
        isLoaded = false;
        for (int i = 0; i < layers.length; i++) {
            layers[i].unload();
        }
        if(getJointImage()!=null &&!getJointImage().isNull()){
            getJointImage().clear();
        }
    }

    /**
     * @return the isLoaded
     */
    public boolean isIsLoaded() {
        return isLoaded;
    }

    public void load() {
        for (int i = 0; i < layers.length; i++) {
            layers[i].load();
        }
        if(getJointImage()!=null&&getJointImage().isNull()){
            getJointImage().loadImage();
        }
        isLoaded = true;
    }

    public void setJointImage(ImageLoadInfo jointBitmap) {
        this.jointImage = jointBitmap;
    }

    public ImageLoadInfo getJointImage() {
        return jointImage;
    }
}
