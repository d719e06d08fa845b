/*
 * Predicate that accepts a media file only when its URL is non-null and passes the URL checker.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

class ValidatorAdapter implements Predicate {

    private final UrlChecker urlValidator;

    public ValidatorAdapter() {
        this.urlValidator = new UrlChecker();
    }

    /**
     * The argument is cast to MediaFileInfo, so any other type throws ClassCastException.
     */
    @Override
    public boolean isValid(@NonNull Object t) {
        final String urlValue;

        urlValue = ((MediaFileInfo) t).getUrl();

        // A null URL returns false without consulting the checker.
        return urlValue != null && urlValidator.isValid(urlValue);
    }

    public boolean isValid(@NonNull MediaFileInfo value) {
        final String urlValue;

        urlValue = value.getUrl();

        return urlValue != null && urlValidator.isValid(urlValue);
    }
}
