package com.garlevel.util;

/**
 * Walks a point along the line from a start to a final point.
 */
public class LineCoordinets {

	public int _iCurrentPixelX, _iCurrentPixelY;
	public int _iFinalX, _iFinalY;
	private int startX, startY;
	private int walked;

	public void setLineParameters(int x1, int y1, int x2, int y2) {
		startX = _iCurrentPixelX = x1;
		startY = _iCurrentPixelY = y1;
		_iFinalX = x2;
		_iFinalY = y2;
		walked = 0;
	}

	/**
	 * Moves step pixels further along the line, counted on its longer axis. The walk reaches the
	 * final point and, called again, goes on past it along the same line: MovingStar and the medal
	 * tell by that that they have arrived.
	 */
	public void UpdateLinePixels(int step) {
		int dx = _iFinalX - startX;
		int dy = _iFinalY - startY;
		int length = Math.max(Math.abs(dx), Math.abs(dy));
		// When start and final are the same point, nothing moves.
		if (length == 0) {
			return;
		}
		walked += step;
		// Integer division rounds toward zero. From (0,0) to (10,5) with step 4: (4,2), then
		// (8,4), then (12,6), which is past the end.
		_iCurrentPixelX = startX + dx * walked / length;
		_iCurrentPixelY = startY + dy * walked / length;
	}
}
