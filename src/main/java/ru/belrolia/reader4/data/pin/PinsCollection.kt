/*
 * Serializable holder pairing a mutable tag list with a suggestion flag.
 */
package ru.belrolia.reader4.data.pin

import ru.belrolia.reader4.data.article.TagItem
import java.io.Serializable
import java.util.ArrayList

class PinsCollection(val tags: ArrayList<TagItem>, var isNeedSuggest: Boolean) : Serializable
