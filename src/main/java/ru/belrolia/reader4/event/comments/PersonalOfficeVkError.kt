/*
 * A social login failed; the personal office view shows the message.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class PersonalOfficeVkError(val errorMessage: String?) : BaseEvent()
