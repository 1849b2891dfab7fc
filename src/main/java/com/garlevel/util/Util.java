/*
 * Game-wide helpers: random ranges, point and rectangle tests, bitmap scaling, percentage scaling
 * of coordinate tables, key mapping and byte records kept in GlobalStorage. The record methods
 * wrap GlobalStorage so a rewrite removes the old entry first, ignoring any failure of the
 * removal.
 */
package com.garlevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garlevel.jetpack.Constant;

import java.util.Random;

public class Util {

    public static Random random = new Random();
    public static boolean isPortraitMode = false;

    /**
     * Gives a value in [min, max) when max > min: min 5, max 10 and a draw of 17 give 17 % 5 + 5 =
     * 7. Math.abs of Integer.MIN_VALUE stays negative, so the outer abs keeps the remainder
     * non-negative.
     */
    public static int getRandomNumber(int min, int max) {

        int randomNum = Math.abs(random.nextInt());
        // Create the random number
        return Math.abs(randomNum % (max - min)) + min;
    }

    /**
     * Inclusive on all four edges.
     */
    public static boolean isInRect(int xPos, int yPos, int width, int height, int x, int y) {
        if (x >= xPos && x <= xPos + width) {
            if (y >= yPos && y <= yPos + height)
                return true;
        }
        return false;
    }

    public static boolean isRectCollision(int xPos1, int ypos1, int width1, int height1, int xPos2,
            int ypos2, int width2, int height2) {

        // check if any corner of rect2 lies inside rect1
        if (Util.isInRect(xPos1, ypos1, width1, height1, xPos2, ypos2)
                || Util.isInRect(xPos1, ypos1, width1, height1, xPos2 + width2, ypos2)
                || Util.isInRect(xPos1, ypos1, width1, height1, xPos2, ypos2 + height2)
                || Util.isInRect(xPos1, ypos1, width1, height1, xPos2 + width2, ypos2 + height2)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same bitmap when both ratios are exactly 1, otherwise a new scaled copy without
     * filtering.
     */
    public static Bitmap resizeImageWithTransperency(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = null;

        if ((scaleWidth != 1) || (scaleHeight != 1)) {
            matrix = new Matrix();
            // resize the Bitmap
            matrix.postScale(scaleWidth, scaleHeight);
            bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        }

        return bm;

    }

    public static void deleteRMS(String rms) {
        try {
            GlobalStorage.getInstance().remove(rms);

        }
        catch (Exception e) {
        }
    }

    /**
     * Delete then add, so the key ends up holding only the new bytes.
     */
    public static void updateRecord(String rmsname, byte[] data) {

        deleteRMS(rmsname);
        GlobalStorage.getInstance().addValue(rmsname, data);
    }

    /**
     * The cast throws ClassCastException when the stored value is not a byte array.
     */
    public static byte[] getRmsData(String rmsName) {
        return (byte[]) GlobalStorage.getInstance().getValue(rmsName);
    }

    public static void portArray(int[] array, int percent) {

        for (int s = 0; s < array.length; s++) {
            array[s] = getScaleValue(array[s], percent);
        }
    }

    /**
     * Adds or removes scale percent of value, with integer division truncating: 200 and 10 give
     * 220, 200 and -10 give 180. For a negative scale the amount removed is taken from the
     * absolute value.
     */
    public static int getScaleValue(int value, int scale) {
        int i = 0;
        if (scale < 0) {

            int abs = Math.abs(scale);
            i = (value - ((Math.abs(value) * abs) / 100));
        }
        else {
            i = (value + ((value * scale) / 100));
        }

        return i;
    }

    public static boolean isRightPressed(int keycode, int gamekey) {
        return gamekey == Constant.RIGHT;
    }

    public static boolean isDownPressed(int keycode, int gamekey) {
        return gamekey == Constant.DOWN;
    }

    public static boolean isFirePressed(int keycode, int gamekey) {
        return gamekey == Constant.FIRE;

    }

    public static boolean isUpPressed(int keycode, int gamekey) {
        return gamekey == Constant.UP;
    }

    /**
     * Soft keys match on keycode, while the direction and fire checks above use only gamekey.
     */
    public static boolean isRightSoftkeyPressed(int keycode, int gamekey) {

        return (keycode == Constant.KEY_RSK);
    }

    public static boolean isLeftSoftkeyPressed(int keycode, int gamekey) {

        return (keycode == Constant.KEY_LSK);
    }

    public static boolean isLeftPressed(int keycode, int gamekey) {
        return gamekey == Constant.LEFT;
    }

    /**
     * Buckets the screen density: 120 or below gives 120, up to 160 gives 160, and anything higher
     * gives 240.
     */
    public static int getDensity(Context context) {
        int density = context.getResources().getDisplayMetrics().densityDpi;

        if (density > 120) {
            if (density > 120 && density <= 160) {
                return 160;
            }
            else if (density > 160 && density <= 240) {
                return 240;
            }

            return 240;
        }
        return 120;
    }

}
