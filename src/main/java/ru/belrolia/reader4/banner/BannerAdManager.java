/*
 * Process-wide singleton that preloads native ads from the Yandex Mobile Ads bulk loader into one
 * FIFO queue per ad unit and hands them out on demand. prefetch stores a target count for a unit
 * and sends that many single-ad requests, each gated by a per-unit counter of requests still
 * awaiting a response. One shared listener appends loaded ads to the unit's queue, records or
 * clears the unit's last error and decrements that counter. getAd takes the first fresh, unshown
 * ad from the head and asks for refills up to the target, recycleAd pushes an unused ad back to
 * the head, and a separate map pins ads to list positions.
 */
package ru.belrolia.reader4.banner;

import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.AdsAvailability;
import androidx.annotation.Nullable;
import com.NativeAdListener;
import androidx.annotation.NonNull;
import com.UnitBulkAdLoadListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.analytics.AnalyticsEvent;
import ru.belrolia.reader4.analytics.AnalyticsTracker;
import ru.belrolia.reader4.data.NativeAdsWrapper;

public class BannerAdManager {
    public static final String unitId = "\u02be\u02c6\u02c6\u02c6\u02be";

    private static final boolean cacheOnly = false;
    private static final int defaultCount = 2;
    /**
     * Ten minutes: 10 × 60 × 1000 = 600,000 ms, applied in the constructor and again by getAd
     * whenever the TTL is -1.
     */
    private static final long defaultTtlMillis = 10 * 60 * 1000;
    private static final boolean testMode = false;

    /**
     * Список ID юнитов, для которых уже запущена предзагрузка.
     */
    private final ArrayList<String> requestedIds = new ArrayList<>();
    /**
     * While non-empty, these tags replace the stored configuration in every request, and each
     * request gets its own clone of the list taken at send time.
     */
    private final ArrayList<String> contextTags = new ArrayList<>();

    /**
     * Очереди предзагруженных баннеров, готовых к отображению, по ID юнита.
     */
    private final HashMap<String, LinkedBlockingDeque<NativeAdsWrapper>> adQueues = new HashMap<>();
    /**
     * Асинхронный загрузчик баннеров, отдельный для каждого юнита.
     */
    private final HashMap<String, NativeBulkAdLoader> loaders = new HashMap<>();
    /**
     * Конфигурации (настройки рекламы в целом) загрузчиков баннеров. Могут отличаться для разных юнитов.
     */
    private final HashMap<String, NativeAdRequestConfiguration> configurations = new HashMap<>();
    /**
     * Массив ошибок загрузки баннеров, по количеству рекламных юнитов
     */
    private final HashMap<String, AdRequestError> errors = new HashMap<>();
    /**
     * Число запросов, ожидающих ответа, для каждого юнита.
     */
    private final ConcurrentHashMap<String, AtomicInteger> pendingCounts = new ConcurrentHashMap<>();
    /**
     * Баннеры, закреплённые за позициями.
     */
    private final SparseArray<NativeAdsWrapper> adsByPosition = new SparseArray<>();

    /**
     * Число баннеров для предзагрузки по хешу ID юнита
     */
    private final SparseIntArray countsByHash = new SparseIntArray();

    /**
     * Слушатель загрузки, общий для всех юнитов
     */
    private final NativeAdListener loadListener = new NativeAdListener() {
        // Stamps the ad with the current time so getAd can age it against the TTL, then appends it
        // to the tail of the unit's queue, creating the queue on the unit's first load.
        @Override
        public void onAdLoaded(@NonNull String ovId, @NonNull NativeAd nativeGenericAd) {
            //  ЗДЕСЬ ОГРАНИЧЕНИЕ НА МАКСИМУМ БАННЕРОВ В МАССИВЕ ПОСЛЕ onAdLoaded НЕ СТОИТ

            final NativeAdsWrapper wrapper = new NativeAdsWrapper(ovId, nativeGenericAd, null, System.currentTimeMillis());
            if (adQueues.get(ovId) != null) {
                adQueues.get(ovId).offer(wrapper);
            } else {
                final LinkedBlockingDeque<NativeAdsWrapper> queue = new LinkedBlockingDeque<>();
                queue.offer(wrapper);
                adQueues.put(ovId, queue);
            }

            // Успешная загрузка сбрасывает сохранённую ошибку юнита.
            errors.remove(ovId);
            // Releasing the pending slot lets requestAd send again; the counter is null only if
            // initLoader never ran for this unit.
            final AtomicInteger currentPending = pendingCounts.get(ovId);
            if (currentPending != null) {
                currentPending.decrementAndGet();
            }
        }

        // Keeps the error for getError until a later success or clearError removes it, and
        // releases the pending slot exactly as a success does, so the unit is not left blocked.
        @Override
        public void onAdFailedToLoad(@NonNull String ovId, @NonNull AdRequestError error) {

            // Код 4: нет подходящей рекламы
            if (error.getCode() == 4 && "R-M-000000-0".equalsIgnoreCase(ovId)) {
                try {
                    AnalyticsEvent.Builder contentNotLoadedEventBuilder = new AnalyticsEvent.Builder();
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "AdNothingToShow", contentNotLoadedEventBuilder.build());
                } catch (Exception e) {

                }
            }
            errors.put(ovId, error);
            final AtomicInteger currentPending = pendingCounts.get(ovId);
            if (currentPending != null) {
                currentPending.decrementAndGet();
            }
        }
    };

    /**
     * Количество миллисекунд, которые баннер лежит в массиве, пока не умрёт. При превышении настройки - баннер с "просрочкой" убирается из очереди при проверке с getAd().
     */
    private long ttlMillis = -1;

    private BannerAdManager() {
        ttlMillis = defaultTtlMillis;
    }

    /**
     * The holder class is initialized on first access, so the single instance is created lazily,
     * and the JVM's class-initialization guarantee keeps that creation thread-safe.
     */
    public static BannerAdManager getInstance() {
        return BannerAdManager.InstanceHolder.getInstance();
    }

    /**
     * Инициализация баннеров для конкретного ID юнита (1 раз)
     * Создаёт загрузчик и открывает счетчик рекламных слайдов на 0
     */
    private void initLoader(@NonNull String unitId, boolean clearDatabase) {
        // Gives the calling thread a Looper before the loader is created; the check is needed
        // because preparing a thread that already has one throws.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        createLoader(unitId, clearDatabase);
        // The counter starts at 0; requestAd adds one per request and the listener subtracts one
        // per response.
        pendingCounts.put(unitId, new AtomicInteger(0));
    }

    /**
     * Запрашивает загрузку одного баннера, если число ожидающих запросов не превышает заданное для юнита.
     */
    private void requestAd(@NonNull String ovId) {
        // The target is looked up by the ID's hashCode, so IDs with equal hashes share one entry,
        // and an ID with no entry gets 0.
        int countOfAds = countsByHash.get(ovId.hashCode());

        // The gate uses ≤, so with a target of 2 the pending values 0, 1 and 2 each pass and up to
        // three requests can be outstanding. A missing counter also passes, which is what lets the
        // very first request through before initLoader runs.
        if (pendingCounts.get(ovId) == null || pendingCounts.get(ovId).intValue() <= countOfAds) {
            // The loader and the counter are created lazily, on the unit's first request.
            if (loaders.get(ovId) == null) {
                if ("adf-000000/0000000".equalsIgnoreCase(ovId) || "adf-000000/0000000".equalsIgnoreCase(ovId))
                    initLoader(ovId, true);
                else
                    initLoader(ovId, false);
            }

            final AtomicInteger pendingCount = pendingCounts.get(ovId);
            if (pendingCount != null) {
                pendingCount.incrementAndGet();
            }
            // Without tags, the stored configuration is used, or a fresh one if none exists; with
            // tags, a new configuration is built on every call. Each call loads exactly one ad.
            final NativeAdRequestConfiguration config = configurations.get(ovId);
            if (contextTags.isEmpty()) {
                if (config == null) loaders.get(ovId).loadAds(new NativeAdRequestConfiguration.Builder(ovId).build(), 1);
                else loaders.get(ovId).loadAds(config, 1);
            } else {
                final ArrayList<String> clone = (ArrayList<String>) contextTags.clone();
                loaders.get(ovId).loadAds(new NativeAdRequestConfiguration.Builder(ovId)
                        .setContextTags(clone).build(), 1);
            }
        }
    }

    /**
     * Affects only later requests, and an empty list switches back to the stored configuration;
     * passing null throws at addAll.
     */
    public void setContextTags2(ArrayList<String> categories) {
        contextTags.clear();
        contextTags.addAll(categories);
    }

    /**
     * Запускает предзагрузку заданного числа баннеров для юнита (однократно для каждого ID).
     */
    public void prefetch(@NonNull String ovId, int countPages) {
        int newPageCount = countPages;
        // Zero or negative counts fall back to 2, so prefetch(id, 0) sends two requests.
        if (newPageCount <= 0) {
            newPageCount = defaultCount;
        }
        // The value -1 marks that no target has been recorded for this ID yet.
        int oldPageCount = countsByHash.get(ovId.hashCode(), -1);
        if(oldPageCount != -1) {
            return;
        } else {
            countsByHash.delete(ovId.hashCode());
            countsByHash.put(ovId.hashCode(), newPageCount);
        }
        // The target is already stored before this check, so a retry after this throw returns
        // early at the hash check.
        if (ttlMillis < 0) {
            throw new IllegalStateException("TTL of banner must be initialized first.");
        }
        // Если этот ID уже запрашивался, повторно предзагрузку не запускаем
        for (String idAlreadyExists : requestedIds) {
            if (idAlreadyExists.equalsIgnoreCase(ovId)) {
                return;
            }
        }
        requestedIds.add(ovId);

        // Each requestAd call still passes through the pending gate, so the number actually sent
        // can be lower than the count.
        for(int i = 0; i < newPageCount; i++) {
            requestAd(ovId);
        }
    }

    /**
     * Only the pin is removed; the ad does not go back into any queue.
     */
    public void removeAdAt(int position) {
        adsByPosition.remove(position);
    }

    /**
     * Returns null when ads are disabled, when the unit has no queue yet (which triggers a first
     * load), or when every queued ad has been shown or has expired.
     */
    @Nullable
    public NativeAdsWrapper getAd(@NonNull String ovId) {
        // Only -1 counts as unset; any other negative TTL is kept, and then every queued ad counts
        // as expired.
        if (ttlMillis == -1) {
            ttlMillis = defaultTtlMillis;
        }

        // Units with no prefetch get a target of 2 here, while requestAd reads 0 for them.
        int countOfAds = countsByHash.get(ovId.hashCode(), defaultCount);

        if (AdsAvailability.isAdsDisabled()) {
            return null;
        }
        LinkedBlockingDeque<NativeAdsWrapper> adsStorage = adQueues.get(ovId);
        if (adsStorage == null) {
            // For a unit with no prefetch, requestAd's target is 0, so the first call passes at
            // pending 0 and the second is blocked at pending 1: only one request is sent until a
            // response arrives.
            for (int i = 0; i < countOfAds; i++) requestAd(ovId);
            return null;
        } else {
            NativeAdsWrapper result = null;
            // Drains from the head until a usable ad turns up, and shown or expired ads taken off
            // along the way are lost. Example: with a TTL of 600,000 ms, an ad stamped at 1,000 is
            // dropped from time 601,000 on.
            while (result == null && adsStorage.size() > 0) {
                result = adsStorage.poll();
                // Показанные и просроченные баннеры отбрасываются
                if (result != null && (result.isImpressed() || (result.getTimestamp() + ttlMillis) <= System.currentTimeMillis())) {
                    result = null;
                }
            }

            // Asks for one ad per missing slot: with a target of 2 and an empty queue, requestAd
            // runs twice, each call still gated by the pending limit.
            if (adsStorage.size() < countOfAds) {
                for (int i = adsStorage.size(); i < countOfAds; i++) {
                    requestAd(ovId);
                }
            }
            return result;
        }
    }

    public NativeAdsWrapper getAdAt(int position) {
        return adsByPosition.get(position);
    }

    /**
     * Null once a load has succeeded or clearError has run.
     */
    @Nullable
    public AdRequestError getError(@NonNull String unitId) {
        return errors.get(unitId);
    }

    /**
     * Создаёт загрузчик и конфигурацию запроса для юнита.
     */
    public void createLoader(@NonNull String ovId, boolean ClearDatabase) {
        final NativeAdRequestConfiguration adRequest;
        if (ClearDatabase)
            adRequest = new NativeAdRequestConfiguration.Builder(ovId).build();
        else
            adRequest = new NativeAdRequestConfiguration.Builder(ovId).build();

        NativeBulkAdLoader loader = new NativeBulkAdLoader(ReaderApp.getInstance().getApplicationContext());
        loader.setNativeBulkAdLoadListener(new UnitBulkAdLoadListener(ovId, loadListener));

        configurations.put(ovId, adRequest);
        loaders.put(ovId, loader);
    }

    /**
     * The ad goes to the head of its queue so the next getAd returns it first, and it keeps its
     * original timestamp, so the TTL still applies. Its event listener is detached first. Nothing
     * happens if the unit has never had a queue.
     */
    public void recycleAd(@NonNull String ovId, @NonNull NativeAdsWrapper nativeAdsWrapper) {

        final LinkedBlockingDeque<NativeAdsWrapper> adsQueue = adQueues.get(ovId);
        if (adsQueue == null) {
            return;
        }

        if (nativeAdsWrapper.getNativeGenericAd() != null) {
            nativeAdsWrapper.getNativeGenericAd().setNativeAdEventListener(null);
        }
        adsQueue.offerFirst(nativeAdsWrapper);
    }

    /**
     * Replaces any ad already pinned at that position; pinned ads are kept apart from the unit
     * queues.
     */
    public void putAdAt(int position, @NonNull NativeAdsWrapper nativeAdsWrapperForPosition) {
        adsByPosition.put(position, nativeAdsWrapperForPosition);
    }

    public void clearError(@NonNull String unitId) {
        errors.remove(unitId);
    }

    /**
     * Переопределить промежуток, когда баннер считается актуальным.
     */
    public void setTtlMillis(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    public static class InstanceHolder {
        private static final BannerAdManager INSTANCE = new BannerAdManager();

        private InstanceHolder() {
        }

        public static BannerAdManager getInstance() {
            return INSTANCE;
        }
    }

    public static boolean isBannerDisabled() {
        return false;
    }
}
