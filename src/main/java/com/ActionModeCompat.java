/*
 * Abstract action-mode contract: subclasses supply the title, subtitle, custom view and menu, and
 * implement invalidate and finish. The base class itself holds only a caller-owned tag and a
 * title-optional flag, which are set and read back unchanged. Callback2 is the listener that
 * receives the create, prepare, item-click and destroy events for a mode.
 */
package com;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RestrictTo;

public abstract class ActionModeCompat {

    /**
     * Opaque object owned by the caller; it is null until setTag is called, and getTag returns
     * exactly what was stored.
     */
    private Object tag;
    private boolean titleOptional;

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract View getCustomView();

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public boolean isTitleOptional() {
        return this.titleOptional;
    }

    public void setTitleOptional(boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    /**
     * Always false in this base class; the method is not final, so a subclass can report a hidden
     * title.
     */
    public boolean isTitleHidden() {
        return false;
    }

    public Object getTag() {
        return this.tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Always true here; the annotation limits its use to the same library group.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public boolean isTitleAllowed() {
        return true;
    }

    public interface Callback2 {
        boolean onActionItemClicked(ActionModeCompat actionModeCompat, MenuItem menuItem);

        boolean onCreateActionMode(ActionModeCompat actionModeCompat, Menu menu);

        void onDestroyActionMode(ActionModeCompat actionModeCompat);

        boolean onPrepareActionMode(ActionModeCompat actionModeCompat, Menu menu);
    }
}
