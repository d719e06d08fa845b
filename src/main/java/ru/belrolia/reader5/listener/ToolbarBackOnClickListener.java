/*
 * Handles a toolbar back tap by calling onSelectedCatalog on the activity that hosts the tapped
 * view.
 */
package ru.belrolia.reader5.listener;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ActivityUtils2;

import org.jetbrains.annotations.Nullable;

import ru.belrolia.reader5.interfaces.IActionBottomBar;

public final class ToolbarBackOnClickListener implements View.OnClickListener {

    public static final int $stable = 0;

    public void onClick(@Nullable View view) {
        AppCompatActivity activity = ActivityUtils2.findActivity(view != null ? view.getContext() : null);
        // A null view passes a null context on to the lookup. If no activity is found, or it does
        // not implement IActionBottomBar, the tap does nothing.
        if (activity instanceof IActionBottomBar) {
            ((IActionBottomBar) activity).onSelectedCatalog();
        }
    }
}
