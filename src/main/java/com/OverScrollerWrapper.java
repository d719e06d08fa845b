/*
 * Adapts Android's OverScroller to the ScreenController methods. applyLayout starts a fling,
 * setFullscreen forces the scroller finished or not, and the two size getters return its current x
 * and y. isVisible advances the animation and reports whether it is still running, while
 * isAnimating returns whether it has finished.
 */
package com;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerWrapper extends ScreenController {

  public final OverScroller scroller;
  private boolean pendingSettle = false;

  public OverScrollerWrapper(Context mContext) {
    super();

    scroller = new OverScroller(mContext);
  }

  @Override
  public void applyLayout(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
    scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
  }

  @Override
  public void setFullscreen(boolean finished) {
    scroller.forceFinished(finished);
  }

  @Override
  public int getLayoutWidth() {
    return scroller.getCurrX();
  }

  @Override
  public int getLayoutHeight() {
    return scroller.getCurrY();
  }

  @Override
  public boolean isVisible() {
    // When pendingSettle is set, one extra step is taken and the flag is cleared before the step
    // whose result is returned.
    if (pendingSettle) {
      scroller.computeScrollOffset();
      pendingSettle = false;
    }
    return scroller.computeScrollOffset();
  }

  @Override
  public boolean isAnimating() {
    return scroller.isFinished();
  }
}
