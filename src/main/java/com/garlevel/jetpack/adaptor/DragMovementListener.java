/*
 * Callback interface that receives drag shift amounts, in two variants.
 */
package com.garlevel.jetpack.adaptor;

public interface DragMovementListener {
	public void dragEventOccured(int shift);

	public void dragEventOccuredLinear(int shift);

}
