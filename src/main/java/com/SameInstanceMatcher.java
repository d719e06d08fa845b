/*
 * Matches a value only when it is the very same object reference captured at construction,
 * compared with == rather than equals. Two static factories both build it, and describeTo renders
 * the expected object inside a sameInstance(...) tag.
 */
package com;
import org.hamcrest.BaseMatcher;

/** Is the parameter the same instance as the wrapped object? */
public class SameInstanceMatcher<T> extends BaseMatcher<T> {
  /**
   * Will return true if {@code T} is the same instance as {@code target}.
   *
   * @param target an Object to compare for identity with {@code T}
   */
  @MethodMarker2
  public static <T> Matcher<T> sameInstance2(T target) {
    return new SameInstanceMatcher<T>(target);
  }

  /**
   * Will return true if {@code T} is the same instance as {@code target}.
   *
   * @param target an Object to compare for identity with {@code T}
   */
  @MethodMarker2
  public static <T> Matcher<T> sameInstanceOf(T target) {
    return new SameInstanceMatcher<T>(target);
  }



  private final T expected;



  public SameInstanceMatcher(T expected) {
    this.expected = expected;
  }

  @Override
  public void describeTo(MessageBuilder messageBuilder) {
    messageBuilder.setTag("sameInstance(").addObject(expected).setTag(")");
  }

  @Override
  public boolean matches(Object o) {
    // Reference comparison: an equal but distinct copy fails, and a null expected value matches
    // only null.
    return o == expected;
  }
}
