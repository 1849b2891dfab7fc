/*
 * Shows a black loading screen with a yellow double rule near the bottom and a loading label above
 * it, and picks the background image set for the coming run. reset reads the level generator
 * through the shared game canvas. Endless mode always uses set 0, while level mode maps the
 * current level to a set. The set is stored in bgUsedCounter and both background parts are then
 * built from it. update and every input handler are empty, so the screen only draws and ignores
 * touches and keys.
 */
package com.garlevel.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.helper.CustomCanvas;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.JetPackCanvas;

public class LoadingScreen extends CustomCanvas {

    private final static String loadingStrips = "Loading...";

    /**
     * Distance of the double rule from the bottom edge, as a percentage of screen height.
     */
    public final static int DOWN_PERSET = 15;

    public LoadingScreen() {
        super(null, null);
    }

    /**
     * Must run before play starts so both background parts match the run. Levels below 15 use one
     * set per band of five: levels 0 to 4 give set 0, 5 to 9 give set 1 and 10 to 14 give set 2.
     */
    public void reset() {
        if (!JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().isInLevelMode()) {
            // Outside level mode the level number is never read.
            JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter = 0;
            JetPackCanvas.getInstance().jetPackEngine.background.setBgParts1(JetPackCanvas.getInstance().jetPackEngine.createBgPart(0));
            JetPackCanvas.getInstance().jetPackEngine.background.setBgParts0(JetPackCanvas.getInstance().jetPackEngine.createBgPart(JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter));

        } else {
            if (JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel() < 15) {
                if (JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel() < 5) {
                    JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter = 0;
                    JetPackCanvas.getInstance().jetPackEngine.background.setBgParts1(JetPackCanvas.getInstance().jetPackEngine.createBgPart(0));
                    JetPackCanvas.getInstance().jetPackEngine.background.setBgParts0(JetPackCanvas.getInstance().jetPackEngine.createBgPart(JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter));
                } else if (JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel() < 10) {
                    JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter = 1;
                    JetPackCanvas.getInstance().jetPackEngine.background.setBgParts1(JetPackCanvas.getInstance().jetPackEngine.createBgPart(1));
                    JetPackCanvas.getInstance().jetPackEngine.background.setBgParts0(JetPackCanvas.getInstance().jetPackEngine.createBgPart(JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter));
                } else if (JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel() < 15) {
                    JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter = 2;
                    JetPackCanvas.getInstance().jetPackEngine.background.setBgParts1(JetPackCanvas.getInstance().jetPackEngine.createBgPart(2));
                    JetPackCanvas.getInstance().jetPackEngine.background.setBgParts0(JetPackCanvas.getInstance().jetPackEngine.createBgPart(JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter));
                }

            } else {
                // From level 15 upward the set cycles with the level, so level 15 gives 0, 16
                // gives 1 and 17 gives 2; both parts are then built from that same set.
                JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter = JetPackCanvas.getInstance().jetPackEngine.getLevelGenerator().getCurrentLevel() % 3;

                JetPackCanvas.getInstance().jetPackEngine.background.setBgParts0(JetPackCanvas.getInstance().jetPackEngine.createBgPart(JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter));
                JetPackCanvas.getInstance().jetPackEngine.background.setBgParts1(JetPackCanvas.getInstance().jetPackEngine.createBgPart(JetPackCanvas.getInstance().jetPackEngine.bgUsedCounter));
            }
        }

    }

    public void update() {

    }

    @Override
    protected void paint(Canvas g, Paint paintObject) {
        paintObject.setColor(0xff000000);
        GraphicsUtil.fillRect(0, 0, Constant.WIDTH, Constant.HEIGHT, g, paintObject);

        // Multiplying before dividing keeps integer precision: a height of 480 gives 72, so the
        // rules sit at y 408 and 410 and the label is drawn at y 406, just above them.
        int downPadding = (Constant.HEIGHT * DOWN_PERSET) / 100;
        paintObject.setColor(0xffffff00);
        g.drawLine(0, Constant.HEIGHT - downPadding, Constant.WIDTH, Constant.HEIGHT - downPadding, paintObject);
        g.drawLine(0, Constant.HEIGHT - downPadding + 2, Constant.WIDTH, Constant.HEIGHT - downPadding + 2, paintObject);
        Constant.GFONT_SOFTKEY.drawString(g, loadingStrips, 2, Constant.HEIGHT - downPadding - 2, 9, paintObject);
    }

    /**
     * Input has no effect while this screen is showing.
     */
    @Override
    protected void keyPressed(int keyCode, int gameKey) {
    }

    @Override
    protected void pointerPressed(int x, int y) {
    }

    @Override
    protected void pointerReleased(int x, int y) {
    }

    @Override
    public void pointerDragged(int x, int y) {

    }
}
