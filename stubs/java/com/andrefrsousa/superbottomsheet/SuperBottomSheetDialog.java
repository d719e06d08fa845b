/*
 * Stand-in for SuperBottomSheet's dialog (com.andrefrsousa:superbottomsheet, not served by any
 * registry): Material's BottomSheetDialog with the members the app's sheets call, the coordinator
 * and the root container of the sheet, and a switch that keeps the app's informer off it.
 */
package com.andrefrsousa.superbottomsheet;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SuperBottomSheetDialog extends BottomSheetDialog {
    private boolean informerEnabled = true;

    public SuperBottomSheetDialog(Context context, int theme, SuperBottomSheetFragment fragment) {
        super(context, theme);
    }

    /** The app's informer (its snackbar of breaking news) is not shown over this sheet. */
    public void disableInformer() {
        informerEnabled = false;
    }

    public boolean isInformerEnabled() {
        return informerEnabled;
    }

    @Nullable
    public View getCoordinator() {
        return findViewById(com.google.android.material.R.id.coordinator);
    }

    @Nullable
    public View getRootContainer() {
        return findViewById(com.google.android.material.R.id.container);
    }
}
