/*
 * String attribute that cuts values longer than its configured limit.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TruncatedStringAttribute extends BaseAttribute<String> {

    public TruncatedStringAttribute(int limit, @NonNull String name) {
        this(limit, name, AttributeConfig.getDefault());
    }

    public TruncatedStringAttribute(int limit, @NonNull String name, @NonNull AttributeConfig config) {
        super(limit, name, config);
    }

    /**
     * Keeps the first getLimit characters, e.g. a limit of 3 turns "abcdef" into "abc"; null
     * values and values within the limit come back unchanged. The warning with the name, full
     * value and limit is logged only when logging is enabled.
     */
    @Nullable
    @Override
    public String truncate(@Nullable String value) {
        if (value != null && value.length() > getLimit()) {
            String truncated = value.substring(0, getLimit());
            if (logger.isEnabled()) {
                logger.warn("\"%s\" %s size exceeded limit of %d characters", getName(), value, getLimit());
            }
            return truncated;
        }
        return value;
    }
}
