/*
 * Its annotation maps the XML attribute android:foregroundTint to FrameLayout's
 * setForegroundTintList. The class body is empty.
 */
package com;

import android.widget.FrameLayout;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@MethodBindings({
        @MethodBinding(
                attribute = "android:foregroundTint",
                method = "setForegroundTintList",
                type = FrameLayout.class)
})
public class FrameLayoutBindingAdapter {

}
