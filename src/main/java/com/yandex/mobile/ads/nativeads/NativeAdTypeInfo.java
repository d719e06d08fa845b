/*
 * Holds a visibility status and an optional type string as an immutable validation outcome. Both
 * are set once in the constructor and returned unchanged; type may be null.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdViewHolder2;

class NativeAdTypeInfo implements NativeAdAdapter.ValidationOutcome {
    
    private final String type;
    private final AdViewHolder2.VisibilityStatus bindData;
    
    public NativeAdTypeInfo(
            @NonNull3 final AdViewHolder2.VisibilityStatus bindData,
            @Nullable2 final String type) {
        this.type = type;
        this.bindData = bindData;
    }
    
    public String getType() {
        return type;
    }
    
    public AdViewHolder2.VisibilityStatus getBindData() {
        return bindData;
    }
    
}
