/*
 * Reports whether Android platform tracing is enabled, via Trace.isEnabled.
 */
package com;

import android.os.Trace;

/*
    日志追踪工具类
 */
public abstract class TraceUtils {

    public static boolean isTracing() {
        return Trace.isEnabled();
    }

}
