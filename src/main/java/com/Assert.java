/*
 * Static assertion helpers that report failures by throwing JUnit 3's AssertionFailedError, or
 * ComparisonFailure when two Strings differ. Primitive overloads box their values and delegate to
 * the Object comparison. Overloads without a message pass a null message. Every failure except the
 * String one ends in fail, which builds the error. Message text is built by format, failNotSame
 * and failSame, each of which puts the caller's message and a space in front.
 */
package com;

import junit.framework.AssertionFailedError;
import junit.framework.ComparisonFailure;

@Deprecated
public class Assert {
  public static void assertNull(String message, Object object) {
    assertTrue(message, object == null);
  }
  /**
   * Routes through the message overload, which boxes both values with Byte.valueOf and compares
   * them with equals.
   */
  public static void assertEquals(byte expected, byte actual) {
    assertEquals(null, expected, actual);
  }
  /**
   * Compares identity with ==, so two equal but distinct objects fail here while two nulls pass.
   */
  public static void assertSame(String message, Object expected, Object actual) {
    if (expected == actual) {
      return;
    }
    failNotSame (message, expected, actual);
  }
  public static void assertEquals(char expected, char actual) {
    assertEquals(null, expected, actual);
  }
  public static void assertSame(Object expected, Object actual) {
    assertSame(null, expected, actual);
  }
  public static void assertEquals(double expected, double actual, double delta) {
    assertEquals(null, expected, actual, delta);
  }
  public static void assertTrue(boolean condition) {
    assertTrue(null, condition);
  }
  public static void assertEquals(float expected, float actual, float delta) {
    assertEquals(null, expected, actual, delta);
  }
  public static void assertTrue(String message, boolean condition) {
    if (!condition) {
      fail(message);
    }
  }
  public static void assertEquals(int expected, int actual) {
    assertEquals(null, expected, actual);
  }
  /**
   * A null message gives an AssertionFailedError with no detail message rather than one whose text
   * is "null".
   */
  public static void fail(String message) {
    if (message == null) {
      throw new AssertionFailedError();
    }
    throw new AssertionFailedError(message);
  }
  public static void assertEquals(long expected, long actual) {
    assertEquals(null, expected, actual);
  }
  /**
   * The prefix is added for any non-null message, so an empty message still leaves a leading
   * space, unlike format, which also skips empty messages.
   */
  public static void failNotSame(String message, Object expected, Object actual) {
    String formatted= "";
    if (message != null) {
      formatted= message + " ";
    }
    fail(formatted + "expected same:<" + expected + "> was not:<" + actual + ">");
  }
  /**
   * The null literal resolves to the (String, Object, Object) overload, so the comparison uses
   * equals, not the String path that throws ComparisonFailure.
   */
  public static void assertEquals(Object expected, Object actual) {
    assertEquals(null, expected, actual);
  }
  public static void failNotEquals(String message, Object expected, Object actual) {
    fail(format(message, expected, actual));
  }
  public static void assertEquals(String message, byte expected, byte actual) {
    assertEquals(message, (Object)Byte.valueOf(expected), (Object)Byte.valueOf(actual));
  }
  /**
   * Example: format("sum", 3, 4) returns "sum expected:<3> but was:<4>", and a null or empty
   * message gives "expected:<3> but was:<4>".
   */
  public static String format(String message, Object expected, Object actual) {
    String formatted= "";
    if (message != null && message.length() > 0)
      formatted= message + " ";
    return formatted + "expected:<" + expected + "> but was:<" + actual + ">";
  }
  public static void assertEquals(String message, char expected, char actual) {
    assertEquals(message, (Object)Character.valueOf(expected), (Object)Character.valueOf(actual));
  }
  public static void failSame(String message) {
    String formatted= "";
    if (message != null) {
      formatted= message + " ";
    }
    fail(formatted + "expected not same");
  }
  /**
   * The Double.compare check lets exact matches pass first, including NaN against NaN and equal
   * infinities, where the subtraction would give NaN and fail the delta test. Example: expected
   * 1.0, actual 1.05, delta 0.1 passes because 0.05 <= 0.1.
   */
  public static void assertEquals(String message, double expected, double actual, double delta) {
    if (Double.compare(expected, actual) == 0) {
      return;
    }
    // NaN differences also fail
    if (!(Math.abs(expected-actual) <= delta)) {
      failNotEquals(message, Double.valueOf(expected), Double.valueOf(actual));
    }
  }
  /**
   * Follows the same steps as the double overload but uses Float.compare and float arithmetic.
   */
  public static void assertEquals(String message, float expected, float actual, float delta) {
    if (Float.compare(expected, actual) == 0) {
      return;
    }
    // NaN differences also fail
    if (!(Math.abs(expected-actual) <= delta)) {
      failNotEquals(message, Float.valueOf(expected), Float.valueOf(actual));
    }
  }
  public static void assertEquals(String message, int expected, int actual) {
    assertEquals(message, (Object)Integer.valueOf(expected), (Object)Integer.valueOf(actual));
  }
  public static void assertEquals(String message, long expected, long actual) {
    assertEquals(message, (Object)Long.valueOf(expected), (Object)Long.valueOf(actual));
  }
  /**
   * Two nulls pass. Otherwise only expected.equals(actual) decides, so a null expected with a
   * non-null actual always fails.
   */
  public static void assertEquals(String message, Object expected, Object actual) {
    if (expected == null && actual == null) {
      return;
    }
    if (expected != null && expected.equals(actual)) {
      return;
    }
    failNotEquals(message, expected, actual);
  }
  public static void fail() {
    fail(null);
  }
  public static void assertEquals(String expected, String actual) {
    assertEquals(null, expected, actual);
  }
  /**
   * A mismatch here throws ComparisonFailure instead of going through fail, and a null message is
   * replaced with an empty string. A null expected with a non-null actual also ends up here.
   */
  public static void assertEquals(String message, String expected, String actual) {
    if (expected == null && actual == null) {
      return;
    }
    if (expected == null || !expected.equals(actual)) {
      String cleanMessage= message == null ? "" : message;
      throw new ComparisonFailure (cleanMessage, expected, actual);
    }
  }
  /**
   * Fails only when both references are identical, which includes both being null.
   */
  public static void assertNotSame(String message, Object unexpected, Object actual) {
    if (unexpected == actual) {
      failSame(message);
    }
  }
  public static void assertEquals(String message, short expected, short actual) {
    assertEquals(message, (Object)Short.valueOf(expected), (Object)Short.valueOf(actual));
  }
  /**
   * toString is called only on a non-null object, so null passes without touching it. For a
   * non-null object the delegate always fails with the built message.
   */
  public static void assertNull(Object object) {
    if (object != null) {
      assertNull("Expected: <null> but was: " + object.toString(), object);
    }
  }
  public static void assertEquals(String message, boolean expected, boolean actual) {
    assertEquals(message, Boolean.valueOf(expected), Boolean.valueOf(actual));
  }
  public static void assertEquals(short expected, short actual) {
    assertEquals(null, expected, actual);
  }
  public static void assertEquals(boolean expected, boolean actual) {
    assertEquals(null, expected, actual);
  }
  public static void assertFalse(String message, boolean condition) {
    assertTrue(message, !condition);
  }
  public static void assertFalse(boolean condition) {
    assertFalse(null, condition);
  }
  public static void assertNotNull(Object object) {
    assertNotNull(null, object);
  }
  public static void assertNotNull(String message, Object object) {
    assertTrue(message, object != null);
  }
  public static void assertNotSame(Object unexpected, Object actual) {
    assertNotSame(null, unexpected, actual);
  }
}
