/*
 * Implements NetworkConverter with a buildEntry that ignores all of its arguments and always
 * returns null, so it never builds an entry.
 */
package com.yandex.metrica.impl.core;

import com.Nullable2;

public class EmptyReportMapper implements NetworkConverter{
    @Nullable2 @Override
    public ReportMessage.Section.Item.Entry buildEntry(@Nullable2 Integer status, @Nullable2 String statusText, @Nullable2 String statusDescription, @Nullable2 String contentEncoding, @Nullable2 String content) {
        return null;
    }
}
