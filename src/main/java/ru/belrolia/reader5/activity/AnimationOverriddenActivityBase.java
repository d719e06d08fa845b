/*
 * Subclasses get a pair of fade animations that replaces the default transition both when the
 * activity opens and when it finishes.
 */
package ru.belrolia.reader5.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.ria.ria.R;

/**
 * Applies fade transitions when the activity is opened and finished.
 */
public class AnimationOverriddenActivityBase extends BaseBestActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.best_fadein, R.anim.best_fadeout);
    }

    @Override
    public void finish() {
        super.finish();
        // This must run after super.finish(), so that the override applies to the transition that
        // finish has just started.
        overridePendingTransition(R.anim.best_fadein, R.anim.best_fadeout);
    }
}
