/*
 * Draws one horizontally tiling image layer that scrolls at its own speed as part of a BgPart.
 * update moves the offset x by relativeSpeed and wraps it by one image width. paint draws two
 * copies around x, relative to the part's start, so the tile always covers the part, plus an
 * optional joint image at each copy's right edge.
 */
package com.garlevel.jetpack.background;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.jetpack.Constant;
import com.garlevel.util.ImageLoadInfo;

public class Layer {

    ImageLoadInfo[] images;

    /**
     * Only y starts at -1, which means bottom-aligned to the screen height; x starts at 0.
     */
    private int x, y = -1;

    private int relativeSpeed;

    private ImageLoadInfo jointImage;
    
    private int jointImageY;

    public Layer(ImageLoadInfo image, int relativeSpeed) {
        images = new ImageLoadInfo[2];
        images[0] = image;
        images[1] = image;
        this.relativeSpeed = relativeSpeed;
    }

    public int getWidth() {
        return images[0].getWidth();
    }

    public int getHeight() {
        return images[0].getHeight();
    }

    public void paint(Canvas g, int startX, Paint paintObject) {

        // For x at or below 0 the copies go at x and x + width, e.g. width 400, x -150, startX 0
        // gives -150 and 250; for x above 0 they go at x - width and x.
        if (x <= 0) {
            for (int i = 0; i < 2; i++) {
                int _x = x + startX + images[i].getWidth() * i;
                if (y == -1) {

                    GraphicsUtil.drawBitmap(g, images[i].getImage(), _x, Constant.HEIGHT - images[i].getHeight(), 0);
                } else {
                    GraphicsUtil.drawBitmap(g, images[i].getImage(), _x, y, 0);
                }
            }
            if (jointImage != null) {
                for (int i = 0; i < 2; i++) {
                    // jointImageY is used as given, without the -1 bottom-align rule that applies
                    // to y.
                    GraphicsUtil.drawBitmap(g, jointImage.getImage(), x + startX + images[i].getWidth() * (i + 1) - jointImage.getWidth(), jointImageY, 0);
                }
            }
        } else {
            int _y = y;
            if (_y == -1) {
                _y = Constant.HEIGHT - images[0].getHeight();
            }
            GraphicsUtil.drawBitmap(g, images[0].getImage(), x + startX - images[0].getWidth(), _y, 0);
            GraphicsUtil.drawBitmap(g, images[1].getImage(), x + startX, _y, 0);

            if (jointImage != null) {

                GraphicsUtil.drawBitmap(g, jointImage.getImage(), x + startX - jointImage.getWidth(), jointImageY, 0);
                GraphicsUtil.drawBitmap(g, jointImage.getImage(), x + startX + images[1].getWidth() - jointImage.getWidth(), jointImageY, 0);
            }
        }

    }

    public void setJointImage(ImageLoadInfo jointBitmap) {
        this.jointImage = jointBitmap;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void update() {
        x -= relativeSpeed;
        // The two checks keep x in the range (-width, width] for a speed of either sign that is
        // smaller than the width.
        if (images[0].getWidth() + x <= 0) {
            x += images[0].getWidth();
        }

        if (images[0].getWidth() < x) {
            x -= images[0].getWidth();
        }

    }

    public void unload() {
        for (int i = 0; i < images.length; i++) {
            if (images[i].isNull() == false) {
                images[i].clear();
            }

        }

        if (jointImage != null) {
            if (jointImage.isNull() == false) {
                jointImage.clear();
            }
        }

    }

    public void load() {

        // Only slot 0 is loaded; the constructor puts the same object in both slots, so with that
        // setup this covers slot 1 too.
        if (images[0].isNull()) {
            images[0].loadImage();
        }

        if (jointImage != null) {
            if (jointImage.isNull()) {
                jointImage.loadImage();
            }
        }

    }

    public void setJointImageY(int jointImageY) {
        this.jointImageY = jointImageY;
    }

}
