/*
 * Lets subclasses ask, through isFragmentActive, whether the fragment is currently between
 * onResume and onPause.
 */
package ru.belrolia.reader5.fragment;

import android.os.Bundle;

public abstract class BaseHeavyFragment extends BaseViewStubFragment {
    public static final int $stable = 8;
    private boolean mIsFragmentActive;

    public BaseHeavyFragment() {
    }

    public final boolean isFragmentActive() {
        return mIsFragmentActive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause and set only after super.onResume, so the flag reads false
        // during both super calls and from construction until the first resume.
        mIsFragmentActive = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsFragmentActive = true;
    }
}
