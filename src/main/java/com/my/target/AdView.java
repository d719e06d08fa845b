/*
 * Contract for an ad view that follows the host's lifecycle calls and exposes its Android View;
 * AdViewListener reports clicks, displays and closing back to the owner.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import com.BaseBanner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdView
{
    void resume();

    void pause();

    void stop();

    void destroy();

    @NonNull
    View getView();

    interface AdViewListener
    {
        void onClick( @Nullable BaseBanner baseBanner, @Nullable String link, @NonNull Context context );

        void onDisplay( @NonNull BaseBanner baseBanner, @NonNull View view );

        void onClose();
    }
}
