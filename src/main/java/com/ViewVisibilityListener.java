/*
 * Callback interface told when a view becomes invisible or visible.
 */
package com;

public interface ViewVisibilityListener {
	void onInvisibleView();

	void onVisibleView();
}
