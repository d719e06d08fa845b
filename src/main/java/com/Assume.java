/*
 * Static checks that stop a test when a precondition does not hold, by throwing
 * AssumptionViolatedException. The boolean-only and exception forms are built on CoreMatchers
 * matchers. The message overloads put their text into the exception, and assumeFalse negates its
 * argument and delegates to assumeTrue.
 */
package com;

import java.util.Arrays;

import org.junit.AssumptionViolatedException;
import org.hamcrest.Matcher;
import org.hamcrest.CoreMatchers;

public class Assume {
  public static void assumeFalse(boolean assumption) {
    assumeTrue(!assumption);
  }
  /**
   * If called with an exception, succeeds if the exception is null, and fails otherwise. Reports
   * the {@code message} as the exception message on failure.
   *
   * @param message a {@link String}
   * @param e an exception
   */
  public static void assumeNoException(String message, Throwable e) {
    assumeThat(message, e, CoreMatchers.nullValue());
  }
  /**
   * Passes only when e is null.
   */
  public static void assumeNoException(Throwable e) {
    assumeThat(e, CoreMatchers.nullValue());
  }
  public static void assumeNotNull(Object... objects) {
    assumeThat(Arrays.asList(objects), CoreMatchers.everyItem(CoreMatchers.notNullValue()));
  }
  public static void assumeFalse(String message, boolean assumption) {
    assumeTrue(message, !assumption);
  }
  /**
   * Call to assume that actual satisfies the condition specified by
   * {@code matcher}.
   */
  public static <T> void assumeThat(T actual, Matcher<T> matcher) {
    if (!matcher.matches(actual)) {
      throw new AssumptionViolatedException(actual, matcher);
    }
  }
  /**
   * Call to assume that actual satisfies the condition specified by
   * {@code matcher}. If not, an {@link AssumptionViolatedException} is thrown.
   *
   * @param actual
   *            the computed value being compared
   * @param matcher
   *            an expression, built of {@link Matcher}s, specifying allowed
   *            values
   */
  public static <T> void assumeThat(String message, T actual, Matcher<T> matcher) {
    if (!matcher.matches(actual)) {
      throw new AssumptionViolatedException(message, actual, matcher);
    }
  }
  /**
   * This overload builds the exception from the message alone. The message-less overload goes
   * through assumeThat with equalTo(TRUE), so its exception carries the value and the matcher
   * instead.
   */
  public static void assumeTrue(String message, boolean b) {
    if (!b) {
      throw new AssumptionViolatedException(message);
    }
  }
  public static void assumeTrue(boolean b) {
    assumeThat(b, CoreMatchers.equalTo(Boolean.TRUE));
  }
}
