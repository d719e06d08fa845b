/*
 * Activity base that fixes the status bar to bg_primary and turns off following the system dark
 * mode.
 */
package ru.belrolia.reader5.ui.activity;

import com.ColorResources;

import ria.ui.views.base.BaseRiaActivity;

public class AnimationOverriddenActivityBase extends BaseRiaActivity {

    @Override
    public int getStatusBarColorId() {
        return ColorResources.bg_primary;
    }

    @Override
    public boolean darkModeFollowSystem () {
        return false;
    }
}
