/*
 * Forwards section begin and end calls to android.os.Trace. The begin token is always null, and
 * endSection ignores it. Trace requires each section to be ended on the thread that began it.
 */
package com;

import android.os.Trace;

public final class TraceWrapper {
    public static final TraceWrapper INSTANCE = new TraceWrapper();

    public final Object beginSection(String sectionName) {
        Trace.beginSection(sectionName);
        return null;
    }

    public final void endSection(Object token) {
        Trace.endSection();
    }
}
