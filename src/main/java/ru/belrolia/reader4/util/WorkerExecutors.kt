/*
 * Provides thread-pool construction plus checks on which thread a call is running.
 * NamedThreadFactory creates non-daemon threads with a fixed priority, named from a prefix, a pool
 * number and a thread number; newThreadPool pairs such a factory with a ThreadPoolExecutor on an
 * unbounded queue. The assert methods compare the current thread with the main Looper's thread and
 * throw AndroidRuntimeException on mismatch.
 */
package ru.belrolia.reader4.util

import android.os.Looper
import android.util.AndroidRuntimeException
import ru.belrolia.reader4.ReaderApp
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object WorkerExecutors {

    internal class NamedThreadFactory(private val priority: Int, threadNamePrefix: String) :
        ThreadFactory {
        /**
         * Numbers threads within this factory, starting at 1.
         */
        private val threadNumber = AtomicInteger(1)
        private val group: ThreadGroup?
        private val namePrefix: String

        /**
         * With prefix "io" on the first factory created, threads are named "io1-thread-1",
         * "io1-thread-2" and so on; a stack size of 0 lets the platform choose the size.
         */
        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            if (t.isDaemon) t.isDaemon = false
            t.priority = priority
            return t
        }

        companion object {
            /**
             * Shared by all factories, so each new factory takes the next pool number.
             */
            private val poolNumber = AtomicInteger(1)
        }

        init {
            // New threads join the thread group of whichever thread constructs the factory.
            group = Thread.currentThread().threadGroup
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-"
        }
    }

    private fun createThreadFactory(
        priority: Int,
        threadNamePrefix: String
    ): ThreadFactory {
        return NamedThreadFactory(
            priority,
            threadNamePrefix
        )
    }

    @Synchronized
    fun assertNotMainThread() {
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            throw AndroidRuntimeException("This method must be called in a worker thread")
        }
    }

    @Synchronized
    fun assertMainThread() {
        if (Thread.currentThread() !== Looper.getMainLooper().thread) {
            throw AndroidRuntimeException("This method must be called in the Main thread")
        }
    }

    fun newThreadPool(
        maxPoolSize: Int,
        threadPriority: Int,
        threadNamePrefix: String
    ): Executor {
        // The queue has no bound, so once corePoolSize threads are busy, tasks wait in it;
        // ThreadPoolExecutor adds threads beyond the core size only when the queue refuses a task.
        val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
        // ThreadPoolExecutor throws IllegalArgumentException if ReaderApp.corePoolSize is negative
        // or greater than maxPoolSize; the zero keep-alive applies only to threads beyond the core
        // size.
        return ThreadPoolExecutor(
            ReaderApp.corePoolSize, maxPoolSize, 0L, TimeUnit.MICROSECONDS,
            workQueue,
            createThreadFactory(
                threadPriority,
                threadNamePrefix
            )
        )
    }
}
