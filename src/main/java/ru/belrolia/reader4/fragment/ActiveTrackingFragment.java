/*
 * Fragment base that tracks whether it is resumed. The flag turns true only after super.onResume
 * completes and false before super.onPause runs.
 */
package ru.belrolia.reader4.fragment;

import androidx.fragment.app.Fragment;

public class ActiveTrackingFragment extends Fragment {
    public static final int $stable = 8;
    private boolean isFragmentActive;

    @Override
    public void onPause() {
        isFragmentActive = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentActive = true;
    }

    public final boolean isFragmentActive() {
        return isFragmentActive;
    }
}
