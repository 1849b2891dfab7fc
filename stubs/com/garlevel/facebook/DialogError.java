package com.garlevel.facebook;

/**
 * Stand-in for the sign-in SDK's error from its login dialog.
 */
public class DialogError extends RuntimeException {

	public DialogError(String message) {
		super(message);
	}
}
