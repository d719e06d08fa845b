/*
 * Defines a native ad that can bind itself to a NativeAdViewHolder2, report its validation result
 * and create an outcome that depends on validation mode. AssetCheck tests a list of binding
 * targets, and ValidationOutcome is an empty marker type that NativeAdTypeInfo implements.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.yandex.mobile.ads.impl.BindingTarget;

import java.util.List;

interface NativeAdAdapter {
    
    /**
     * Binds ad to a given view holder.
     *
     * @param viewHolder an instance of {@link NativeAdViewHolder2} with attached views.
     */
    void bindTo(final NativeAdViewHolder2 viewHolder);
    
    /**
     * Returns validation result.
     *
     * @return an instance of {@link NativeAdValidationResult}.
     */
    @NonNull3
    NativeAdValidationResult getValidationResult();
    
    /**
     * Returns the outcome for a given mode.
     *
     * @param isValidationMode a flag of validation mode.
     * @return an instance of {@link ValidationOutcome}.
     */
    ValidationOutcome createAdapter(final boolean isValidationMode);
    
    interface AssetCheck {
        boolean check(@NonNull3 final List<BindingTarget> assets);
    }
    
    /**
     * Has no members, so callers must cast to a concrete type such as NativeAdTypeInfo to read
     * anything.
     */
    interface ValidationOutcome {}
    
}
