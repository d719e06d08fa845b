/*
 * Contract for an object that stores a settable PixelAspectRatio callback and reports a timeout.
 */
package com.yandex.mobile.ads.impl;

public interface CallbackHolder
{
	void setCallback(PixelAspectRatio paramCallback);

	PixelAspectRatio getCallback();

	long getTimeout();
}
