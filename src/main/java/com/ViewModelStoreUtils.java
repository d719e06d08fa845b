/*
 * Deprecated static helpers that return the ViewModelStore an activity or fragment already owns,
 * by calling its own getViewModelStore.
 */
package com;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;

@Deprecated
public class ViewModelStoreUtils {
    @Deprecated
    @Experimental2
    @NonNull
    public static ViewModelStore getViewModelStore(@NonNull FragmentActivity activity) {
        return activity.getViewModelStore();
    }

    @Deprecated
    @Experimental2
    @NonNull
    public static ViewModelStore getViewModelStore(@NonNull Fragment fragment) {
        return fragment.getViewModelStore();
    }

    /**
     * The private constructor keeps this static-only holder from being instantiated.
     */
    private ViewModelStoreUtils() {
    }
}
