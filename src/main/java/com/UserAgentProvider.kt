package com

/**
 * Turns the engine's user agent into a value that an HTTP header can carry: characters outside
 * printable ASCII (OkHttp refuses them) are dropped, and surrounding blanks trimmed.
 */
object UserAgentProvider {
    fun buildUserAgent(checkedUserAgent: String?): String =
        checkedUserAgent.orEmpty().filter { it == '\t' || it in ' '..'~' }.trim()
}
