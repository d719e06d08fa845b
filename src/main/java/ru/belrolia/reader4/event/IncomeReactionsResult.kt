/*
 * Event wrapping a single ReactionsBodyItem as its payload.
 */
package ru.belrolia.reader4.event

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem

class IncomeReactionsResult(val reactionsBodyItem: ReactionsBodyItem) : BaseEvent()
