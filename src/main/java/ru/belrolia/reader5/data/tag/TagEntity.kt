/*
 * Flat record keyed by tag_id, reusing six field names from ParsedLists.
 */
package ru.belrolia.reader5.data.tag

data class TagEntity(
    var tag_id: String,
    var issuer: String?,
    var type: String?,
    var title: String?,
    var subtitle: String?,
    var group: String?,
    var url: String?
)
