package com

import ru.belrolia.riadata.core.model.IArticle

/**
 * [IArticle] that carries the id of a promo feed and an optional source.
 */
class PromoArticle(
    val promoFeedId: String,
    val promoSource: String?,
) : IArticle
