/*
 * Creates a binding parameter of type "string". The value is cast to String, so a value of any
 * other type throws ClassCastException.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class StringResourceLookup extends ParameterFactory
{

    @Override
    @NonNull
    public BindingParameter createParameter( @NonNull final String key, @NonNull final Object value )
    {
        return createTypedParameter(key, "string", (String) value);
    }
}
