/*
 * Returns the string with every double-quote character removed.
 */
package com

fun String.removeQuotes(): String = this.replace("\"", "")
