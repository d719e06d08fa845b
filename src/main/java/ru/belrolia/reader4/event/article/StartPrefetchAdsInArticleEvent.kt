package ru.belrolia.reader4.event.article

import ru.belrolia.reader4.event.BaseEvent

/**
 * Событие старта предзагрузки рекламы в статье.
 */
data class StartPrefetchAdsInArticleEvent(val articleId: String): BaseEvent()
