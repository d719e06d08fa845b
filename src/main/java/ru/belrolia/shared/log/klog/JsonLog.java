/*
 * Pretty-prints a message as JSON with 4-space indentation when it begins with "{" or "[". It then
 * puts headString on its own line above it, splits the text on KLog's line separator and drops
 * trailing empty lines. All of this happens between the top and bottom printLine calls.
 */
package ru.belrolia.shared.log.klog;

import com.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;
import com.ListUtils;
import com.StringMatchUtils;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.text.Regex;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonLog {

    public static final JsonLog INSTANCE = new JsonLog();
    public static final int $stable = 0;

    private JsonLog() {
    }

    public static final void printJson(String tag, String msg, String headString) {
        String formatted;
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(headString, "headString");
        // Text that starts like JSON but fails to parse keeps its original form, because the
        // JSONException is swallowed.
        try {
            if (StringMatchUtils.startsWith(msg, "{", false, 2, (Object) null)) {
                formatted = new JSONObject(msg).toString(4);
                Intrinsics.checkNotNullExpressionValue(formatted, "toString(...)");
                msg = formatted;
            } else if (StringMatchUtils.startsWith(msg, "[", false, 2, (Object) null)) {
                formatted = new JSONArray(msg).toString(4);
                Intrinsics.checkNotNullExpressionValue(formatted, "toString(...)");
                msg = formatted;
            }
        } catch (JSONException ignored) {
        }
        KLogUtil.INSTANCE.printLine(tag, true);
        String text = headString + KLog.INSTANCE.getLINE_SEPARATOR() + msg;
        // The separator is used as a regex pattern. Limit 0 keeps every piece, including trailing
        // empty ones, which the block below removes.
        List<String> lines = new Regex(KLog.INSTANCE.getLINE_SEPARATOR()).split(text, 0);
        List trimmed;
        // Drop trailing empty lines
        dropTrailingEmpty:
        {
            if (!lines.isEmpty()) {
                ListIterator<String> listIterator = lines.listIterator(lines.size());
                while (listIterator.hasPrevious()) {
                    if (listIterator.previous().length() != 0) {
                        // After previous(), nextIndex() is the index of the last non-empty line;
                        // e.g. ["head", "{", "}", "", ""] stops at index 2, so take keeps 3 lines.
                        trimmed = CollectionUtils.take((Iterable) lines, listIterator.nextIndex() + 1);
                        break dropTrailingEmpty;
                    }
                }
            }
            // Reached only when the list is empty or every line in it is empty.
            trimmed = ListUtils.emptyList();
        }
        for (String line : (String[]) ((Collection) trimmed).toArray(new String[0])) {
        }
        KLogUtil.INSTANCE.printLine(tag, false);
    }
}
