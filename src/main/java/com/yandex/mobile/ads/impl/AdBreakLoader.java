/*
 * Starts a load for every ad break and reports once all of them have finished. One
 * BreakCompletionListener is shared by all the requests. A success adds its entry, and a failure
 * only counts down. When the count reaches zero, the collected entries go to the callback, which
 * must be an AdBreakHandler or the cast throws.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.vmap.AdBreak;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdBreakLoader {

    @NonNull
    private final AdBreakRequestor breakLoader;

    public AdBreakLoader(@NonNull final VastAndInstreamLoader vastInstreamLoader) {
        breakLoader = new AdBreakRequestor(vastInstreamLoader);
    }

    public interface BreakCallback {
    }

    public void loadBreaks(@NonNull final Context context,
            @NonNull final List<AdBreak> adBreaks,
            @NonNull final BreakCallback callback) {
        // An empty list gives a count of zero and no requests, so the callback is invoked at once.
        if (adBreaks.isEmpty()) {
            ((AdBreakHandler) callback).onBreakLoaded(new ArrayList<TimelineEntry>());
            return;
        }
        final RequestListener<TimelineEntry> listener = new BreakCompletionListener(adBreaks.size(),
                callback);
        for (final AdBreak adBreak : adBreaks) {
            breakLoader.loadBreak(context, adBreak, listener);
        }
    }

    public static final class BreakCompletionListener implements RequestListener<TimelineEntry> {

        @NonNull
        private final AtomicInteger remaining;
        @NonNull
        private final List<TimelineEntry> results;
        @NonNull
        private final BreakCallback callback;

        private BreakCompletionListener(final int count, @NonNull final BreakCallback callback) {
            // The counter is atomic, so completions arriving on different threads each decrement
            // it exactly once.
            remaining = new AtomicInteger(count);
            this.callback = callback;
            results = new ArrayList<>();
        }

        @Override
        public void onSuccess(@NonNull final TimelineEntry adBreak) {
            results.add(adBreak);
            // Example: three breaks with one failure count 3 to 2 to 1 to 0, and the callback
            // receives two entries. The entries are in completion order, not input order.
            if (remaining.decrementAndGet() == 0) {
                ((AdBreakHandler) callback).onBreakLoaded(results);
            }
        }

        @Override
        public void onFailure(@NonNull final VideoAdError reason) {
            // Failed breaks contribute nothing, so if all of them fail the callback receives an
            // empty list.
            if (remaining.decrementAndGet() == 0) {
                ((AdBreakHandler) callback).onBreakLoaded(results);
            }
        }
    }

}
