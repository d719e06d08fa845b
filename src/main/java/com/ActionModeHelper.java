/*
 * Keeps an action mode in step with a FlexibleAdapter's selection. Starting the mode or toggling a
 * position changes the adapter's selection and sets the mode's title to the selected count; a
 * count of zero finishes the mode. Preparing the mode inflates the menu, switches the adapter to
 * mode 2 and suspends the enabled adapter features. Destroying it restores the saved selection
 * mode, clears the selection and resumes those features. An optional Callback2 is forwarded each
 * event after this handling.
 */
package com;

import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import androidx.annotation.MenuRes;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ActionModeHelper implements ActionModeCompat.Callback2 {
    /**
     * Set by startActionMode and nulled in onDestroyActionMode; every use in this class checks it
     * for null first.
     */
    public ActionModeCompat actionMode;
    private ActionModeCompat.Callback2 callback;
    private boolean collapseEnabled;
    /**
     * Each pending flag records that suspendSelectionFeatures turned a feature off, so
     * resumeSelectionFeatures turns back on only those features.
     */
    private boolean collapsedAllPending;
    private boolean collapsedPending;
    private boolean expandEnabled;
    private boolean expandedPending;
    private FlexibleAdapter adapter;
    @MenuRes
    private int menuRes;
    /**
     * Adapter mode restored in onDestroyActionMode; setSelectionMode accepts only 0 or 1, and the
     * default is 0.
     */
    private int selectionMode = 0;

    public ActionModeHelper(@NonNull3 FlexibleAdapter adapter, @MenuRes int menuRes) {
        this.adapter = adapter;
        this.menuRes = menuRes;
    }

    public ActionModeHelper(@NonNull3 FlexibleAdapter adapter, @MenuRes int menuRes, @Nullable2 ActionModeCompat.Callback2 callback) {
        this(adapter, menuRes);
        this.callback = callback;
    }

    public final ActionModeHelper setExpandEnabled(boolean expandEnabled) {
        this.expandEnabled = expandEnabled;
        return this;
    }

    public final ActionModeHelper setCollapseEnabled(boolean collapseEnabled) {
        this.collapseEnabled = collapseEnabled;
        return this;
    }

    public ActionModeCompat getActionMode() {
        return this.actionMode;
    }

    public int getSingleSelectedPosition() {
        List<Integer> selected = this.adapter.getSelectedPositions();
        // Gives a position only when the adapter is in mode 1 and exactly one item is selected;
        // two selected items, or mode 2, give -1.
        return (this.adapter.getMode() == 1 && selected.size() == 1) ? selected.get(0).intValue() : -1;
    }

    public boolean selectPosition(int position) {
        if (position == -1) {
            return false;
        }
        updateSelection(position);
        return true;
    }

    @NonNull3
    public ActionModeCompat startActionMode(androidx.appcompat.app.AppCompatActivity activity, int position) {
        // An existing mode is reused, so repeated calls only update the selection and never start
        // a second mode.
        if (this.actionMode == null) {
            this.actionMode = activity.startSupportActionMode(this);
        }
        updateSelection(position);
        return this.actionMode;
    }

    public void startActionModeIfNeeded(androidx.appcompat.app.AppCompatActivity activity) {
        // Mode 0 starts on any selection, while mode 1 needs more than one; for example, mode 1
        // with one selected item does nothing. Passing -1 skips the toggle and only refreshes the
        // title.
        if ((this.selectionMode == 0 && this.adapter.getSelectedItemCount() > 0) || (this.selectionMode == 1 && this.adapter.getSelectedItemCount() > 1)) {
            startActionMode(activity, -1);
        }
    }

    public void updateSelection(int position) {
        // In mode 1 a position is toggled only if it is unselected, so it can only be added; in
        // mode 2 it toggles both ways. Negative positions skip this step.
        if (position >= 0 && ((this.adapter.getMode() == 1 && !this.adapter.isSelected(position)) || this.adapter.getMode() == 2)) {
            this.adapter.toggleSelection(position);
        }
        if (this.actionMode != null) {
            int selectedItemCount = this.adapter.getSelectedItemCount();
            // With no selection left the mode is finished; otherwise the title becomes the count
            // as text, e.g. 3 selected items give "3".
            if (selectedItemCount == 0) {
                this.actionMode.finish();
            } else {
                updateTitle(selectedItemCount);
            }
        }
    }

    public void updateTitle(int selectedItemCount) {
        if (this.actionMode != null) {
            this.actionMode.setTitle(String.valueOf(selectedItemCount));
        }
    }

    public final ActionModeHelper setSelectionMode(int selectionMode) {
        if (selectionMode == 0 || selectionMode == 1) {
            this.selectionMode = selectionMode;
        }
        return this;
    }

    // Switches off the enabled adapter features while the action mode is active and remembers them
    private void suspendSelectionFeatures() {
        // A feature is turned off only if it is enabled here and currently on in the adapter; its
        // pending flag is then set so the matching resume call restores it.
        if (this.expandEnabled && this.adapter.ˈᴵ()) {
            this.expandedPending = true;
            this.adapter.ˋʿ(false);
        }
        if (this.expandEnabled && this.adapter.ˈٴ()) {
            this.collapsedPending = true;
            this.adapter.ˋʻ(false);
        }
        if (this.collapseEnabled && this.adapter.ˈﹶ()) {
            this.collapsedAllPending = true;
            this.adapter.ˋٴ(false);
        }
    }

    // Switches back on the adapter features that were switched off by suspendSelectionFeatures()
    private void resumeSelectionFeatures() {
        // Each flag is cleared before its feature is turned back on, so a second call does
        // nothing.
        if (this.expandedPending) {
            this.expandedPending = false;
            this.adapter.ˋʿ(true);
        }
        if (this.collapsedPending) {
            this.collapsedPending = false;
            this.adapter.ˋʻ(true);
        }
        if (this.collapsedAllPending) {
            this.collapsedAllPending = false;
            this.adapter.ˋٴ(true);
        }
    }

    @Override
    @MethodAnnotation
    public void onDestroyActionMode(ActionModeCompat actionMode) {
        Logger.log("ActionMode is about to be destroyed!");
        // The adapter is reset to the saved selection mode before the selection is cleared.
        // actionMode is then nulled, so updateSelection and updateTitle no longer touch the
        // finished mode.
        this.adapter.setMode(this.selectionMode);
        this.adapter.clearSelection();
        this.actionMode = null;
        resumeSelectionFeatures();
        if (this.callback != null) {
            this.callback.onDestroyActionMode(actionMode);
        }
    }

    @Override
    @MethodAnnotation
    public boolean onActionItemClicked(ActionModeCompat actionMode, MenuItem item) {
        // The mode is finished whenever the click is not handled, including when there is no
        // callback.
        boolean result = false;
        if (this.callback != null) {
            result = this.callback.onActionItemClicked(actionMode, item);
        }
        if (!result) {
            actionMode.finish();
        }
        return result;
    }

    @Override
    @MethodAnnotation
    public boolean onCreateActionMode(ActionModeCompat actionMode, Menu menu) {
        // Inflates the menu once per mode. Returns true when there is no callback.
        actionMode.getMenuInflater().inflate(this.menuRes, menu);
        return this.callback == null || this.callback.onCreateActionMode(actionMode, menu);
    }

    /**
     * Returns whether a mode existed to finish; actionMode itself is cleared only in
     * onDestroyActionMode.
     */
    public boolean finishActionMode() {
        if (this.actionMode == null) {
            return false;
        }
        this.actionMode.finish();
        return true;
    }

    @Override
    @MethodAnnotation
    public boolean onPrepareActionMode(ActionModeCompat actionMode, Menu menu) {
        // The menu is inflated in onCreateActionMode. The adapter is switched to mode 2 and its
        // features are suspended before the callback can return false; with no callback the result
        // is true.
        Logger.log("ActionMode is active!");
        this.adapter.setMode(2);
        suspendSelectionFeatures();
        if (this.callback == null || this.callback.onPrepareActionMode(actionMode, menu)) {
            return true;
        }
        return false;
    }
}
