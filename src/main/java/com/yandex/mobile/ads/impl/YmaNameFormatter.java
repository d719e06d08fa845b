/*
 * Prefixes trimmed names with "yma_"; blank input yields an empty string.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class YmaNameFormatter {

    private static final String YMA_NAME_PREFIX = "yma_";

    @NonNull
    public String formatName(@NonNull String name) {
        String formattedName;
        String trimName = name.trim();
        // A whitespace-only name gives "" rather than a bare "yma_", while "  foo " gives
        // "yma_foo".
        if (trimName.isEmpty()) {
            formattedName = "";
        } else {
            formattedName = YMA_NAME_PREFIX + trimName;
        }
        return formattedName;
    }
}
