/*
 * Static helpers shared across the package. They cover version lookups through one PackageHelper,
 * null-tolerant emptiness checks and close or disconnect wrappers that swallow any Throwable. They
 * also copy and convert maps, lists and sets, run a ThrowingFunction or ThrowingConsumer without
 * letting failures escape, and read Bundle values while telling a missing key from a default
 * value.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.NonNull3;
import com.Nullable2;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class StringUtils {
    /**
     * Single shared helper used by the version lookups.
     */
    private static final PackageHelper packageHelper = new PackageHelper();

    public static String getVersionName(final Context context,
                                        final String appPackageName) {
        final PackageInfo packageInfo = packageHelper.getPackageInfo(context, appPackageName);
        // A package that cannot be found yields the placeholder "0.0". A package that is found may
        // still report a null versionName, which is returned as is.
        if (packageInfo == null) {
            return "0.0";
        }
        return packageInfo.versionName;
    }

    public static String getVersionCodeString(final Context context,
                                              final String appPackageName) {
        // Converts the int code, so a missing package gives "0".
        return String.valueOf(StringUtils.getVersionCode(context, appPackageName));
    }

    public static int getVersionCode(final Context context,
                                     final String appPackageName) {
        final PackageInfo packageInfo = packageHelper.getPackageInfo(context, appPackageName);
        // Missing package information gives 0. Otherwise the int versionCode field of PackageInfo
        // is read.
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    @Nullable2
    public static <K, V> Map<K, V> copyMap(@Nullable2 final Map<K, V> map) {
        // Shallow copy: keys and values are shared with the source map, but later puts and removes
        // on either map do not affect the other.
        return map == null ? null : new HashMap<K, V>(map);
    }

    @NonNull3
    public static StackTraceElement[] getStackTrace(@Nullable2 Throwable throwable) {
        // Starts as an empty array so callers never get null, both for a null throwable and when
        // getStackTrace itself throws.
        StackTraceElement[] stackTrace = new StackTraceElement[0];
        try {
            if (throwable != null) {
                stackTrace = throwable.getStackTrace();
            }
        } catch (Throwable ignored) {
        }
        return stackTrace;
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        String stackTrace = "";
        // A null throwable gives the empty string. Otherwise the full printStackTrace output,
        // including causes, is captured.
        if (throwable != null) {
            try {
                stringWriter = new StringWriter();
                printWriter = new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                stackTrace = stringWriter.toString();
            } finally {
                // Closing the PrintWriter also closes the StringWriter beneath it.
                if (printWriter != null) {
                    printWriter.close();
                }
            }
        }
        return stackTrace;
    }

    public static void endTransactionSafely(@Nullable2 final SQLiteDatabase db) {
        try {
            if (db != null) {
                // Any Throwable from endTransaction is swallowed, so this method never throws.
                db.endTransaction();
            }
        } catch (Throwable ignored) {
        }
    }

    public static boolean isEmpty(final Map m) {
        // Null counts as empty in every isEmpty overload here.
        return m == null || m.size() == 0;
    }

    public static boolean isEmpty(final Collection m) {
        return m == null || m.size() == 0;
    }

    public static boolean isEmpty(@Nullable2 final Cursor cursor) {
        return cursor == null || cursor.getCount() == 0;
    }

    public static boolean isValid(final String value) {
        // Besides null and "", the literal "-1" is rejected. For example, "0" and " " are both
        // valid.
        return !TextUtils.isEmpty(value) && !("-1").equals(value);
    }

    public static boolean isSdkAtLeast(final int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    @NonNull3
    public static List<String> toSortedUnmodifiableList(@NonNull3 final String... values) {
        // The TreeSet removes duplicates and sorts in natural String order, so ("b", "a", "b")
        // becomes ["a", "b"]. A null element makes the TreeSet throw NullPointerException.
        Set<String> uniqueValues = new TreeSet<String>();
        Collections.addAll(uniqueValues, values);
        return Collections.unmodifiableList(new ArrayList<String>(uniqueValues));
    }

    public static void closeSafely(@Nullable2 final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final Throwable ignored) {
        }
    }

    public static void closeSafely(@Nullable2 final Cursor cursor) {
        // Unlike the other closeSafely overloads, failures from close are not caught here. An
        // already closed cursor is skipped.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void disconnectSafely(@Nullable2 final HttpURLConnection connection) {
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (final Throwable ignored) {
        }

    }

    /**
     * @param map which needs to be converted to list of entries
     * @param <K> the type of keys maintained by this map
     * @param <V> the type of mapped values
     * @return converted data if {@code map == null} - returns {@code null}
     */
    @Nullable2
    public static <K, V> List<Map.Entry<K, V>> entriesToList(@Nullable2 final Map<K, V> map) {
        if (map == null) {
            return null;
        }
        final List<Map.Entry<K, V>> result = new ArrayList<Map.Entry<K, V>>(map.size());
        for (final Map.Entry<K, V> mapEntry : map.entrySet()) {
            // Each entry is copied into a SimpleEntry, so the list does not change when the map
            // changes, and setValue on an entry does not write back to the map.
            result.add(new AbstractMap.SimpleEntry<K, V>(mapEntry));
        }
        return result;
    }

    public static boolean areEqual(final Object a, final Object b) {
        // Two nulls are equal. Otherwise the first argument's equals decides.
        if (a == null && b == null) {
            return true;
        } else if (a == null || b == null) {
            return false;
        } else {
            return a.equals(b);
        }
    }

    public static List<ResolveInfo> queryReceivers(final Context context, final String intentAction, final String intentCategory) {
        // Starts with an empty list, which is returned unchanged if building the intent or the
        // query fails.
        List<ResolveInfo> list = new ArrayList<ResolveInfo>();
        try {
            final Intent intent = new Intent(intentAction, null);
            intent.addCategory(intentCategory);
            // The lookup goes through queryBroadcastReceivers with no flags, so it matches
            // broadcast receivers for the action and category.
            list = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        } catch (Throwable ignored) {
        }
        return list;
    }

    @NonNull3
    @SafeVarargs
    public static <T> Set<T> toUnmodifiableSet(@NonNull3 T... items) {
        // Duplicates collapse, so three items with two equal ones give a set of two.
        Set<T> set = new HashSet<T>();
        for (T item : items) {
            set.add(item);
        }
        return Collections.unmodifiableSet(set);
    }

    public static void closeSafely(@Nullable2 SQLiteDatabase db) {
        try {
            if (db != null) {
                db.close();
            }
        } catch (Throwable ignored) {
        }
    }

    public static <T> boolean isEmpty(@Nullable2 T[] array) {
        return array == null || array.length == 0;
    }

    @Nullable2
    public static Integer getIntegerOrNull(@NonNull3 final Bundle bundle,
                                           @NonNull3 final String key) {
        Integer value = null;
        // The containsKey check separates a missing key, returned as null, from a stored 0, since
        // getInt returns 0 for a missing key.
        if (bundle.containsKey(key)) {
            value = bundle.getInt(key);
        }
        return value;
    }

    public static boolean isEmpty(@Nullable2 byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(@Nullable2 long[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Method replace part of uuid string for sensitive data hiding
     * @param uuid data for masking
     * @return "" - if {@code uuid} is empty or not 36 characters long,
     *         otherwise the uuid with everything except its first 8 and last 4 characters
     *         replaced by the mask "-xxxx-xxxx-xxxx-xxxxxxxx"
     */
    @NonNull3
    public static String maskUuid(@Nullable2 final String uuid) {
        String maskedUuid = "";
        if (!TextUtils.isEmpty(uuid) && uuid.length() == 36) {
            StringBuilder builder = new StringBuilder(uuid);
            // Replaces positions 8 to 31 with the 24-character mask, so the result keeps its
            // 36-character length: 8 kept, 24 masked and 4 kept.
            builder.replace(8, uuid.length() - 4, "-xxxx-xxxx-xxxx-xxxxxxxx");
            maskedUuid = builder.toString();
        }
        return maskedUuid;
    }

    /**
     * Return the value to which the specified key is mapped, or {@code defaultValue} if this map
     * contains no mapping for the key or maps it to {@code null}.
     *
     * @param key the key whose associated value is to be returned
     * @param defaultValue the default mapping of the key
     * @param <K> the type of keys maintained by this map
     * @param <V> the type of mapped values
     * @return the value to which the specified key is mapped, or
     * {@code defaultValue} if this map contains no mapping for the key
     */
    @NonNull3
    public static <K, V> V getOrDefault(@NonNull3 final Map<K, V> map,
                                        @Nullable2 final K key,
                                        @NonNull3 final V defaultValue) {
        V v = map.get(key);
        // A key mapped to null is treated the same as a missing key and yields defaultValue.
        return (v != null) ? v : defaultValue;
    }

    @NonNull3
    public static Set<Integer> toIntegerSet(@NonNull3 final int[] values) {
        // Unlike toUnmodifiableSet, this returns a mutable HashSet, and repeated ints collapse
        // into one element.
        final Set<Integer> set = new HashSet<>();
        for (final int value : values) {
            set.add(value);
        }
        return set;
    }

    /**
     * @param list data for processing
     * @param size max count of elements in result list
     * @param <T> the type of list items
     * @return the first {@code size} elements from source {@code list}
     */
    public static <T> List<T> firstElements(@NonNull3 List<T> list, int size) {
        // A list of 5 with size 3 gives a new list of the first 3. With size 5 or more, the same
        // list object is returned, not a copy.
        if (list.size() > size) {
            List<T> result = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                result.add(list.get(i));
            }
            list = result;
        }
        return list;
    }

    /**
     * Truncates the string to length
     * @param s string
     * @param length length
     * @return the truncated string if longer than length, otherwise the source string
     */
    @Nullable2
    public static String truncate(final @Nullable2 String s, final int length) {
        String result = null;
        if (s != null) {
            // For example, "abcdef" with length 3 gives "abc". A string no longer than length is
            // returned as the same instance.
            result = s.length() > length ? s.substring(0, length) : s;
        }
        return result;
    }

    @Nullable2
    public static <K, V> Map<K, V> copyIfNotEmpty(@Nullable2 final Map<K, V> map) {
        // Both null and an empty map give null, so callers never receive an empty copy.
        return isEmpty(map) ? null : new HashMap<>(map);
    }

    public static <T> void consumeSafely(@NonNull3 final ThrowingConsumer<T> throwingConsumer,
                                         @Nullable2 final T value,
                                         @NonNull3 final String messageAction,
                                         @NonNull3 final String logTag) {
        try {
            // A null value skips the consumer, and any Throwable from the consumer is swallowed.
            if (value != null) {
                throwingConsumer.accept(value);
            }
        } catch (Throwable ignore) {
        }
    }

    @Nullable2
    public static <T, S> S mapSafely(@NonNull3 final ThrowingFunction<T, S> throwingFunction,
                                     @Nullable2 final T value,
                                     @NonNull3 final String messageAction,
                                     @NonNull3 final String logTag) {
        try {
            // Null is returned for null input, for a null result and for any Throwable, so callers
            // cannot tell these cases apart.
            return (value != null) ? throwingFunction.apply(value) : null;
        } catch (Throwable ignore) {
        }
        return null;
    }

    @NonNull3
    public static <T, S> S mapSafelyOrDefault(@NonNull3 final ThrowingFunction<T, S> throwingFunction,
                                              @Nullable2 final T value,
                                              @NonNull3 final String messageAction,
                                              @NonNull3 final String logTag,
                                              @NonNull3 S defaultValue) {
        final S mapResult = mapSafely(throwingFunction, value, messageAction, logTag);
        // defaultValue also replaces a legitimate null result from the function.
        return mapResult != null ? mapResult : defaultValue;
    }

    public static boolean isAllEmpty(@Nullable2 String ... values) {
        // With no arguments the loop is skipped and the result is true.
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    @NonNull3
    public static <K, V> Map<K, V> toLinkedMap(@Nullable2 final List<Map.Entry<K, V>> entries) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>();

        if (entries != null) {
            for (Map.Entry<K, V> entry : entries) {
                // Insertion order follows the list. A repeated key keeps its first position but
                // takes the later value.
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }

    @Nullable2
    public static <T> List<T> copyList(@Nullable2 final Collection<T> collection) {
        return collection == null ? null : new ArrayList<>(collection);
    }

    @NonNull3
    public static BigDecimal microsToDecimal(long value) {
        // For example, 1234567 becomes 1.234567. Dividing a long by one million never needs more
        // than six decimal places, so the rounding mode never changes the value.
        return new BigDecimal(value).divide(
            new BigDecimal(1_000_000),
            6,
            BigDecimal.ROUND_HALF_EVEN
        );
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static double finiteOrDefault(final double value, final double defaultValue) {
        // NaN, positive infinity and negative infinity all give defaultValue.
        return Double.isNaN(value) || Double.isInfinite(value) ?
                defaultValue : value;
    }

    @NonNull3
    @SuppressWarnings("unchecked")
    public static <T> List<T> appendAll(@NonNull3 final List<T> list,
                                        @NonNull3 final T... items) {
        // The source list is copied first and never modified.
        List<T> result = new ArrayList<>(list);
        for (T item : items) {
            result.add(item);
        }
        return result;
    }

    @Nullable2
    public static Boolean getBooleanOrNull(@NonNull3 final Bundle bundle,
                                           @NonNull3 final String key) {
        Boolean result = null;
        // Like getIntegerOrNull, this separates a missing key, returned as null, from a stored
        // false, since getBoolean returns false for a missing key.
        if (bundle.containsKey(key)) {
            result = bundle.getBoolean(key);
        }
        return result;
    }

}
