/*
 * Callbacks for ad playback progress in seconds, for opening a URL in a context, and for
 * dismissal.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

public interface AdEventListener2
{

    void onProgress( int progressTimeInSeconds );

    void openUrl( @NonNull Context context, @NonNull String url );

    void onDismiss( );

}
