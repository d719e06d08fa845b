/*
 * Lets a view take a background tint list and Porter-Duff blend mode and report them back; both
 * may be null.
 */
package com;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.annotation.Nullable;

public interface TintableBackgroundView {
	void setSupportBackgroundTintList(@Nullable ColorStateList tint);

	@Nullable
	ColorStateList getSupportBackgroundTintList();

	void setSupportBackgroundTintMode(@Nullable PorterDuff.Mode tintMode);

	@Nullable
	PorterDuff.Mode getSupportBackgroundTintMode();
}
