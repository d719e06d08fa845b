/*
 * Data-binding glue for SwitchCompat. It maps android:thumb and android:track to the thumb and
 * track drawable setters, and android:switchTextAppearance to the adapter below.
 */
package com;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

@RestrictTo(value = {RestrictTo.Scope.LIBRARY})
@BindingMethods({@BindingMethod(type = SwitchCompat.class, attribute = "android:thumb", method = "setThumbDrawable"), @BindingMethod(type = SwitchCompat.class, attribute = "android:track", method = "setTrackDrawable")})
public class SwitchBindingAdapters {
    @BindingAdapter({"android:switchTextAppearance"})
    public static void setSwitchTextAppearance(SwitchCompat switchCompat, int resId) {
        // The style resource id resId is passed with a null Context.
        switchCompat.setSwitchTextAppearance(null, resId);
    }
}
