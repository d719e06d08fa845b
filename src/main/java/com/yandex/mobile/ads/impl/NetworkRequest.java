/*
 * Base for network requests carrying the method, URL, a host-derived cache key, an optional error
 * listener and per-request settings such as caching, retry policy, cache entry, tag and queue
 * sequence. Subclasses parse the raw response and deliver the typed result, while errors go to the
 * error listener when one is set. A request queue orders requests through compareTo, by priority
 * and then by sequence, and is told through finish when a request is done. Cancellation and
 * delivery are plain flags that this class only records.
 */
package com.yandex.mobile.ads.impl;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

/**
 * Base class for all network requests.
 *
 * @param <T> The type of parsed response this request expects.
 */
public abstract class NetworkRequest<T> implements Comparable {

  /**
   * Request method of this request.
   */
  private final int method;
  /**
   * Url of this request.
   */
  private final String url;
  /**
   * Hash code of the host of this request's url.
   */
  private final int cacheKey;
  /**
   * Listener interface for errors.
   */
    private final NetworkResponse2.ResponseListener errorListener;
  /**
   * Whether or not responses to this request should be cached.
   */
  private boolean shouldCache = true;
  /**
   * True if request has been canceled.
   */
  private boolean canceled = false;
  /**
   * When request is delivered to recipient.
   */
  private boolean delivered = false;
  /**
   * The retry policy for this request.
   */
  private RetryPolicy retryPolicy;
  /**
   * The cache entry if request requires cache data.
   */
  private Cache.CacheEntry cacheEntry = null;
  /**
   * User tag for simplest identification of the request.
   */
  private Object tag;
  /**
   * The request queue this request is associated with.
   */
  private RequestQueue requestQueue;
  /**
   * Integer identifier for this request, used in the request queue.
   */
  private Integer sequence;

  /**
   * Creates a new {@link NetworkRequest}
   */
  public NetworkRequest(int method, String url,
                        NetworkResponse2.ResponseListener errorListener) {
    this.method = method;
    this.url = url;
    this.errorListener = errorListener;
    // Every request starts with its own default RetryPolicy, which setRetryPolicy can later
    // replace.
    setRetryPolicy(new RetryPolicy());

    // Computed once from the URL. Requests to the same host share a key whatever their path, and
    // an empty or hostless URL gives 0.
    cacheKey = hostHashCode(url);
  }

    /**
     * Returns the hash code of the host of the given url,
     * or {@code 0} if the url is empty or has no host.
     */
    private static int hostHashCode(String string) {
        // TextUtils.isEmpty treats null and empty alike, so a null URL also ends with 0.
        if (!TextUtils.isEmpty(string)) {
            Uri uri = Uri.parse(string);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    return host.hashCode();
                }
            }
        }
        return 0;
    }

    /**
     * Sets a tag on this request.
     *
     * @return this request to allow chaining.
     */
    public NetworkRequest<?> setTag(Object tag) {
    this.tag = tag;
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int compareTo(Object o) {
    NetworkRequest other = (NetworkRequest) o;
    // Worked example: a HIGH request (ordinal 2) against a NORMAL one (ordinal 1) gives 1 - 2 =
    // -1, so HIGH sorts first. Two NORMAL requests with sequences 3 and 5 give -2, so the earlier
    // one leads.
    Priority left = this.getPriority();
    Priority right = other.getPriority();

    // High-priority requests are "lesser" so they are sorted to the front.
    // Equal priorities are sorted by sequence number to provide FIFO ordering.
    return left == right ? this.sequence - other.sequence : right.ordinal() - left.ordinal();
  }

  /**
   * Returns the {@link Cache.CacheEntry} of this request, or null if there is none.
   *
   * @return A {@link Cache.CacheEntry}
   */
  public Cache.CacheEntry getCacheEntry() {
    return cacheEntry;
  }

    /**
     * Returns a list of extra HTTP headers to go along with this request. Can
     * throw {@link RequestException} as a convenient mechanism to notify observers
     * of the error.
     */
    public Map<String, String> getHeaders() throws RequestException {
        // An empty map means no extra headers; subclasses override this to add them.
        return Collections.emptyMap();
    }

    /**
     * Returns the request method of this request.
     */
    public int getMethod() {
        return method;
    }

    /**
     * {@link Priority} values.
     */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

  /**
   * Returns the {@link Priority} of this request. Default {@link Priority#NORMAL}
   */
  public Priority getPriority() {
    // Subclasses override this to change where compareTo places the request in the queue.
    return Priority.NORMAL;
  }

  /**
   * Returns the retry policy that should be used for this request.
   */
  public RetryPolicy getRetryPolicy() {
    // Starts as the default set in the constructor and stays non-null unless null is passed to
    // setRetryPolicy.
    return retryPolicy;
  }

  /**
   * Sets the retry policy for this request.
   *
   * @return This Request object to allow for chaining.
   */
  public NetworkRequest<?> setRetryPolicy(RetryPolicy retryPolicy) {
    this.retryPolicy = retryPolicy;
    return this;
  }

  /**
   * Returns the user tag used for simplest identification of the request.
   */
  public Object getTag() {
    return tag;
  }

    /**
     * Returns the timeout of this request's retry policy.
     */
    public final int getTrafficStatsTag() {
        return retryPolicy.getTimeoutMs();
    }

    /**
   * Returns the integer associated with the cache key hash host.
   */
  public int getCacheKey() {
    // The same value for every request to one host; since it is a hash, different hosts can also
    // share a value.
    return cacheKey;
  }

    /**
     * Returns the URL of this request.
     */
    public String getUrl() {
        return url;
  }

    /**
   * Associates this request with the given queue. The request queue will be notified when this
   * request has finished.
   *
   * @return This Request object to allow for chaining.
   */
  public NetworkRequest<?> setRequestQueue(RequestQueue requestQueue) {
    // The queue stored here is the one that finish later notifies; passing null makes finish do
    // nothing.
    this.requestQueue = requestQueue;
    return this;
  }

  /**
   * Returns <code>true</code> if this request has been delivered.
   */
  public boolean isDelivered() {
    return delivered;
  }

    /**
     * Returns <code>true</code> if this request has had {@link #cancel()} called on it.
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Sets the sequence number of this request.  Used by {@link RequestQueue}.
     *
     * @return This Request object to allow for chaining.
     */
    public final NetworkRequest<?> setSequence(int sequence) {
        // Until this is called the sequence is null, and toString prints it as null.
        this.sequence = sequence;
        return this;
    }

    /**
     * Only ever sets the flag; nothing in this class clears it.
     */
    public void markDelivered() {
    delivered = true;
  }

  /**
   * Subclasses must implement this to parse the raw network response
   * and return an appropriate response type.
   *
   * @param response Response from the network
   * @return The parsed response
   */
  public abstract NetworkResponse2<T> parseNetworkResponse(
      NetworkResponse response);

  /**
   * Sub-classes can override this method to parse 'networkError' and return a more specific error.
   *
   * <p>The default implementation just returns the passed 'networkError'.</p>
   *
   * @param networkError The error retrieved from the network
   * @return an NetworkError augmented with additional information
   */
  public NetworkError parseNetworkError(NetworkError networkError) {
    return networkError;
  }

  /**
   * Returns whether this request should be cached.
   *
   * @return<code>true</code> if the request should be cached (default).
   */
    public final boolean shouldCache() {
        return shouldCache;
    }

    /**
     * Indicates whether this request should be cached or not. Enabled by default.
     *
     * @return This Request object to allow for chaining.
     */
    public final NetworkRequest<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    /**
     * Returns the raw data to be used as the body of a request.
     */
    public byte[] getBody() throws RequestException {
        // Subclasses that send data override this; the default has none.
        return null;
    }

    /**
     * Delivers the error to the error listener, if there is one.
     */
    public void deliverError(NetworkError error) {
        // Without an error listener the error is dropped, and this method does not check the
        // canceled flag.
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    /**
     * Delivers the parsed response.
     *
     * @param response The parsed response
     */
    abstract public void deliverResponse(T response);

    @Override
    public String toString() {
        // A canceled NORMAL request with cache key 255 and sequence 4 prints as [X] followed by
        // the URL, 0xff, NORMAL and 4. Negative keys print as eight hex digits, so -1 becomes
        // 0xffffffff.
        String trafficStatsTag = "0x" + Integer.toHexString(cacheKey);
        return (canceled ? "[X] " : "[ ] ") + getUrl() + " " + trafficStatsTag + " "
                + getPriority() + " " + sequence;
    }

    /**
     * Notifies the request queue that this request has finished (successfully or with an error).
     */
  public void finish() {
    // Does nothing if no queue has been set with setRequestQueue.
    if (requestQueue != null) {
      requestQueue.finish(this);
    }

  }

  /**
   * Mark this request as canceled.  No callback will be delivered.
   */
  public void cancel() {
    // Only sets the flag read by isCanceled and toString; it neither finishes the request nor
    // notifies the queue.
    canceled = true;
  }

  /**
   * Sets the cache entry of this request. If the cache
   * entry does not exists null should be used.
   *
   * @return This Request object to allow for chaining.
   */
  public NetworkRequest<?> setCacheEntry(
      Cache.CacheEntry cacheEntry) {
    this.cacheEntry = cacheEntry;
    return this;
  }
}
