/*
 * Result of loading one chat message (a reply or a linked message). needToShowDialog asks the
 * list to open the message in its dialog.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.event.BaseEvent

class SingleCommentResult(
    val isSuccessful: Boolean,
    val needToShowDialog: Boolean,
    val errorCode: Int,
    val errorMessage: String?,
    val comments: ArrayList<Comment>?
) : BaseEvent() {
    constructor(isSuccessful: Boolean, errorCode: Int, errorMessage: String?, comments: ArrayList<Comment>?) :
            this(isSuccessful, false, errorCode, errorMessage, comments)
}
