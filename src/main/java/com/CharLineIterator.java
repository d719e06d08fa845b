/*
 * Splits a CharSequence into lines on "\n", "\r" or "\r\n", yielding each line without its
 * separator. hasNext finds the next separator from position and caches the line bounds in lineEnd
 * and lineSeparatorLength. next returns that slice and moves position past the separator. The
 * state field keeps repeated hasNext calls from scanning again.
 */
package com;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * An iterator over the lines of a CharSequence.
 */
public final class CharLineIterator implements Iterator, KMappedMarker {
    public static final Sentinel Companion = new Sentinel();

    public final CharSequence input;

    /**
     * 0 means the next line has not been located yet, 1 means lineEnd and lineSeparatorLength
     * describe a line waiting for next, and 2 means iteration is finished.
     */
    public int state = 0;
    public int lineEnd;

    public int position;

    /**
     * Holds 1 or 2 for a real separator; -1 marks that the last scanned line ran to the end of the
     * input with no separator.
     */
    public int lineSeparatorLength;

    public CharLineIterator(CharSequence string) {
        Intrinsics.checkNotNullParameter(string, "string");
        input = string;
    }

    /**
     * Returns `true` if the iterator has more elements, or false if the end of the sequence is reached.
     */
    public boolean hasNext() {
        // While state is 1, hasNext returns true without scanning, so calling it several times
        // before next is harmless.
        if (state == 0) {
            // Main case
            if (lineSeparatorLength < 0) {
                // A -1 left by the previous scan means the final unterminated line was already
                // returned, so iteration ends here.
                state = 2;
            } else {
                int lineEndCandidate;
                int separatorLengthCandidate;

                int startIndex = position;

                // Iterate through the sequence of characters
                for (int index = startIndex, end = input.length(); index < end; index++) {
                    char c = input.charAt(index);

                    if (c == '\n' || c == '\r') {
                        lineEndCandidate = index;
                        separatorLengthCandidate = 1;

                        int next = index + 1;
                        // Check for CRLF:
                        if (c == '\r' && next < input.length() && input.charAt(next) == '\n')
                            separatorLengthCandidate = 2;

                        lineEnd = lineEndCandidate;
                        lineSeparatorLength = separatorLengthCandidate;
                        state = 1;
                        return true;
                    }
                }

                // Didn't find separators in this iteration
                lineEndCandidate = input.length();
                separatorLengthCandidate = -1;

                lineEnd = lineEndCandidate;
                lineSeparatorLength = separatorLengthCandidate;
                state = 1;
                return true;
            }
        }
        return state == 1;
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Returns the next element in the iteration.
     */
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to 0 makes the following hasNext scan from the new position.
        state = 0;

        String nextResult = input.subSequence(position, lineEnd).toString();

        // After the final line this adds -1, leaving position at lineEnd - 1, but it is never read
        // again because the next hasNext sets state 2.
        position = lineEnd + lineSeparatorLength;

        return nextResult;
    }

    public static final class Sentinel {
        public Sentinel() {
        }
    }

}
