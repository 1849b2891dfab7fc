/*
 * Static helpers for bounded random integers, a reused skip point positioned relative to the
 * scroll, and percentage scaling rounded up.
 */
package com.garlevel.jetpack;

import java.util.Random;

public class MathUtil {

	private static Random random = new Random();
	/**
	 * getSKipPoint returns this one instance each time, so every call overwrites earlier results.
	 */
	private static   Point skipPoint= new Point();
	public static int getRandom( int lowerRange, int upperRange ) {
		// Yields lowerRange up to upperRange minus one; upperRange must exceed lowerRange.
		return Math.abs( random.nextInt() % ( upperRange - lowerRange ) ) + lowerRange;
	}
	
	public static int getRandomFoodItems(){
		// Yields 1, 2 or 3.
		return  Math.abs( random.nextInt() % ( 3 ) ) + 1;
	}
	
	

	

	// Places the skip point ahead of xScroll in the direction of levelWidth, keeping the given y.
	public static Point getSKipPoint(int xScroll, int skipY, int itemSkipWidth,  int levelWidth, int yScroll, int skip_point1_Height) {
		// Offset is twice the larger size plus itemSkipWidth: width 10, height 20, xScroll 100
		// gives 150.
		int x=levelWidth>xScroll?(xScroll+(Math.max(itemSkipWidth, skip_point1_Height)<<1)+itemSkipWidth)
				:(xScroll-(Math.max(itemSkipWidth, skip_point1_Height)<<1)-itemSkipWidth);
		skipPoint.setX(x);
		skipPoint.setY(skipY);
		return skipPoint;
	}

	public static int getScaleValue(float level, float percentage) {
		float xScale = ( level ) + ( level * percentage ) / 100;
		// Rounds up, so level 10 at 15 percent gives 11.5, then 12.
		return (int) Math.ceil( xScale );
	}
}
