package ru.belrolia.shared.log.klog

import android.util.Log

/**
 * The app's debug log: each entry goes to [BaseLog.printDefault] with its priority and tag, which
 * splits long messages and decides what reaches the system log.
 */
object KLog {
    private const val DEFAULT_TAG = "KLog"

    @JvmStatic
    fun debugLog(msg: String) = BaseLog.printDefault(Log.DEBUG, DEFAULT_TAG, msg)

    @JvmStatic
    fun verbose(tag: String, msg: String) = BaseLog.printDefault(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = BaseLog.printDefault(Log.DEBUG, tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = BaseLog.printDefault(Log.WARN, tag, msg)
}
