/*
 * Keeps the Application given at construction and returns it, cast to whatever Application subtype
 * the caller asks for.
 */
package com;

import android.annotation.SuppressLint;
import android.app.Application;
import androidx.annotation.NonNull;

/**
 * A {@link BaseViewModel} that keeps a reference to the {@link Application}.
 */
public class ApplicationViewModel extends BaseViewModel {

    @SuppressLint("StaticFieldLeak")
    private Application application;

    public ApplicationViewModel(@NonNull Application application) {
        this.application = application;
    }

    /** Return the application. */
    @NonNull
    public <T extends Application> T getApplication() {
        // The cast is unchecked, so the caller's choice of T is not verified here.
        return (T) application;
    }
}
