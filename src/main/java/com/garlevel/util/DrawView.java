package com.garlevel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view that shows the game: it paints the GameCanvas, hands it the touches, and runs its
 * frame loop on the UI thread's handler while it is on screen and the game is not shut down.
 */
public class DrawView extends View {

	/**
	 * Milliseconds a frame: about 30 frames a second.
	 */
	public static final int FRAME_TIME = 33;

	private final GameCanvas canvas;

	private final Runnable frame = new Runnable() {
		public void run() {
			// Once the game is shut down, the runnable is never posted again, so the loop ends for
			// good.
			if (GameCanvas.shutDown) {
				return;
			}
			canvas.update();
			invalidate();
			// The runnable posts itself again, so the single post from onAttachedToWindow keeps a
			// frame coming every FRAME_TIME ms.
			GameActivity.getHandler().postDelayed(this, FRAME_TIME);
		}
	};

	public DrawView(Context context, Object savedCanvas) {
		super(context);
		// A saved canvas lets the game go on where it stood; setParent then points it at this new
		// view.
		canvas = savedCanvas != null ? (GameCanvas) savedCanvas : GameCanvas.getNewInstance(context);
		canvas.setParent(this);
	}

	public GameCanvas getCanvas() {
		return canvas;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing the frame first keeps a second attach from starting a second loop, which would
		// update twice a frame.
		GameActivity.getHandler().removeCallbacks(frame);
		GameActivity.getHandler().post(frame);
	}

	@Override
	protected void onDetachedFromWindow() {
		GameActivity.getHandler().removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas g) {
		canvas.paint(g);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			canvas.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			canvas.pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
			canvas.pointerReleased(x, y);
			break;
		}
		// Returning true takes the whole gesture, so the MOVE and UP that follow come to this view
		// as well.
		return true;
	}
}
