/*
 * Passes a request through an ordered list of interceptors, each stage being a new chain whose
 * index selects the next interceptor. Past the end of the list, the request goes to the HTTP
 * client on the IO dispatcher, and the response gains a success flag for 2xx codes.
 */
package com.vk.id.network.http

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class RealInterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: HttpRequest,
    private val httpClient: HttpClient,
) : Interceptor.Chain {
    /**
     * Counts proceed calls on this chain instance only, since each new stage starts a fresh
     * counter.
     */
    private val calls = AtomicInteger()

    override fun request(): HttpRequest = request

    override fun index(): Int = index

    override fun size(): Int = interceptors.size

    override suspend fun proceed(request: HttpRequest): HttpResponse {
        // A 101st proceed call on the same chain throws.
        if (calls.get() >= CALLS_LIMIT) {
            throw IOException("Interceptor chain calls limit ($CALLS_LIMIT) exceeded")
        }
        calls.incrementAndGet()
        // The next stage carries the request passed in, which an interceptor may have replaced.
        val next = RealInterceptorChain(interceptors, index + 1, request, httpClient)
        // With two interceptors, the chain at index 2 executes the request.
        val isLastInterceptor = index >= interceptors.size
        return if (isLastInterceptor) {
            executeRequest(request)
        } else {
            val interceptor = interceptors[index]
            interceptor.intercept(next)
        }
    }

    @Throws(IOException::class)
    internal suspend fun executeRequest(request: HttpRequest = this.request): HttpResponse {
        // Stops before network work if the coroutine was already cancelled.
        coroutineContext.ensureActive()
        val httpResponse = withContext(Dispatchers.IO) {
            httpClient.executeWithInterceptors(request)
        }
        val responseCode = httpResponse.code
        // For example, 204 counts as success but 304 does not.
        val isSuccess = responseCode in 200..299
        return HttpResponse(
            request,
            httpResponse.code,
            httpResponse.message,
            httpResponse.body,
            httpResponse.headers,
            isSuccess,
        )
    }

    private companion object {
        const val CALLS_LIMIT = 100
    }
}
