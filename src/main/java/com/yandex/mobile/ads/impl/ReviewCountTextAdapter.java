/*
 * Creates string-typed binding parameters, reformatting the value with ReviewCountFormatter when
 * the parameter name is review_count.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class ReviewCountTextAdapter extends ParameterFactory {

    @NonNull
    private final ReviewCountFormatter reviewCountFormatter = new ReviewCountFormatter();

    @NonNull
    @Override
    public BindingTarget createParameter(@NonNull final String name, @NonNull final Object value) {
        // The value must be a String; any other type throws ClassCastException.
        String stringValue = (String) value;
        if ("review_count".equals(name)) {
            try {
                // If formatting throws TaskException, the unformatted string is used instead.
                stringValue = reviewCountFormatter.format(stringValue);
            } catch (TaskException e) {
                // do nothing
            }
        }
        return createTypedParameter(name, "string", stringValue);
    }
}
