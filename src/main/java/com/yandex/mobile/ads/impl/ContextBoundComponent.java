/*
 * Every subclass calls AdActivityManifestChecker.checkAdActivityDeclared with the given context
 * while it is being constructed.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class ContextBoundComponent {

    public ContextBoundComponent(@NonNull Context context) {
        AdActivityManifestChecker.checkAdActivityDeclared(context);
    }
}
