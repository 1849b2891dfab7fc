package com.garlevel.jetpack;

/**
 * A jump arc under gravity. Time runs in milliseconds of game time: each update adds the update
 * speed to it, so a larger update speed plays the same arc faster.
 */
public class ProjectileMotion {

	/**
	 * sin and cos are in 14-bit fixed point: 1 << 14 stands for 1.
	 */
	private static final int FIXED_ONE = 1 << 14;

	private String tag;
	private int startX, startY;
	private int x, y;
	/**
	 * Launch velocity in pixels per second.
	 */
	private float velocityX, velocityY;
	/**
	 * Pixels per second squared.
	 */
	private int gravity = 100;
	private int updateSpeed = 1;
	private int time;

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Starts an arc at (x, y) whose top lies height pixels above y; angle 90 jumps straight up.
	 */
	public void initFromHeight(int x, int y, int height, int angle) {
		startX = this.x = x;
		startY = this.y = y;
		time = 0;
		// v = sqrt(2gh) reaches height h at its top. With gravity 100 and height 50, v is 100
		// pixels per second, and the top comes after 1 second.
		velocityY = (float) Math.sqrt(2.0 * gravity * height);
		// The fixed-point scale cancels in the ratio. Angle 90 gives no sideways speed. Angle must
		// not be 0 or 180, where sin is 0.
		velocityX = velocityY * cos(angle) / sin(angle);
	}

	public void setUpdateSpeed(int updateSpeed) {
		this.updateSpeed = updateSpeed;
	}

	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void update() {
		time += updateSpeed;
		// updateSpeed 33 steps 33 milliseconds of game time per update.
		float t = time / 1000f;
		x = startX + (int) (velocityX * t);
		// Screen y grows downward, so the rise is subtracted. Casts truncate toward zero.
		y = startY - (int) (velocityY * t - gravity * t * t / 2);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/**
	 * True once the arc has passed its top and is coming down.
	 */
	public boolean isOnHalf() {
		// The top is reached at t = vy / g.
		return time / 1000f >= velocityY / gravity;
	}

	public static int sin(int degree) {
		return (int) Math.round(Math.sin(Math.toRadians(degree)) * FIXED_ONE);
	}

	public static int cos(int degree) {
		return (int) Math.round(Math.cos(Math.toRadians(degree)) * FIXED_ONE);
	}
}
