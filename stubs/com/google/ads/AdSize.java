package com.google.ads;

/**
 * Stand-in for the AdMob banner sizes: the two sizes the game asks for, in dp.
 */
public class AdSize {

	/**
	 * This has only these two sizes and a private constructor. The SDK's AdSize has more sizes and
	 * a public one.
	 */
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_BANNER = new AdSize(468, 60);

	private final int width;
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
