/*
 * Event carrying a ReactionsBodyItem as the comment reactions result.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.event.BaseEvent

class IncomingCommentReactionsResult(val reactionsBodyItem: ReactionsBodyItem): BaseEvent()
