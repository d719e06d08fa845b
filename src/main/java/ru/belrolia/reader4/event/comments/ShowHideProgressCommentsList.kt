/*
 * Shows or hides the progress of the comments and chat rooms lists.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class ShowHideProgressCommentsList(val isShow: Boolean) : BaseEvent()
