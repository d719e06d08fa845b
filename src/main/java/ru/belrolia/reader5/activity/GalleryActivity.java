/*
 * Shows the gallery layout in a screen that follows the device sensor for orientation and reports
 * true from isRotated. The window background is set to color 0, which is fully transparent.
 */
package ru.belrolia.reader5.activity;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.LayoutResources;

import ria.ui.views.base.BaseRiaActivity;

import ru.belrolia.reader5.ui.activity.AnimationOverriddenActivityBase;

public final class GalleryActivity extends AnimationOverriddenActivityBase {
    public static final int $stable = BaseRiaActivity.$stable;

    @Override
    public boolean isRotated() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        this.setContentView(LayoutResources.activity_gallery);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
