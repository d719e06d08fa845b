/*
 * Builds a Compose TextRange from a RangeMetadata's start line, start column, end line and end
 * column, in that order.
 */
package com;
import androidx.compose.ui.text.TextRange;

public abstract class MetadataConverter {
    /**
     * Converts from a Metadata to TextRange
     */
    public static final TextRange convert(RangeMetadata metadata) {
        return new TextRange(metadata.getStartLine(), metadata.getStartColumn(), metadata.getEndLine(), metadata.getEndColumn());
    }
}
