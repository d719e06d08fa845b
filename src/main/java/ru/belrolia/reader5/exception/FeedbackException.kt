/*
 * Unchecked exception whose only content is the given description message.
 */
package ru.belrolia.reader5.exception

class FeedbackException(description: String) : RuntimeException(description) {
}
