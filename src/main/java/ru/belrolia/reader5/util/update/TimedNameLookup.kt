/*
 * Resolves a host name with a time limit by running InetAddress.getByName on a background executor
 * and waiting on its future. A timeout cancels the lookup, and a lookup failure is rethrown as its
 * UnknownHostException cause.
 */
package ru.belrolia.reader5.util.update

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object TimedNameLookup {

    /**
     * One daemon thread runs lookups in turn, so a hung lookup delays queued ones but does not
     * keep the process alive.
     */
    private val executor: ExecutorService =
        Executors.newSingleThreadExecutor { r ->
            Thread(r).apply { isDaemon = true }
        }

    @Throws(
        UnknownHostException::class,
        TimeoutException::class,
        InterruptedException::class,
        ExecutionException::class
    )
    fun getByNameWithTimeout(host: String, timeoutMs: Int): InetAddress {
        val task = Callable { InetAddress.getByName(host) }
        val future = executor.submit(task)
        try {
            return future.get(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
        } catch (te: TimeoutException) {
            future.cancel(true)
            throw te
        } catch (ee: Throwable) {
            // future.get wraps the lookup's exception in ExecutionException, so it is unwrapped
            // here.
            if (ee.cause is UnknownHostException) {
                throw ee.cause as UnknownHostException
            }
            throw ee
        }
    }
}
