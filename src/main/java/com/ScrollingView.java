/*
 * Reports itself visible exactly while the inherited scroller's computeScrollOffset returns true,
 * that is, while a scroll is still in progress.
 */
package com;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScrollingView extends OverScrollerWrapper {

	public ScrollingView(Context context) {
		super(context);
	}

	@Override
	public boolean isVisible() {
		return scroller.computeScrollOffset();
	}

}
