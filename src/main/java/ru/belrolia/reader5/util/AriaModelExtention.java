/*
 * Static entry points that forward crc32 and getParams unchanged to the package-private helper
 * class that implements them.
 */
package ru.belrolia.reader5.util;

import ru.belrolia.reader5.data.aria.AriaModel;

public final class AriaModelExtention {
    public static final long crc32(String text) {
        return AriaModelExtention__AriaModelExtentionKt.crc32(text);
    }

    public static final String getParams(AriaModel ariaModel) {
        return AriaModelExtention__AriaModelExtentionKt.getParams(ariaModel);
    }
}
