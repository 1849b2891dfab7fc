/*
 * Base class for a game screen that draws its own content and then a left and right soft key in
 * the bottom corners, each of which may be an ImageLoadInfo or a String. Subclasses supply paint
 * and the input hooks, while paintUi, callKeyPress and callPointerPressed are the entry points
 * callers use. Input that hits a visible soft key goes to the listener as LSK_VALUE or RSK_VALUE
 * and is consumed. All other input falls through to the subclass hooks, so a subclass never sees
 * soft-key presses.
 */
package com.garlevel.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.adaptor.CustomEventListener;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

public abstract class CustomCanvas {

    /**
     * Receives soft-key events, and stays null until setListener is called.
     */
    protected CustomEventListener listener;
    private GFont gfont;
    /**
     * Hiding a key removes it from both painting and pointer hit-testing, but not from key
     * handling in callKeyPress.
     */
    protected boolean visible_lsk = true;
    protected boolean visible_rsk = true;

    public CustomCanvas(Object lsk, Object rsk) {
        this.lskObj = lsk; 
        this.rskObj = rsk;
        // The soft-key font also sets the size and hit areas of text keys, so a font set later
        // with setGfont changes both.
        gfont = Constant.GFONT_SOFTKEY;
    }

    public void setGfont(GFont gfont) {
        this.gfont = gfont;
    }

    protected Object lskObj;
    protected Object rskObj;

    /**
     * The soft keys are painted after the screen content, so they always lie on top of it.
     */
    public final void paintUi(Canvas g, Paint paintObject) {
        paint(g, paintObject);
        paintSoftKey(g, paintObject);
    }
    
    public int getSoftKeyHeight(){
        return gfont.getFontHeight();
    }

    protected abstract void paint(Canvas g, Paint paintObject);

    protected abstract void keyPressed(int keyCode, int gameAction);

    public abstract void pointerDragged(int pointerX, int pointerY);

    protected abstract void pointerReleased(int x, int y);

    protected abstract void pointerPressed(int x, int y);

    /**
     * The left key sits 2 px from the left edge and the right key 2 px from the right. Text keys
     * are placed two font heights above the bottom; for example, with a font height of 10 the text
     * sits at HEIGHT - 20.
     */
    public void paintSoftKey(Canvas g, Paint paintObject) {
        paintObject.setColor(Color.WHITE);
        gfont.setColor(0);
        if (visible_lsk && lskObj != null) {
            if (lskObj instanceof ImageLoadInfo) {
                ImageLoadInfo lskimg = (ImageLoadInfo) lskObj;
                // For an image 16 px high, this draws at y = HEIGHT - 32, twice the image height
                // above the bottom.
                GraphicsUtil.drawBitmap(g, lskimg.getImage(), 2, Constant.HEIGHT - (lskimg.getHeight() << 1), 5);
            }
            if (lskObj instanceof String) {
                String lsk = (String) lskObj;
                this.gfont.drawString(g, lsk, 2, Constant.HEIGHT - (gfont.getFontHeight() << 1), 5, paintObject);
            }
        }
        if (visible_rsk && rskObj != null) {
            if (rskObj instanceof ImageLoadInfo) {
                ImageLoadInfo rskimg = (ImageLoadInfo) rskObj;
                GraphicsUtil.drawBitmap(g, rskimg.getImage(), Constant.WIDTH - rskimg.getWidth() - 2, Constant.HEIGHT - rskimg.getHeight() - 2, 5);
            } else if (rskObj instanceof String) {
                String rsk = (String) rskObj;
                this.gfont.drawString(g, rsk, Constant.WIDTH - 2, Constant.HEIGHT - (gfont.getFontHeight() << 1), 6, paintObject);
            }
        }
    }

    /**
     * Soft keys reach the listener only when one is set, and right is tested before left, so a
     * code that matches both counts as RSK.
     */
    public void callKeyPress(int keyCode, int gameAction) {
        if (listener != null) {
            if (Util.isRightSoftkeyPressed(keyCode, gameAction)) {
                listener.listenSoftKeys(Constant.RSK_VALUE);
                return;
            }
            if (Util.isLeftSoftkeyPressed(keyCode, gameAction)) {
                listener.listenSoftKeys(Constant.LSK_VALUE);
                return;
            }
        }
        keyPressed(gameAction, gameAction);
    }

    /**
     * The hit areas are larger than the drawn keys. For a left text key with font height 10, the
     * area runs from HEIGHT - 40 down to the bottom. There is no null check on listener here, so
     * setListener must have run before a visible key is tapped.
     */
    public final void callPointerPressed(int x, int y) {
        if (visible_lsk && lskObj != null) {
            if (lskObj instanceof ImageLoadInfo) {
                ImageLoadInfo lskimg = (ImageLoadInfo) lskObj;
                if (Util.isInRect(2, Constant.HEIGHT - (lskimg.getHeight() << 1), lskimg.getWidth() << 1, lskimg.getHeight() << 1, x, y)) {
                    listener.listenSoftKeys(Constant.LSK_VALUE);
                    return;
                }
            } else if (lskObj instanceof String) {
                String lsk = (String) lskObj;
                if (Util.isInRect(2, Constant.HEIGHT - (gfont.getFontHeight() << 2), gfont.getStringWidth(lsk), gfont.getFontHeight() << 2, x, y)) {
                    listener.listenSoftKeys(Constant.LSK_VALUE);
                    return;
                }
            }
        }
        if (visible_rsk && rskObj != null) {
            if (rskObj instanceof ImageLoadInfo) {
                ImageLoadInfo rskimg = (ImageLoadInfo) rskObj;
                // With a 20x20 image, the area is 30x30 at (WIDTH - 30, HEIGHT - 30), one and a
                // half times the image size, anchored at the bottom-right corner.
                if (Util.isInRect(Constant.WIDTH - (rskimg.getWidth() + (rskimg.getWidth() >> 1)), Constant.HEIGHT - (rskimg.getHeight() + (rskimg.getHeight() >> 1)), rskimg.getWidth() + (rskimg.getWidth() >> 1), rskimg.getHeight() + (rskimg.getHeight() >> 1), x, y)) {
                    listener.listenSoftKeys(Constant.RSK_VALUE);
                    return;
                }
            } else if (rskObj instanceof String) {
                String rsk = (String) rskObj;
                // For text 40 px wide with a font height of 10, the area is 80x20 starting at
                // (WIDTH - 80, HEIGHT - 20).
                if (Util.isInRect(Constant.WIDTH - (gfont.getStringWidth(rsk) << 1), Constant.HEIGHT - (gfont.getFontHeight() << 1), gfont.getStringWidth(rsk) << 1, gfont.getFontHeight() << 1, x, y)) {
                    listener.listenSoftKeys(Constant.RSK_VALUE);
                    return;
                }
            }
        }
        // This is reached only when no visible soft key was hit.
        pointerPressed(x, y);
    }

    public void setListener(CustomEventListener listener) {
        this.listener = listener;
    }

    public void setVisible_rsk(boolean visible_rsk) {
        this.visible_rsk = visible_rsk;
    }
}
