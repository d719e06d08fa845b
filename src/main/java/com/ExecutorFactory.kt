package com

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes the app's background thread pools. Threads are named prefix + number and are daemons, so
 * they never keep the process alive; idle threads end after a minute. The shared pool that
 * [initialize] creates once serves the native engine's callers.
 */
object ExecutorFactory {
    @Volatile
    private var shared: Executor? = null

    fun initialize() {
        if (shared == null) {
            synchronized(this) {
                if (shared == null) shared = createExecutor(Runtime.getRuntime().availableProcessors(), 1, "engine-")
            }
        }
    }

    fun createExecutor(maxPoolSize: Int, priority: Int, prefix: String): Executor {
        val count = AtomicInteger()
        val factory = ThreadFactory { r ->
            Thread(r, prefix + count.incrementAndGet()).apply {
                isDaemon = true
                this.priority = priority.coerceIn(Thread.MIN_PRIORITY, Thread.MAX_PRIORITY)
            }
        }
        val size = maxOf(1, maxPoolSize)
        return ThreadPoolExecutor(size, size, 60, TimeUnit.SECONDS, LinkedBlockingQueue(), factory).apply {
            allowCoreThreadTimeOut(true)
        }
    }
}
