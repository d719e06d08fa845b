/*
 * Sets the activity's requested screen orientation from WindowInsetsHelper's enabled flag. A value
 * of exactly true locks portrait; anything else leaves the orientation unspecified.
 */
package com;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class OrientationLocker {

   public static final OrientationLocker INSTANCE = new OrientationLocker();

   public final void applyOrientation(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // areEqual against true means a null or false result both take the else branch. 1 is
      // Android's portrait constant and -1 is the unspecified constant.
      if (Intrinsics.areEqual(WindowInsetsHelper.INSTANCE.isEnabled(), true)) {
         activity.setRequestedOrientation(1);
      } else {
         activity.setRequestedOrientation(-1);
      }
   }
}
