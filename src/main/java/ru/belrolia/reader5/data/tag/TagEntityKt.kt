/*
 * Converts between TagItem and TagEntity in both directions, returning null instead of a partial
 * object when a required field is empty.
 */
@file:JvmName("TagEntityKt")

package ru.belrolia.reader5.data.tag

import ru.belrolia.reader4.data.article.TagItem

@Suppress("unused")
@JvmName("getTagEntity")
fun TagItem.getTagEntity(): TagEntity? {
    // Returns null when id or issuer is empty; otherwise type is fixed to "tag", and subtitle and
    // group stay null.
    return if (this.id.isEmpty() || this.issuer.isEmpty()) {
        null
    } else {
        TagEntity(
            this.id,
            this.issuer,
            "tag",
            this.title,
            null,
            null,
            this.tagUrl
        )
    }
}

@Suppress("unused")
@JvmName("getTagItem")
fun TagEntity.getTagItem(): TagItem? {
    // Because title is also required, a row with a null or empty title gives no TagItem. These
    // checks are what make the !! below hold.
    return if (this.tag_id.isNullOrEmpty() || this.issuer.isNullOrEmpty() || this.title.isNullOrEmpty()) {
        null
    } else {
        TagItem(
            this.issuer!!,
            this.tag_id!!,
            this.title!!,
            this.url
        )
    }
}
