/*
 * Creates a TextLayout implementation chosen by the running Android version.
 */
package com;

import android.os.Build;
import android.text.TextPaint;

public abstract class TextLayoutFactory {
	public static final TextLayout createTextLayout(CharSequence charSequence, TextPaint textPaint) {
		// Devices on API 29 and above get PlatformTextLayout, which receives the paint. Older
		// devices get FallbackTextLayout, which is built from the text alone.
		return Build.VERSION.SDK_INT >= 29 ? new PlatformTextLayout(charSequence, textPaint) : new FallbackTextLayout(charSequence);
	}
}
