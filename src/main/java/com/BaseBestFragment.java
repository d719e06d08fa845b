package com;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ru.belrolia.radioSp21.obsolete.BaseBestActivity;

public class BaseBestFragment extends ru.belrolia.reader4.fragment.ActiveTrackingFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        BaseBestActivity.Companion companion = BaseBestActivity.INSTANCE;
        FragmentActivity requireActivity = requireActivity();
        companion.initializeDependencies(requireActivity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        BaseBestActivity.Companion companion = BaseBestActivity.INSTANCE;
        FragmentActivity requireActivity = requireActivity();
        companion.initializeDependencies(requireActivity);
        super.onResume();
    }
}
