@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com

import kotlin.internal.InlineOnly
import kotlin.SinceKotlin

/**
 * `this` として指定した [Map] から、[key] と [value] の対がペアであるならば削除します。
 *
 * @param key 削除対象とする [Map] のキー。
 * @param value 削除対象とする [Map] の値。
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun <K, V> MutableMap<out K, V>.removeEntry(key: K, value: V): Boolean =
    (this as MutableMap<K, V>).remove(key, value)

/**
 * `this` に指定した [Map] から [key] を元に値を取得します。もし値が見つからない場合は
 * [defaultValue] が返されます。
 *
 * @param key 指定したのマップに格納された値を参照するためのキー。
 * @param defaultValue 指定したキーの値が見つからない場合に返す値。
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun <K, V> Map<out K, V>.getOrDefaultValue(key: K, defaultValue: V): V =
    (this as Map<K, V>).getOrDefault(key, defaultValue)
