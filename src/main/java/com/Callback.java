package com;

/**
 * Receives a single CallbackResult.
 */
public interface Callback {
	/**
	 * Invoked with a result.
	 */
	void onResult(CallbackResult entree);
}
