/*
 * A page of comments loaded for the comments list; isLoadMore tells a following page from the
 * first one.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.comment.IComment
import ru.belrolia.reader4.event.BaseEvent

class IncomeCommentsResult(
    val isLoadMore: Boolean,
    val isCommentingOpen: Boolean,
    val comments: ArrayList<IComment>?
) : BaseEvent()
