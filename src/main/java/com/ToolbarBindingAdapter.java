/*
 * Its annotations map the XML attributes android:onMenuItemClick and android:onNavigationClick to
 * the matching Toolbar listener setters. The class body itself is empty.
 */
package com;

import android.widget.Toolbar;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@MethodBindings({
        @MethodBinding(
                attribute = "android:onMenuItemClick",
                method = "setOnMenuItemClickListener",
                type = Toolbar.class),
        @MethodBinding(
                attribute = "android:onNavigationClick",
                method = "setNavigationOnClickListener",
                type = Toolbar.class)
})
public class ToolbarBindingAdapter {

}
