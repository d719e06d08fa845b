/*
 * Forwards action-mode requests to View.startActionMode with an explicit type, through one shared
 * stateless instance.
 */
package com;

import android.view.ActionMode;
import android.view.View;

public final class ActionModeStarter {

    public static final ActionModeStarter INSTANCE = new ActionModeStarter();

    public final ActionMode startActionMode(View view, ActionMode.Callback callback, int type) {
        return view.startActionMode(callback, type);
    }
}
