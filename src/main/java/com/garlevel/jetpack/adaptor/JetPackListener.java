/*
 * Callback interface with a single notification that a step was jumped.
 */
package com.garlevel.jetpack.adaptor;

public interface JetPackListener {
	public void stepJumped();
}
