/*
 * Event carrying an article's id, issuer and URL for opening.
 */
package ru.belrolia.reader4.event

class OpenChatArticleEvent(val articleId: String, val articleIssuer: String, val articleUrl: String) : BaseEvent()
