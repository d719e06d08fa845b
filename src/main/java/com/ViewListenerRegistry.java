/*
 * Static registry holding weak entries on both sides. A view's entry vanishes once the view is
 * collected, and a banner held only here can be collected, leaving a cleared reference behind.
 */
package com;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import androidx.annotation.NonNull;

/**
 * Keeps one native banner per view. Registering a banner for a view destroys the banner
 * previously bound to that view and drops a stale or duplicate entry of the new banner.
 */
public class ViewListenerRegistry {
    @NonNull
    private static final WeakHashMap<View, WeakReference<NativeBannerApi>> listeners = new WeakHashMap<>();

    public static void unregister(@NonNull NativeBannerApi nativeBannerApi) {
        for (Map.Entry<View, WeakReference<NativeBannerApi>> listenerEntry : listeners.entrySet()) {
            View iterView = listenerEntry.getKey();
            WeakReference<NativeBannerApi> iterApiRef = listenerEntry.getValue();
            // A cleared reference never matches, so a call removes only the banner's own entry.
            if (iterApiRef == null) continue;
            NativeBannerApi iterApi = iterApiRef.get();
            if (iterApi != nativeBannerApi) continue;
            listeners.remove(iterView);
            // Stops after the first removal, which also keeps the loop from iterating on over a
            // map it just changed.
            break;
        }
    }


    public static void register(@NonNull View view, @NonNull NativeBannerApi nativeBannerApi) {
        unregister(nativeBannerApi);
        WeakReference<NativeBannerApi> registry = listeners.get(view);
        if (registry != null) {
            NativeBannerApi registeredApi = registry.get();
            if (registeredApi != null) registeredApi.destroy();
        }
        listeners.put(view, new WeakReference<>(nativeBannerApi));
    }

}
