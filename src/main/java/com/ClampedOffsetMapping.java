package com;

public final class ClampedOffsetMapping implements OffsetMapping {

    public final OffsetMapping delegate;
    public final int originalLength;
    public final int transformedLength;

    public ClampedOffsetMapping(OffsetMapping delegate, int originalLength, int transformedLength) {
        this.delegate = delegate;
        this.originalLength = originalLength;
        this.transformedLength = transformedLength;
    }

    /**
     * The delegate result is checked only for offsets inside 0 to originalLength; other offsets
     * pass through unchecked.
     */
    @Override
    public int originalToTransformed(int offset) {
        int result = delegate.originalToTransformed(offset);
        if (offset >= 0 && offset <= originalLength) {
            OffsetValidator.checkTransformedOffset(result, transformedLength, offset);
        }
        return result;
    }

    /**
     * Checked only for offsets from 0 to transformedLength, against the original length;
     * out-of-range offsets return the delegate value as is.
     */
    @Override
    public int transformedToOriginal(int offset) {
        int result = delegate.transformedToOriginal(offset);
        if (offset >= 0 && offset <= transformedLength) {
            OffsetValidator.checkOriginalOffset(result, originalLength, offset);
        }
        return result;
    }
}
