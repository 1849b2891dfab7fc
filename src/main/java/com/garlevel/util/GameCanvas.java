package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.jetpack.JetPackCanvas;

/**
 * Base class for the game's screen: receives paint, update, touch and
 * visibility callbacks from the hosting view.
 */
public abstract class GameCanvas {

	abstract public void paint(Canvas canvas);

	/**
	 * Resources are set up here so subclasses can load assets in their own constructors.
	 */
	protected GameCanvas(Context context) {
		this.context = context;
		Resources.getInstance();
		Resources.init(context);
	}

	abstract public void showNotify();

	abstract public void update();

	public void setParent(DrawView parent) {
		this.parentView = parent;
	}

	abstract public void hideNotify();

	public void accelorometerListener(int x) {

	}

	abstract public void pointerPressed(int x, int y);

	abstract public void pointerDragged(int x, int y);

	abstract public void pointerReleased(int x, int y);

	/**
	 * Returns the larger of the display's two dimensions.
	 */
	public static int getWidth() {

		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int w = display.getWidth();
		int h = display.getHeight();
		return Math.max(w, h);

	}

	/**
	 * Returns the smaller of the display's two dimensions.
	 */
	public static int getHeight() {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		return Math.min(w, h);

	}

	protected DrawView parentView;
	public static boolean shutDown = false;

	/**
	 * Shared by all instances; the last constructed canvas's context wins.
	 */
	protected static Context context;

	public void shutDown() {
		shutDown = true;
	}

	/**
	 * Always builds the jetpack game screen.
	 */
	public static GameCanvas getNewInstance(Context context) {

		return JetPackCanvas.getInstance(context);
	}
}
