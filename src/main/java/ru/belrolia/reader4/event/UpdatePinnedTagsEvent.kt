/*
 * Event for a TagItem whose addTag flag defaults to false.
 */
package ru.belrolia.reader4.event

import ru.belrolia.reader4.data.article.TagItem

class UpdatePinnedTagsEvent(val tagItem: TagItem, val addTag: Boolean = false) :
    BaseEvent()
