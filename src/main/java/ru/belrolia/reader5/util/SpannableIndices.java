/*
 * Mutable record of one word found in a title: its start index, its end index as an exclusive
 * bound used with substring, and whether insertTitleKeyword highlights it.
 */
package ru.belrolia.reader5.util;

public final class SpannableIndices {
    public static final int $stable = 8;
    /**
     * Decided once when the word is recorded and read back when the title is rebuilt.
     */
    private boolean inserted;
    private int mEndIndex;
    private int mStartIndex;

    public SpannableIndices(int startIndex, int endIndex, boolean inserted) {
        this.mStartIndex = startIndex;
        this.mEndIndex = endIndex;
        this.inserted = inserted;
    }

    public final boolean getInserted() {
        return this.inserted;
    }

    public final int getMEndIndex() {
        return this.mEndIndex;
    }

    public final int getMStartIndex() {
        return this.mStartIndex;
    }

    public final void setInserted(boolean inserted) {
        this.inserted = inserted;
    }

    public final void setMEndIndex(int endIndex) {
        this.mEndIndex = endIndex;
    }

    public final void setMStartIndex(int startIndex) {
        this.mStartIndex = startIndex;
    }
}
