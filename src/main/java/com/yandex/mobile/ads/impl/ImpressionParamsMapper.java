/*
 * Rewrites an ad's impression tracking parameters based on whether the current ad configuration is
 * SDK-rendered rather than natively rendered. In the rendered case, the original "impression" URLs
 * move under "render_impression" and the raw impressions passed in take their place. Otherwise the
 * caller's map is returned as is.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImpressionParamsMapper {

    @NonNull
    private final Context context;

    @NonNull
    private final AdLifecycleManager adLifecycleManager;

    public ImpressionParamsMapper(@NonNull Context context) {
        this.context = context.getApplicationContext();
        adLifecycleManager = AdLifecycleManager.getInstance();
    }

    @NonNull
    public Map<String, List<String>> mapImpressionParams(@NonNull Map<String, List<String>> originParams,
                                                         @Nullable StringListParcelable rawImpressions) {
        AdConfig adConfig = adLifecycleManager.getAdConfig(context);
        Map<String, List<String>> newParams = originParams;
        if (isRendered(adConfig)) {
            // The swap works on a copy, so the caller's map is never modified. Without the swap
            // the same instance is returned.
            newParams = new HashMap<>(originParams);

            List<String> impressions = rawImpressions != null ? rawImpressions.getValues() : null;
            // This is read before the put below, so the old "impression" values survive as the
            // render list. For example, {impression:[a]} with raw [b] becomes {impression:[b],
            // render_impression:[a]}.
            List<String> renderImpressions = newParams.get("impression");

            if (impressions != null) {
                newParams.put("impression", impressions);
            } else {
                // With no raw impressions the key is removed entirely rather than left holding the
                // old URLs.
                newParams.remove("impression");
            }

            if (renderImpressions != null) {
                newParams.put("render_impression", renderImpressions);
            } else {
                newParams.remove("render_impression");
            }
        }
        return newParams;
    }

    private boolean isRendered(AdConfig adConfig) {
        // A missing config counts as rendered, so the swap is applied by default.
        if (adConfig != null) {
            return !adConfig.isNativeRender();
        } else {
            return true;
        }
    }
}
