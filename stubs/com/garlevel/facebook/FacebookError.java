package com.garlevel.facebook;

/**
 * Stand-in for the sign-in SDK's error from the server.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
