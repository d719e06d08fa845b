/*
 * Fronts the recommendation service client: it asks for recommended articles, either in the
 * background or on the calling thread, and reports view, click, hit and impression events for
 * articles. All state is static and guarded by one lock. That state is a response cache keyed by
 * URL hash, three records that let a view, hit or impression go out once per key until clear()
 * empties them, and a weak reference to the settings that supply the item limit and ad block
 * count. Each public event call builds a logging listener and hands the event to the shared
 * RestClient, which sends it in the background.
 */
package ru.belrolia.reader4.relap;

import android.util.Log;
import android.util.SparseArray;

import com.RelapInfoProvider;

import java.lang.ref.WeakReference;

import retrofit2.Callback;

import ru.belrolia.reader4.data.hs.RelapInfo;
import ru.belrolia.reader4.relap.listener.BaseRelapRequestListenerImpl;
import ru.belrolia.reader4.relap.listener.RelapRequestListener;
import ru.belrolia.reader4.relap.model.RecommendationResponse;
import ru.belrolia.reader4.relap.model.RelapCacheItem;
import ru.belrolia.reader5.data.recommendation.SimilarArticle;

public class RelapWrap {

    private static final String TAG = "RelapWrap";

    /**
     * Single monitor for every static map and for the weak settings reference; SparseArray does no
     * locking of its own, so the reads and writes on those fields happen inside this lock.
     */
    private static final Object sLock = new Object();

    /*Cache recommeded articles*/
    private static SparseArray<RelapCacheItem> cacheRecommended = new SparseArray<>();

    /*Sent hit events*/
    private static SparseArray<String> hitsList = new SparseArray<>();

    /*Send events about view*/
    private static SparseArray<String> viewsList = new SparseArray<>();

    /*Sent item visible events*/
    private static SparseArray<SimilarArticle> itemsVisibleEventList = new SparseArray<>();

    /**
     * Built once, when this class is first used; its constructor reads the API key and base
     * address at that moment.
     */
    private static final RestClient relapClient = new RestClient();

    /**
     * Held weakly so the settings object can be collected; once it is gone, the next lookup asks
     * RelapInfoProvider again and re-caches the result.
     */
    private static WeakReference<RelapInfo> weakRelapInfo;

    /**
     * Takes settings from the weak cache or fresh from the provider. It returns their limit, or 0
     * when the provider has none, and a 0 here turns the background request into a no-op.
     */
    private static int relapItemsNumber() {
        synchronized (sLock) {
            RelapInfo relapInfo = null;
            if (weakRelapInfo != null && weakRelapInfo.get() != null) {
                relapInfo = weakRelapInfo.get();
            } else {
                relapInfo = RelapInfoProvider.getRelapInfo();
                if (relapInfo != null) {
                    weakRelapInfo = new WeakReference<>(relapInfo);
                }
            }
            return relapInfo != null ? relapInfo.getLimit() : 0;
        }
    }

    /**
     * Same lookup as relapItemsNumber, but it returns the ad block count, or 0 when no settings
     * exist.
     */
    private static int adsNumber() {
        synchronized (sLock) {
            RelapInfo relapInfo = null;
            if (weakRelapInfo != null && weakRelapInfo.get() != null) {
                relapInfo = weakRelapInfo.get();
            } else {
                relapInfo = RelapInfoProvider.getRelapInfo();
                if (relapInfo != null) {
                    weakRelapInfo = new WeakReference<>(relapInfo);
                }
            }
            return relapInfo != null ? relapInfo.getAdvBlocksCount() : 0;
        }
    }

    /**
     * Forgets which views, hits and impressions were sent, so they can be reported again; the
     * response cache is left untouched.
     */
    public static void clear() {
        synchronized (sLock) {
            if (hitsList != null) {
                hitsList.clear();
            }
            if (viewsList != null) {
                viewsList.clear();
            }
            if (itemsVisibleEventList != null) {
                itemsVisibleEventList.clear();
            }
        }
    }

    /**
     * Limit and ad count come from two separate locked lookups, then go with the image type to the
     * client, which enqueues the call and reports the result to the callback.
     */
    private static void getRecomendationsAcynch(final String url, @RelapTypeImage String relapType, Callback<RecommendationResponse> baseServerListener) {
        final int limit = relapItemsNumber();
        final int ads = adsNumber();
        // No request is made when the limit is 0, so the callback is never invoked in that case
        // and callers must not wait on it.
        if (limit == 0) {
            return;
        }
        relapClient.getRecomendationsAynch(url, limit, ads, relapType, baseServerListener);
    }

    /**
     * A null url is dropped without calling the callback; the image type is always "wide".
     */
    public static void getRecomendationsAsynch(final String url, Callback<RecommendationResponse> baseServerListener) {
        Log.d(TAG, "getRecomendations() url = " + url);
        if (url != null) {
            getRecomendationsAcynch(url, "wide", baseServerListener);
        }
    }

    /**
     * Blocks the calling thread on the network call and asks for one item with no ad blocks,
     * whatever the settings say; it gives null when the call fails or has no body.
     */
    public static RecommendationResponse getRecommendationsSync(final String url) {
        return relapClient.getRecommendationsSync(url, 1, 0, "wide");
    }

    /**
     * Получить информацию из кеша
     */
    public static RelapCacheItem getRelapCacheItem(String url) {
        synchronized (sLock) {
            // The key is url.hashCode(), so a null url throws; the result is null when nothing is
            // cached for that URL.
            return cacheRecommended.get(url.hashCode());
        }
    }

    /**
     * Положить в кеш
     */
    public static void putRelapCacheItem(String url, RelapCacheItem cacheItem) {
        // Whatever is stored under the same URL hash is replaced, so the latest item always wins.
        synchronized (sLock) {
            int hashCode = url.hashCode();
            if (cacheRecommended.get(hashCode) != null) {
                cacheRecommended.delete(hashCode);
            }
            cacheRecommended.put(hashCode, cacheItem);
        }
    }

    /**
     * Sends a view only when the key is not yet recorded, and records it as soon as the request is
     * enqueued, before any reply. A failed send is therefore not repeated until clear(). It
     * returns true only when sent; an exception from the client is printed and yields false with
     * nothing recorded.
     */
    private static boolean registerView(SimilarArticle similarArticle, String url, RelapRequestListener listener) {
        synchronized (sLock) {
            try {
                if (viewsList.get(url.hashCode()) == null) {
                    relapClient.viewArticle(similarArticle, url, listener);
                    viewsList.put(url.hashCode(), url);
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Зарегистрировать клик на статью
     */
    public static void registerClick(SimilarArticle similarArticle, final String siteId) {
        Log.d(TAG, "registerClick() url = " + similarArticle.getSimilarUrl());
        // The site id fills the private overload's url parameter and becomes the request's
        // siteURL. Clicks are never recorded, so every call sends a new event.
        registerClick(similarArticle, siteId, new BaseRelapRequestListenerImpl(TAG, siteId));
    }

    /**
     * Зарегистрировать событие hit для статьи
     */
    public static void registerHit(SimilarArticle similarArticle, final String siteId) {
        // The log line only marks hits actually sent. Since the record key is the site id's hash,
        // a second article with the same site id sends no hit until clear().
        if (registerHit(similarArticle, siteId, new BaseRelapRequestListenerImpl(TAG, siteId)))
            Log.d(TAG, "registerHit() url = " + similarArticle.getSimilarUrl());
    }

    /**
     * Зарегистрировать видимость рекомендуемой статьи
     */
    public static void registerItemVisible(SimilarArticle similarArticle, final String siteId) {
        // Impressions are keyed by the article object's hashCode rather than the site id, so
        // different articles on one site each get one event.
        if (registerItemVisible(similarArticle, siteId, new BaseRelapRequestListenerImpl(TAG, siteId)))
            Log.d(TAG, "registerItemVisible() url = " + similarArticle.getSimilarUrl());
    }

    /**
     * Зарегистрировать показ статьи
     */
    public static void registerView(SimilarArticle similarArticle, final String siteId) {
        // Views are keyed by the site id's hash, as hits are.
        if (registerView(similarArticle, siteId, new BaseRelapRequestListenerImpl(TAG, siteId)))
            Log.d(TAG, "registerView() url = " + similarArticle.getSimilarUrl());
    }

    /**
     * Enqueues a click under the lock with no duplicate check; an exception from the client is
     * printed and swallowed.
     */
    private static void registerClick(SimilarArticle similarArticle, String url, RelapRequestListener listener) {
        synchronized (sLock) {
            try {
                relapClient.clickArticle(similarArticle, url, listener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same once-per-key flow as registerView, but with the hit record.
     */
    private static boolean registerHit(SimilarArticle similarArticle, String url, RelapRequestListener listener) {
        synchronized (sLock) {
            try {
                if (hitsList.get(url.hashCode()) == null) {
                    relapClient.hitArticle(similarArticle, url, listener);
                    hitsList.put(url.hashCode(), url);
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Same once-per-key flow, keyed by similarArticle.hashCode() in the impression record.
     */
    private static boolean registerItemVisible(SimilarArticle similarArticle, String url, RelapRequestListener listener) {
        synchronized (sLock) {
            try {
                if (itemsVisibleEventList.get(similarArticle.hashCode()) == null) {
                    relapClient.itemVisible(similarArticle, url, listener);
                    itemsVisibleEventList.put(similarArticle.hashCode(), similarArticle);
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }
}
