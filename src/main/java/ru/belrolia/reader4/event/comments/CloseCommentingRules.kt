/*
 * Asks the commenting rules screen to close. Posted by class, so it keeps a no-argument constructor.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class CloseCommentingRules : BaseEvent()
