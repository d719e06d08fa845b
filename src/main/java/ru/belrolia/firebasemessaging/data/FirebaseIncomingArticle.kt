/*
 * Holds a pushed article's id, title, issuer, URL and publish time as a Serializable value.
 */
package ru.belrolia.firebasemessaging.data

import java.io.Serializable

data class FirebaseIncomingArticle(val id: String,
                                   val title: String,
                                   val issuer: String,
                                   val url: String,
                                   val publishedAt: String): Serializable
