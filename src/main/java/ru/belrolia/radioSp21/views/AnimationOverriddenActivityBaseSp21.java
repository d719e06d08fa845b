/*
 * Base activity that sets the status bar to the primary background color with dark text and does
 * not follow the system dark mode. It plays a fade animation both when it opens and when it
 * finishes. It registers itself with ObjectRegistration in onCreate and onStart and unregisters in
 * onStop and onDestroy.
 */
package ru.belrolia.radioSp21.views;

import android.os.Build;
import android.os.Bundle;

import com.ColorResources;
import com.ObjectRegistration;

import ria.ui.views.base.BaseRiaActivity;
import ru.ria.ria.R;

public class AnimationOverriddenActivityBaseSp21 extends BaseRiaActivity {
    public static final int $stable = BaseRiaActivity.$stable;

    public static void getStatusBarColorId$annotations() {
    }

    @Override
    public int getStatusBarColorId() {
        return ColorResources.bg_primary;
    }

    @Override
    public boolean statusBarTextColorIsWhiteAlways() {
        return false;
    }

    @Override
    public boolean statusBarTextColorIsDarkAlways() {
        return true;
    }

    @Override
    public boolean isRotated() {
        return super.isRotated();
    }

    @Override
    public boolean darkModeFollowSystem() {
        return false;
    }

    @Override
    public void finish() {
        // The override is applied after super.finish, so the fade replaces the default closing
        // animation.
        super.finish();
        applyFadeTransition(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObjectRegistration.register(this);
        // Type 0 is the opening transition; finish passes 1 for closing.
        applyFadeTransition(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        ObjectRegistration.register(this);
    }

    @Override
    public void onStop() {
        ObjectRegistration.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ObjectRegistration.unregister(this);
        super.onDestroy();
    }

    public final void applyFadeTransition(int type) {
        // overrideActivityTransition exists from API 34 and takes the open or close type. Older
        // versions fall back to overridePendingTransition, which ignores the type and affects only
        // the pending transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(type, R.anim.best_fadein, R.anim.best_fadeout);
        } else {
            overridePendingTransition(R.anim.best_fadein, R.anim.best_fadeout);
        }
    }
}
