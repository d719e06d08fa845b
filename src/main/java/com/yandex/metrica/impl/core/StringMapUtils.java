/*
 * Turns a string map into flat "key:value,key:value" text and parses such text back into a
 * HashMap. It also offers checks on these maps. filterValidEntries keeps only entries whose key
 * has none of the separator characters and whose value parses as a long. isValidMapString parses
 * the text and then requires every value to parse as an int.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.NonNull3;
import com.Nullable2;

import java.util.HashMap;
import java.util.Map;

public class StringMapUtils {
    @NonNull3
    public static String toMapString(Map<String, String> eventsMap) {
        String mapString;
        // An empty map produces the empty string, which parseMapString turns back into an empty
        // map.
        if (!CollectionUtils.isEmpty(eventsMap)) {
            StringBuilder serializedString = new StringBuilder();
            for (Map.Entry<String, String> eventEntry : eventsMap.entrySet()) {
                serializedString.append(eventEntry.getKey()).append(":").append(eventEntry.getValue()).append(",");
            }
            // Cuts the trailing comma, so {a=1, b=2} is built as "a:1,b:2," and returned as
            // "a:1,b:2", with pairs in the map's iteration order.
            serializedString.setLength(serializedString.length() - 1);
            mapString = serializedString.toString();
        } else {
            mapString = "";
        }
        return mapString;
    }

    public static boolean allValuesAreIntegers(Map<String, String> map) {
        // An empty map counts as invalid, so an empty or separator-free string fails
        // isValidMapString.
        if (map.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                Integer.parseInt(entry.getValue());
            } catch (Throwable e) {
                return false;
            }
        }
        return true;
    }

    public static Map<String, String> filterValidEntries(Map<String, String> map) {
        Map<String, String> newMap = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (isValidKey(entry.getKey()) && isValidValue(entry.getValue())) {
                    newMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return newMap;
    }

    public static boolean isValidMapString(String mapString) {
        return allValuesAreIntegers(parseMapString(mapString));
    }

    private static boolean isValidKey(String key) {
        return !TextUtils.isEmpty(key) && !key.contains(":") && !key.contains(",") && !key.contains("&");
    }

    private static boolean isValidValue(String value) {
        // -1 doubles as the fallback, so a value that parses to exactly -1 is rejected along with
        // unparseable ones.
        return !TextUtils.isEmpty(value) && ParseUtils.parseLong(value, -1L) != -1L;
    }

    @NonNull3
    public static Map<String, String> parseMapString(@Nullable2 String eventsMap) {
        Map<String, String> deserializedEvents = new HashMap<String, String>();
        if (!TextUtils.isEmpty(eventsMap)) {
            String[] eventEntries = eventsMap.split(",");
            for (String entry : eventEntries) {
                // Splits at the first colon only, so "a:b:c" yields key "a" and value "b:c".
                // Pieces with no colon at all are silently skipped.
                int separatorIndex = entry.indexOf(":");
                if (separatorIndex != -1) {
                    deserializedEvents.put(entry.substring(0, separatorIndex),
                            entry.substring(separatorIndex + 1));
                }
            }
        }
        return deserializedEvents;
    }
}
