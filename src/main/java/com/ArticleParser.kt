/*
 * Reads an article push from the Firebase message data: id, title, issuer, url and publishedAt,
 * the same fields the OneSignal pushes carry. A message missing any of them is not an article.
 */
package com

import ru.belrolia.firebasemessaging.data.FirebaseIncomingArticle

object ArticleParser {

    fun parse(data: Map<String, String>): FirebaseIncomingArticle? {
        val id = data["id"]
        val title = data["title"]
        val issuer = data["issuer"]
        val url = data["url"]
        val publishedAt = data["publishedAt"]
        if (id.isNullOrEmpty() || title.isNullOrEmpty() || issuer.isNullOrEmpty() || url.isNullOrEmpty() || publishedAt.isNullOrEmpty()) {
            return null
        }
        return FirebaseIncomingArticle(id, title, issuer, url, publishedAt)
    }
}
