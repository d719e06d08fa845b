/*
 * Data binding adapters for ImageView. android:src accepts a Uri, a string or a drawable, chosen
 * by the type of the bound expression, and the tint attributes map to the image tint setters.
 */
package com;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.RestrictTo;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods({
        @BindingMethod(attribute = "android:tint", method = "setImageTintList", type = ImageView.class),
        @BindingMethod(attribute = "android:tintMode", method = "setImageTintMode", type = ImageView.class)
})
public class ImageViewBindings {

    @androidx.databinding.BindingAdapter("android:src")
    public static void setImageUri(ImageView view, Uri value) {
        view.setImageURI(value);
    }

    @androidx.databinding.BindingAdapter("android:src")
    public static void setImageUriString(ImageView view, String value) {
        // A null string clears the image instead of being passed to Uri.parse.
        if (value == null) {
            view.setImageURI(null);
        } else {
            view.setImageURI(Uri.parse(value));
        }
    }

    @androidx.databinding.BindingAdapter("android:src")
    public static void setImageDrawable(ImageView view, Drawable value) {
        view.setImageDrawable(value);
    }
}
