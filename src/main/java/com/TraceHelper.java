/*
 * Wraps Android Trace sections; each beginTrace needs a matching endTrace on the same thread.
 */
package com;

import android.os.Trace;

public abstract class TraceHelper {
    public static void beginTrace(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endTrace() {
        Trace.endSection();
    }
}
