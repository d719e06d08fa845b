/*
 * Forwards trace section markers to android.os.Trace on API 18 and above; on older levels both
 * calls do nothing.
 */
package com.yandex.mobile.ads.impl;

import android.os.Trace;

public final class TraceUtil {

  public static void beginSection(String sectionName) {
    if (MediaUtil.SDK_INT >= 18) {
      Trace.beginSection(sectionName);
    }
  }

  public static void endSection() {
    if (MediaUtil.SDK_INT >= 18) {
      Trace.endSection();
    }
  }

}
