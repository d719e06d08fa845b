/*
 * Asks the personal office view to show its progress while a login runs.
 */
package ru.belrolia.reader4.event.comments

import ru.belrolia.reader4.event.BaseEvent

class PersonalOfficeShowProgress : BaseEvent()
