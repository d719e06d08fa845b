/*
 * Stores and reads typed SharedPreferences values, keeping lists as one comma-joined string.
 * putValue chooses a typed write from the value's runtime type and applies it through its own
 * editor. getPreferenceValue chooses a typed read from the reified type argument. The list writers
 * and readers (SharedPrefsKt.kt) share the comma format, so a list written by one pair reads back through the other.
 */
package com

import android.content.Context
import android.content.SharedPreferences
import ru.belrolia.reader4.ReaderApp

/**
 * The branch is chosen from T's class, so only ArrayList as T reaches the list branch; any other
 * type, List included, throws UnsupportedOperationException.
 */
inline fun <reified T : Any> SharedPreferences.getPreferenceValue(key: String, defaultValue: T): T {
    return when (T::class) {
        String::class -> {
            val defValue = defaultValue as? String ?: ""
            this.getString(key, defValue) as T
        }

        Int::class -> {
            val defValue = defaultValue as? Int ?: 0
            this.getInt(key, defValue) as T
        }

        Boolean::class -> {
            val defValue = defaultValue as? Boolean ?: false
            this.getBoolean(key, defValue) as T
        }

        Float::class -> {
            val defValue = defaultValue as? Float ?: -1F
            this.getFloat(key, defValue) as T
        }

        Long::class -> {
            val defValue = defaultValue as? Long ?: -1L
            this.getLong(key, defValue) as T
        }

        ArrayList::class -> {
            val defValue = defaultValue as? ArrayList<*>
            // A non-empty default whose first element is an Int selects integer parsing; an empty
            // or null default falls to string reading, so stored "1,2" read with an empty default
            // returns ["1", "2"].
            if (defValue?.isNotEmpty() == true && defValue[0] is Int)
                getIntList(key, defValue as List<Int>) as T
            else
                getStringList(key, defValue as List<String>?) as T
        }

        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}

/**
 * Every call opens a fresh editor, so each putValue call writes exactly one key before apply.
 */
private inline fun SharedPreferences.editAndApply(block: SharedPreferences.Editor.() -> Unit) {
    val editor = this.edit()
    editor.block()
    editor.apply()
}

fun getCachePreferences(): SharedPreferences =
    ReaderApp.getInstance().getSharedPreferences("rian_private_cache", Context.MODE_PRIVATE)

fun SharedPreferences.putValue(key: String, mValue: Any?) {
    when (mValue) {
        null, is String -> {
            this.editAndApply { putString(key, mValue as String?) }
        }

        is Int -> {
            this.editAndApply { putInt(key, mValue as Int) }
        }

        is Boolean -> {
            this.editAndApply { putBoolean(key, mValue as Boolean) }
        }

        is Float -> {
            this.editAndApply { putFloat(key, mValue as Float) }
        }

        is Long -> {
            this.editAndApply { putLong(key, mValue as Long) }
        }

        is List<*> -> {
            this.editAndApply {
                val lst = mValue as List<*>
                // An empty list writes nothing and leaves the earlier value in place; only the
                // first element decides between the integer and string forms.
                if (lst.size > 0) {
                    if (lst[0] is Int)
                        putIntList(key, mValue as List<Int>)
                    else
                        putStringList(key, mValue as List<String>)
                }
            }
        }

        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}
