/*
 * Pairs a View with a bind step that takes a BindingContext and a BindCallback.
 */
package com;

import android.view.View;

public interface ViewBinder {
    View getView();

    Object bind(BindingContext bindingContext, BindCallback callback);
}
