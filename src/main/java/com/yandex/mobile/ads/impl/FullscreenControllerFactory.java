/*
 * Declares a factory that builds a FullscreenController from the hosting context, its layout
 * container, window, launching intent and request state.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface FullscreenControllerFactory {

    /**
     * Implementations may return null, so callers must handle the case where no controller is
     * built.
     */
    @Nullable
    FullscreenController createController(
            @NonNull Context context,
            @NonNull RelativeLayout container,
            @Nullable ResultReceiver resultReceiver,
            @NonNull AdRequestContext adRequestContext,
            @NonNull ConfigurationObserver configurationObserver,
            @NonNull Intent intent,
            @NonNull Window window);

}
