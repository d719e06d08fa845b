/*
 * Stands in for: net.cachapa.expandablelayout.ExpandableLayout of the ExpandableLayout library
 * (net.cachapa.expandablelayout), which the registry does not serve.
 * Only the member the app calls: expand() shows the collapsed (gone) content; no animation.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        setVisibility(View.VISIBLE);
    }
}
