/*
 * An application-level view model extending ApplicationViewModelBase whose one action finishes the
 * Activity that hosts a given view.
 */
package com;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class CloseActivityViewModel extends ApplicationViewModelBase {

    public CloseActivityViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /** Finishes the activity that hosts the given view. */
    public final void closeHostActivity(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // findActivity may give null, and checkNotNull then throws a NullPointerException, so a
        // view whose context leads to no Activity fails here.
        Activity activity = ActivityUtils2.findActivity(context);
        Intrinsics.checkNotNull(activity);
        activity.finish();
    }

}
