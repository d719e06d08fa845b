/*
 * Helpers for joining list elements into text with a separator, prefix, postfix, optional limit
 * and truncation marker. joinToString builds a StringBuilder through joinTo, and joinTo writes
 * each element through appendElement.
 */
package com;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class JoinUtils {
    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static final Void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    /**
     * A transform, if given, takes priority. A null element goes to append(CharSequence), which
     * per Appendable writes "null". A Character is appended as a char, and any other object via
     * toString.
     */
    public static final void appendElement(Appendable appendable, Object element, Callback2 transform) throws IOException {
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(element));
        } else if (element == null ? true : element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(element.toString());
        }
    }

    /**
     * Builds a new list holding the non-null elements in their original order; the input list is
     * left unchanged.
     */
    public static final List filterNotNull(List list) {
        List destination = new ArrayList(list.size());
        int size = ((Collection) list).size();
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            if (element != null) {
                destination.add(element);
            }
        }
        return destination;
    }

    public static final Appendable joinTo(List list, Appendable buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Callback2 transform) {
        try {
            int count = 0;
            buffer.append(prefix);

            int size = ((Collection) list).size();
            for (int i = 0; i < size; i++) {
                Object element = list.get(i);
                // The count is raised before the limit check, so the separator is written even for
                // the element that triggers truncation. With limit 2, list [a, b, c] and defaults,
                // the output is "a, b, ...". A negative limit means no limit.
                count++;
                if (count > 1) buffer.append(separator);
                if (limit >= 0 && count > limit) {
                    break;
                }
                appendElement(buffer, element, transform);
            }
            if (limit >= 0 && count > limit) buffer.append(truncated);
            buffer.append(postfix);
            return buffer;
        } catch (Throwable undeclared) {
            // Any Throwable, including an IOException from the Appendable, is rethrown unchecked,
            // so callers need no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    public static final String joinToString(List list, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, Callback2 callback) {
        // The cast holds because joinTo returns the same buffer it was given.
        return ((StringBuilder) joinTo(list, new StringBuilder(), separator, prefix, postfix, limit, truncated, callback))
                .toString();
    }

    /**
     * Each bit of i selects a default: 1 for ", " as separator, 2 for an empty prefix, 4 for an
     * empty postfix, 8 for limit -1, 16 for "..." as the truncation marker, 32 for a null
     * transform. obj is ignored.
     */
    public static String joinToString$default(List list, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int limit, CharSequence charSequence4, Callback2 callback, int i, Object obj) {
        return joinToString(list, (i & 1) != 0 ? ", " : charSequence, (i & 2) != 0 ? "" : charSequence2, (i & 4) != 0 ? "" : charSequence3, (i & 8) != 0 ? -1 : limit, (i & 16) != 0 ? "..." : charSequence4, (i & 32) != 0 ? null : callback);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
