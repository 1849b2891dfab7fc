/*
 * Callback interface for menu tab, list item and soft key events.
 */
package com.garlevel.jetpack.adaptor;

public interface CustomEventListener {
	public void listenMenu(int tabIndex);

	public void itemClicked(int itemIndex);

	public void listenSoftKeys(int keyID);
}
