/*
 * Holds two error-level deprecated functions that forward to sizeInUtf8. Any call to them fails to
 * compile, and the IDE offers the okio.utf8Size extension as the replacement.
 */
package com

@Deprecated(message = "changed in Okio 2.x")
object Utf8Sizes {
  @Deprecated(
      level = DeprecationLevel.ERROR,
      message = "moved to extension function",
      replaceWith = ReplaceWith(
      "string.utf8Size()",
      "okio.utf8Size"))
  fun utf8Size(string: String): Long {
    return sizeInUtf8(string)
  }

  @Deprecated(
      level = DeprecationLevel.ERROR,
      message = "moved to extension function",
      replaceWith = ReplaceWith(
      "string.utf8Size(beginIndex, endIndex)",
      "okio.utf8Size"))
  fun utf8SizeRange(string: String, beginIndex: Int, endIndex: Int): Long {
    return sizeInUtf8(string, beginIndex, endIndex)
  }
}
