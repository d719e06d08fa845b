/*
 * Callbacks for a view being recycled, attached or detached.
 */
package com;

import android.view.View;

public interface ViewActionListener {

    void onViewRecycled(View view);

    void onViewAttached(View view);

    void onViewDetached(View view);
}
