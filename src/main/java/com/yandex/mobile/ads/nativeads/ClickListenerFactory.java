/*
 * Chooses how taps on native ad assets are handled. getFactory reads the action type from an
 * optional ClickConfig and returns one of two shared instances: the call-to-action factory when
 * that type equals "button_click_only", and the click-only factory otherwise, including for a null
 * config or a null type. The click-only factory gives every asset an AdClickListener. The
 * call-to-action factory does that only for the "call_to_action" asset and gives every other asset
 * a ViewClickListener around the call-to-action view.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdClickListener;
import com.yandex.mobile.ads.impl.AdMarker2;
import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.BindingTarget;
import com.yandex.mobile.ads.impl.ClickConfig;
import com.yandex.mobile.ads.impl.RenderManager;
import com.yandex.mobile.ads.impl.ViewClickListener;

public abstract class ClickListenerFactory {
    @VisibleForTesting
    public static final ClickListenerFactory CLICK_ONLY_FACTORY = new ClickListenerFactory() {
        @Override
        @NonNull3
        public View.OnClickListener createClickListener(
                @NonNull3 final BindingTarget bindingTarget,
                @Nullable2 final AdResponse adResponse,
                @NonNull3 final AdMarker2 closeListener,
                @NonNull3 final NativeAdViewHolder2 adFactory,
                @Nullable2 final RenderManager clickHandler) {
            return new AdClickListener(
                    bindingTarget,
                    closeListener,
                    adFactory,
                    adResponse,
                    clickHandler);
        }
    };
    
    @VisibleForTesting
    public static final ClickListenerFactory CALL_TO_ACTION_FACTORY = new ClickListenerFactory() {
        @Override
        @NonNull3
        public View.OnClickListener createClickListener(
                @NonNull3 final BindingTarget bindingTarget,
                @Nullable2 final AdResponse adResponse,
                @NonNull3 final AdMarker2 closeListener,
                @NonNull3 final NativeAdViewHolder2 adFactory,
                @Nullable2 final RenderManager clickHandler) {
            // The literal is the receiver, so the comparison is case-sensitive and null-safe; a
            // null asset name falls into the else branch.
            if ("call_to_action".equals(bindingTarget.getAssetName())) {
                return new AdClickListener(
                        bindingTarget,
                        closeListener,
                        adFactory,
                        adResponse,
                        clickHandler);
            } else {
                // Taps on other assets are wired to the call-to-action view taken from the
                // holder's asset views, not to the ad click itself.
                final TextView view = adFactory.getAssetViews().getCallToActionView();
                return new ViewClickListener(view);
            }
        }
    };
    
    @NonNull3
    public static ClickListenerFactory getFactory(@Nullable2 final ClickConfig clickConfig) {
        // A null config gives a null action type, and equals on the literal then returns false.
        // For example, "button_click_only" selects CALL_TO_ACTION_FACTORY, while
        // "BUTTON_CLICK_ONLY" or null selects CLICK_ONLY_FACTORY.
        final String actionType = clickConfig != null ? clickConfig.getActionType() : null;
        final boolean isCallToActionOnly = "button_click_only".equals(actionType);
        return isCallToActionOnly
                ? ClickListenerFactory.CALL_TO_ACTION_FACTORY
                : ClickListenerFactory.CLICK_ONLY_FACTORY;
    }
    
    /**
     * clickHandler may be null; both implementations pass it on to the listener unchecked.
     */
    @NonNull3
    public abstract View.OnClickListener createClickListener(
            @NonNull3 final BindingTarget bindingTarget,
            @Nullable2 final AdResponse adResponse,
            @NonNull3 final AdMarker2 closeListener,
            @NonNull3 final NativeAdViewHolder2 adFactory,
            @Nullable2 final RenderManager clickHandler);
    
}
