/*
 * Holds four private static wrappers, two for long and two for int arguments. Each passes its two
 * arguments unchanged to a static method of kotlin.comparisons.u2c8 and returns that method's
 * result. The annotations mark them as opt-in under kotlin.u2c8 and inline-only.
 */
package com;
import kotlin.SinceKotlin;

public final class ComparisonsKt {

  @OptInUsage(
      markerClass = kotlin.u2c8.class
  )
  @InlineOnlyMarker
  @SinceKotlin(
      version = "1.5"
  )
  private static final long minLong(long a, long b) {
    return kotlin.comparisons.u2c8.ˊ(a, b);
  }

  @OptInUsage(
      markerClass = kotlin.u2c8.class
  )
  @InlineOnlyMarker
  @SinceKotlin(
      version = "1.5"
  )
  private static final int minInt(int a, int b) {
    return kotlin.comparisons.u2c8.ˑ(a, b);
  }

  @OptInUsage(
      markerClass = kotlin.u2c8.class
  )
  @InlineOnlyMarker
  @SinceKotlin(
      version = "1.5"
  )
  private static final long maxLong(long a, long b) {
    return kotlin.comparisons.u2c8.ᵢ(a, b);
  }

  @OptInUsage(
      markerClass = kotlin.u2c8.class
  )
  @InlineOnlyMarker
  @SinceKotlin(
      version = "1.5"
  )
  private static final int maxInt(int a, int b) {
    return kotlin.comparisons.u2c8.ʻ(a, b);
  }
}
