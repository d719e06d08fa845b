/*
 * Hides the icon view held by the controls holder by setting it to GONE, and does nothing when the
 * holder has no icon view.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.ImageView;

public class HideIconAction implements VideoAdControlsAction {

    @Override
    public void apply(@androidx.annotation.NonNull VideoAdControlsHolder controlsHolder) {
        ImageView iconView = controlsHolder.getIconView();
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }
}
