/*
 * Reports whether the provided view is shown. The view must exist, not be hidden according to
 * DisplayConstants.isHidden, and pass DisplayConstants.hasVisibleArea with 50.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import androidx.annotation.NonNull;

public class ViewVisibilityChecker
{

    @NonNull
    private final ViewProvider viewProvider;

    public ViewVisibilityChecker( @NonNull final ViewProvider viewProvider , int startMode)
    {
        this.viewProvider = viewProvider;
    }

    public boolean isVisible( )
    {
        boolean isVisible = false;

        // A null view counts as not visible.
        final View view = viewProvider.getView();
        if ( view != null )
        {
            isVisible = !DisplayConstants.isHidden( view ) && DisplayConstants.hasVisibleArea( view, 50 );
        }

        return isVisible;
    }

}
