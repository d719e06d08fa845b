/*
 * Collects network data for the current ad type and delivers it to a BiddingDataCallback as Base64
 * text or null. load runs off the main thread and resolves the ad type from AdInteractionTracker
 * to an ItemCollection through AdTypeFinder. If one is found, its items go to
 * JsonResponseCollector with a LoaderCallback. That callback wraps the returned JSONArray in a
 * networks object, encodes it and posts the result through mainHandler.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.WorkerThread;
import com.NonNull3;
import com.Nullable2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Собирает данные сетей и передает их в callback строкой Base64.
 */
class AdBiddingLoader {

    @NonNull3
    private final AdInteractionTracker environment;

    @NonNull3
    private final AdTypeFinder cache;

    /**
     * Компонент JSON-сериализации.
     */
    @NonNull3
    private final JsonEncoder jsonEncoder;

    /**
     * Компонент загрузки.
     */
    @NonNull3
    private final JsonResponseCollector loader;

    /**
     * Обработчик главного потока, через него передается результат.
     */
    @NonNull3
    private final Handler mainHandler;

    public AdBiddingLoader(@NonNull3 final AdInteractionTracker environment,
                           @NonNull3 final AdTypeProvider adTypeProvider) {
        this.environment = environment;
        this.jsonEncoder = new JsonEncoder();
        this.cache = new AdTypeFinder(adTypeProvider);
        this.loader = new JsonResponseCollector(new NetworkDataLoader(environment, null));
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Загружает данные сетей. В callback передается Base64 от JSON вида
     * {"networks": [...]}, либо null.
     */
    @WorkerThread
    public void load(@NonNull3 final Context context, @NonNull3 final BiddingDataCallback callback) {
        final String type = environment.getAdType();
        final ItemCollection collection = cache.findAdTypeByName(type);
        if (collection != null) {
            final List<Item> items = collection.getItems();
            loader.postLoad(context, items, new LoaderCallback(callback));
        } else {
            // When no collection matches, null is delivered at once on the calling thread rather
            // than posted to the main thread.
            callback.onDataLoaded(null);
        }
    }

    private void postResult(@Nullable2 final String networks, @NonNull3 final BiddingDataCallback callback) {
        mainHandler.post(() -> callback.onDataLoaded(networks));
    }

    /**
     * A non-static inner class with a private constructor, so only AdBiddingLoader creates it, and
     * it reaches postResult through the enclosing instance.
     */
    public final class LoaderCallback implements JsonResponseCollector.Callback2 {
        @NonNull3
        private final BiddingDataCallback callback;

        private LoaderCallback(@NonNull3 final BiddingDataCallback callback) {
            this.callback = callback;
        }

        @Override
        @WorkerThread
        public void onNetworksLoaded(@Nullable2 final JSONArray networks) {
            String result = null;
            // A null or empty array, a JSON failure or an encoding failure all leave result null;
            // every path posts exactly once.
            if (networks != null && networks.length() > 0) {
                try {
                    final JSONObject root = new JSONObject();
                    root.put("networks", networks);
                    final String string = root.toString();
                    final byte[] bytes = string.getBytes();
                    try {
                        // NO_WRAP keeps the encoded text on one line; the bytes come from
                        // String.getBytes with the platform default charset.
                        result = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    } catch (Throwable throwable) {
                        // Тихо проигнорировать тут, если не смог закодировать данные
                    }
                } catch (JSONException exception) {
                    // Тихо проигнорировать тут, если не смог сериализовать сеть
                }
            }

            postResult(result, callback);
        }
    }
}
