/*
 * Immutable VMAP request settings built from a page id, which is passed to ArgumentValidator, and
 * a category id.
 */
package com.yandex.mobile.ads.video;

import android.text.TextUtils;

import com.NonNull3;
import com.yandex.mobile.ads.impl.ArgumentValidator;

public final class VmapRequestConfiguration {
    @NonNull3
    private final String categoryId;
    @NonNull3
    private final String pageId;

    @NonNull3
    public String getCategoryId() {
        return this.categoryId;
    }

    @NonNull3
    public String getPageId() {
        return this.pageId;
    }

    private VmapRequestConfiguration(@NonNull3 Builder builder) {
        this.categoryId = builder.categoryId;
        this.pageId = builder.pageId;
    }

    public static final class Builder {
        @NonNull3
        private String categoryId;
        @NonNull3
        private final String pageId;

        public Builder(@NonNull3 String pageId) {
            this.pageId = pageId;
            // The category used when setCategory is never called.
            this.categoryId = "0";
            ArgumentValidator.validate(pageId, "PageId");
        }

        public Builder setCategory(@NonNull3 String categoryId) {
            // A null or empty id is rejected with IllegalArgumentException and the previous
            // category stays in place. Any other string, including whitespace, is accepted.
            if (TextUtils.isEmpty(categoryId)) {
                throw new IllegalArgumentException("Passed categoryId is empty");
            }
            this.categoryId = categoryId;
            return this;
        }

        /**
         * Each build copies the builder's current values, so the builder can be changed and built
         * again without affecting earlier results.
         */
        public VmapRequestConfiguration build() {
            return new VmapRequestConfiguration(this);
        }
    }
}
