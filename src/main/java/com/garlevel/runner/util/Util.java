/*
 * Helpers for a little-endian binary format and for hit tests against the camera. The read methods
 * turn one to four bytes into an int through byteToint, and readString and readBool build on read;
 * intToBytes writes the same layouts, so a value written with a given byte count reads back with
 * that count. The collision helpers shift the first shape's x (rectangle, line endpoints or circle
 * centre) left by the manager's current camera x before comparing, while the second rectangle is
 * used as given. readString reuses the static stringBuffer, clearing it on each call.
 */
package com.garlevel.runner.util;

import com.garlevel.runner.RunnerManager;

import java.io.InputStream;

public class Util {

    /**
     * Both bounds are inclusive, so a rect at x 0 with width 10 accepts x from 0 to 10, eleven
     * columns.
     */
    public static boolean isInRect(int xPos, int yPos, int width, int height,
            int x, int y) {
        if (x >= xPos && x <= xPos + width) {

            if (y >= yPos && y <= yPos + height) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when the text is null, empty or not a whole number, since every exception from
     * trim or parseInt is swallowed; surrounding spaces are allowed, so " 42 " gives 42.
     */
    public static int getTextValue(String val) {
        int value = 0;
        try {
            value = Integer.parseInt(val.trim());
        }
        catch (Exception e) {

        }
        return value;
    }

    public static byte[] intToBytes(int value, int noofBytes) {
        boolean minus = false;
        if (value < 0) {
            value *= -1;
            minus = true;
        }
        // Counts other than 1 to 4 leave this one-byte zero array. Negative values are written by
        // magnitude, and only the 3-byte layout keeps the sign.
        byte[] dword = new byte[1];
        switch (noofBytes) {
        case 1:
            dword = new byte[] { (byte) (value & 0xFF),

            };
            break;
        case 2:
            dword = new byte[] { (byte) (value & 0xFF),
                    (byte) ((value >> 8) & 0xFF)

            };
            break;
        // Least significant byte first: 0x01020304 gives 04, 03, 02, 01.
        case 4:
            dword = new byte[] { (byte) (value & 0xFF),
                    (byte) ((value >> 8) & 0xFF),
                    (byte) ((value >> 16) & 0xFF),
                    (byte) ((value >> 24) & 0XFF),

            };
            break;
        // Only the low 16 bits of the magnitude are kept and the third byte is a sign flag, 1 for
        // negative: -300 gives 0x2C, 0x01, 1.
        case 3:
            dword = new byte[3];
            dword[0] = (byte) (value & 0xFF);
            dword[1] = (byte) ((value >> 8) & 0xFF);

            if (minus) {
                dword[2] = 1;
            } else {
                dword[2] = 0;
            }

        }

        return dword;
    }

    /**
     * Bytes the stream does not supply in this single read call stay 0 in the buffer before
     * decoding.
     */
    public static int read(InputStream fis, int noofBytes) throws Exception {

        byte[] temp = new byte[noofBytes];
        fis.read(temp);
        return byteToint(temp, noofBytes);
    }

    /**
     * Copies noofBytes bytes starting at offset; a range past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int read(byte[] containeddata, int noofBytes, int offset)
            throws Exception {

        byte[] temp = new byte[noofBytes];
        for (int i = offset; i < offset + noofBytes; i++) {
            temp[i - offset] = containeddata[i];
        }
        return byteToint(temp, noofBytes);
    }

    /**
     * Inverse of intToBytes: each byte is masked to 0..255 before shifting, so 0xFF reads as 255,
     * not -1. With 4 bytes the top byte can set the sign bit and give a negative int; with 3 bytes
     * the result is negated only when the third byte is exactly 1. Other counts return 0.
     */
    public static int byteToint(byte[] temp, int noofBytes) {
        int value = 0;
        switch (noofBytes) {
        case 1:
            value = ((temp[0] & 0xFF));
            break;
        case 2:
            value = ((temp[0] & 0xFF));
            value += (((temp[1] & 0xFF)) << 8);
            break;
        case 4:
            value = ((temp[0] & 0xFF));
            value += (((temp[1] & 0xFF)) << 8);
            value += (((temp[2] & 0xFF)) << 16);
            value += (((temp[3] & 0xFF)) << 24);
            break;
        case 3:
            value = ((temp[0] & 0xFF));
            value += (((temp[1] & 0xFF)) << 8);
            if (temp[2] == 1) {
                value *= -1;
            }
            break;
        }
        return value;
    }

    /**
     * Length-prefixed text: one length byte (0..255), then one char per byte, each byte widened
     * straight to a char with no charset decoding.
     */
    public static String readString(InputStream bis) throws Exception {

        int length = read(bis, 1);
        if (length == 0) {
            return "";
        }

        // Clearing the shared buffer keeps text from the previous call out of this result.
        stringBuffer.delete(0, stringBuffer.length());
        for (int i = 0; i < length; i++) {
            stringBuffer.append((char) bis.read());
        }
        return stringBuffer.toString();
    }

    public static boolean readBool(InputStream bis) throws Exception {

        // Only a byte of exactly 1 is true; 0 and every other value read as false.
        int value = read(bis, 1);
        return (value == 1);
    }

    public static StringBuffer stringBuffer = new StringBuffer();

    public static boolean isRectCollision(int xPos1, int ypos1, int width1,
            int height1, int xPos2, int ypos2, int width2, int height2) {
        boolean flag = false;
        // Only the first rectangle is moved by the camera; the second is compared as given.
        xPos1 = xPos1 - RunnerManager.getManager()
                .getCurrentCamX();
        // Testing both ways catches a rectangle lying wholly inside the other, whose corners a
        // one-way corner test would all miss.
        flag = Util.singleRectCollision(xPos1, ypos1, width1, height1, xPos2,
                ypos2, width2, height2)
                || Util.singleRectCollision(xPos2, ypos2, width2, height2,
                        xPos1, ypos1, width1, height1);

        return flag;

    }

    public static boolean singleRectCollision(int x1, int y1, int width1,
            int height1, int x2, int y2, int width2, int height2) {

        // check if any corner of rect1 lies inside rect2
        if (Util.isInRect(x2, y2, width2, height2, x1, y1)
                || Util.isInRect(x2, y2, width2, height2, x1 + width1, y1)
                || Util.isInRect(x2, y2, width2, height2, x1, y1 + height1)
                || Util.isInRect(x2, y2, width2, height2, x1 + width1, y1
                        + height1)) {
            return true;
        }
        return false;
    }

    /**
     * Rejects first when both endpoints lie beyond the same side of the box, then checks on which
     * side of the segment's line each box corner lies.
     */
    public static boolean lineToRectangle(int x1, int y1, int x2, int y2,
            int xRect, int yRect, int width, int height) {
        int xBL = xRect, yBL = yRect, xTR = xRect + width, yTR = yRect + height;

        x1 = x1 - RunnerManager.getManager()
                .getCurrentCamX();
        x2 = x2 - RunnerManager.getManager()
                .getCurrentCamX();
        // Both endpoints past the same edge means the segment cannot reach the box.
        if (x1 > xTR && x2 > xTR)
            return false;
        if (x1 < xBL && x2 < xBL)
            return false;
        if (y1 > yTR && y2 > yTR)
            return false;
        if (y1 < yBL && y2 < yBL)
            return false;

        {

            int value1, value2, value3, value4;

            value1 = getFx(x1, y1, x2, y2, xBL, yBL);
            value2 = getFx(x1, y1, x2, y2, xTR, yBL);
            value3 = getFx(x1, y1, x2, y2, xBL, yTR);
            value4 = getFx(x1, y1, x2, y2, xTR, yTR);
            // The line touches the box when the corners are not all strictly on one side: some
            // value is at least 0 and some at most 0, and a corner exactly on the line (value 0)
            // meets both.
            return ((value1 >= 0 || value2 >= 0 || value3 >= 0 || value4 >= 0) && (value1 <= 0
                    || value2 <= 0 || value3 <= 0 || value4 <= 0));
        }
    }

    /**
     * Evaluates the implicit equation of the line through (x1,y1) and (x2,y2) at the point: 0 on
     * the line, opposite signs on opposite sides. For the line (0,0) to (10,0), point (5,3) gives
     * 0*5 + (-10)*3 + 0 = -30 and (5,-3) gives 30.
     */
    public static int getFx(int x1, int y1, int x2, int y2, int x, int y) {
        // x,y are the coordinate of point you are interested.

        int fx;
        fx = ((y2 - y1) * x + (x1 - x2) * y + (x2 * y1 - x1 * y2));
        return fx;

    }

    /**
     * Works from the rectangle's centre: the circle centre's distance on each axis is compared
     * first with half-size plus radius, then with half-size, then against the nearest corner.
     * Half-sizes use integer division, so an odd width rounds down.
     */
    public static boolean circleToRectangle(int cx, int cy, int r, int x1,
            int y1, int width, int height) {

        boolean flag = false;
        cx = cx - RunnerManager.getManager().getCurrentCamX();
        int circleDistanceX = (Math.abs(cx - x1 - width / 2));

        int circleDistanceY = (Math.abs(cy - y1 - height / 2));

        // Farther than half-size plus radius on either axis cannot touch.
        if (circleDistanceX > (width / 2 + r)) {
            return flag;
        }
        if (circleDistanceY > (height / 2 + r)) {
            return flag;
        }

        // Having passed both checks above, a centre inside the rectangle's column or row band
        // overlaps.
        if (circleDistanceX <= (width / 2)) {
            return true;
        }
        if (circleDistanceY <= (height / 2)) {
            return true;
        }

        // Otherwise only the nearest corner can touch, compared by squares to avoid a root. Width
        // 10, height 10, r 5 and distances 8 and 9 give 3*3 + 4*4 = 25 <= 25, so true.
        int cornerDistance_sq = (circleDistanceX - width / 2) * (circleDistanceX - width / 2)
                + (circleDistanceY - height / 2) * (circleDistanceY - height / 2);

        return (cornerDistance_sq <= (r * r));

    }
}
