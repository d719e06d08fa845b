/*
 * Formats a file description as the file's path, followed by " -> destination" and ": message"
 * when those are non-null; for example, a, b and "x" give "a -> b: x".
 */
package com

import java.io.File

private fun buildDescription(readerFile: File, destination: File?, message: String?): String {
    val sb: StringBuilder = StringBuilder(readerFile.toString())
    if (null != destination) {
        sb.append(" -> " + destination)
    }

    if (null != message) {
        sb.append(": " + message)
    }

    return sb.toString()
}

fun describeFiles(readerFile: File, destination: File?, message: String?): String {
    return buildDescription(readerFile, destination, message)
}
