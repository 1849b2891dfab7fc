package com.garlevel.jetpack;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
