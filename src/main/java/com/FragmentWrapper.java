/*
 * Wraps either an AndroidX or a platform fragment, so callers can reach its activity and start
 * activities for results without knowing which kind they hold. Each constructor sets exactly one
 * field and leaves the other null.
 */
package com;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;

public class FragmentWrapper {
    private Fragment platformFragment;
    private androidx.fragment.app.Fragment supportFragment;

    public FragmentWrapper(androidx.fragment.app.Fragment fragment) {
        Intrinsics.checkNotNull(fragment, "fragment");
        this.supportFragment = fragment;
    }

    public FragmentWrapper(Fragment fragment) {
        Intrinsics.checkNotNull(fragment, "fragment");
        this.platformFragment = fragment;
    }

    public Fragment getPlatformFragment() {
        return platformFragment;
    }

    public androidx.fragment.app.Fragment getSupportFragment() {
        return supportFragment;
    }

    public final Activity getActivity() {
        // The support fragment is checked first. When it is null, the platform fragment set by the
        // other constructor is used.
        if (supportFragment != null) {
            return supportFragment.getActivity();
        } else {
            return platformFragment.getActivity();
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            platformFragment.startActivityForResult(intent, requestCode);
        }
    }
}
