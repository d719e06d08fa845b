package com;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;


public class BaseBestFragment extends ru.belrolia.reader4.fragment.ActiveTrackingFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host's night mode is applied before the fragment's views are made, as
        // BaseBestActivity does for itself.
        FragmentActivity requireActivity = requireActivity();
        DarkModeKt.applyNightMode(requireActivity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        FragmentActivity requireActivity = requireActivity();
        DarkModeKt.applyNightMode(requireActivity);
        super.onResume();
    }
}
