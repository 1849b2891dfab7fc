/*
 * Turns a held touch into repeated left or right movement. pointerPressed and pointerDragged store
 * the latest x, pointerReleased stops it, and each update while held sends one LEFT or RIGHT event
 * to the listener, which must be set before the first update with a touch down.
 */
package com.garlevel.util;

import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.adaptor.DragMovementListener;

public class TouchNevigation {

    boolean isPointerPressed = false;

    private TouchNevigation() {

    }

    private static TouchNevigation instance;

    public static TouchNevigation getInstance() {
        if (instance == null) {
            instance = new TouchNevigation();
        }
        return instance;
    }

    private int storedX;

    public void pointerPressed(int x, int y) {
        isPointerPressed = true;
        storedX = x;
    }

    public void pointerReleased(int x, int y) {
        isPointerPressed = false;
    }

    public void update() {
        if (isPointerPressed) {
            // direction depends on which half of the screen is held
            if (storedX < (Constant.WIDTH >> 1)) {
                dragMovementListener.dragEventOccuredLinear(Constant.LEFT);
            }
            else {
                // Exactly half counts as right: with WIDTH 480, x 240 goes right.
                dragMovementListener.dragEventOccuredLinear(Constant.RIGHT);
            }
        }

    }

    public void pointerDragged(int x, int y) {
        storedX = x;

    }

    DragMovementListener dragMovementListener;

    public void setDragMovementListener(DragMovementListener dragMovementListener) {
        this.dragMovementListener = dragMovementListener;
    }
}
