package com

import android.content.SharedPreferences

public fun SharedPreferences.getIntList(key: String, default: List<Int>?): List<Int>? {
    val savedString = getString(key, null);
    if (savedString.isNullOrBlank()) return default
    else {
        // A comma inside a stored element splits it into several elements; no escaping is done.
        val stringList = savedString?.split(",");
        // A saved value that is not a whole decimal number, such as "1,,2", throws
        // NumberFormatException here.
        return stringList?.map {it.toInt()};
    }
}

public fun SharedPreferences.getStringList(key: String, default: List<String>?): List<String>? {
    val savedString = getString(key, null);
    if (savedString.isNullOrBlank()) return default
    else {
        val stringList = savedString?.split(",");
        return stringList?.map {it.toString()};
    }
}

public fun SharedPreferences.Editor.putIntList(key: String, list: List<Int>?) :SharedPreferences.Editor {
    // A null list is saved as an empty string, which the getters read back as their default.
    val stringifiedList = list?.joinToString(",") ?: "";
    return putString(key, stringifiedList);
}

public fun SharedPreferences.Editor.putStringList(key: String, list: List<String>?): SharedPreferences.Editor {
    val stringifiedList = list?.joinToString(",") ?: "";
    return putString(key, stringifiedList);
}

/**
 * Сохраняет значение в SharedPreferences. Списки сохраняются строкой через запятую,
 * для неподдерживаемых типов (например, массивов) бросается UnsupportedOperationException.
 */
public fun SharedPreferences.putPreference(key: String, value : Any?){

    when {
        value == null || value is String -> {
            edit().apply{
                // A null value is stored as a null string, which SharedPreferences treats as
                // removing the key.
                putString(key, value as? String)
                apply();
            }
        }
        value is Int -> {
            edit().apply{
                putInt(key, value);
                apply();
            }
        }
        value is Boolean -> {
            edit().apply{
                putBoolean(key, value);
                apply();
            }
        }
        value is Float -> {
            edit().apply{
                putFloat(key, value);
                apply();
            }
        }
        value is Long -> {
            edit().apply{
                putLong(key, value);
                apply();
            }
        }
        // The element type is chosen from the first item only; an empty list is stored empty, which
        // the getters read back as their default.
        value is List<*> -> {
            edit().apply {
                // A list starting with an Int but holding other types fails with
                // ClassCastException when it is joined or read back.
                when (value.firstOrNull()) {
                    is Int -> putIntList(key, value as? List<Int>);
                    else -> putStringList(key, value as? List<String>);
                }
                apply();
            }
        }
        else -> throw UnsupportedOperationException("Not yet implemented");
    }
}

/**
 * Reads the value stored under [key] with the type of [defaultValue] (String, Int, Boolean, Float,
 * Long, or a list of strings as [putPreference] writes it), the counterpart of [putPreference]; a
 * missing key gives [defaultValue].
 */
@Suppress("UNCHECKED_CAST")
public fun <T> SharedPreferences.getPreference(key: String, defaultValue: T): T = when (defaultValue) {
    is String -> getString(key, defaultValue) as T
    is Int -> getInt(key, defaultValue) as T
    is Boolean -> getBoolean(key, defaultValue) as T
    is Float -> getFloat(key, defaultValue) as T
    is Long -> getLong(key, defaultValue) as T
    is List<*> -> (getStringList(key, null)?.let { ArrayList(it) } ?: defaultValue) as T
    else -> throw UnsupportedOperationException("Not yet implemented")
}
