/*
 * Combines several matchers into one that passes only when every one of them passes on the same
 * target. The fixed-arity and varargs factories collect their arguments into a list, and all of
 * them end in the Iterable factory, which wraps that list in an AllOfMatcher. A test walks the
 * stored matchers in order and stops at the first failure, reporting only that one, while a
 * description lists all of them.
 */
package com;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.hamcrest.Matcher;

/**
 * A matcher that checks that the target is matched by all of a list of matchers.
 *
 * @param <T> the type of the value to match
 */
public class AllOfMatcher<T> extends FilterBase<T> {

  /**
   * Kept as the reference given to the constructor and iterated again on every test and every
   * description.
   */
  private final Iterable<Matcher<? super T>> matchers;

  public AllOfMatcher(Iterable<Matcher<? super T>> matchers) {
    this.matchers = matchers;
  }

  /**
   * Creates a matcher that matches if the target value is matched by both specified matchers.
   */
  @MethodMarker2
  public static <T> Matcher<T> allOf(Matcher<? super T> matcher1, Matcher<? super T> matcher2) {
    // Sized to the exact argument count and then handed to the Iterable overload; the overloads
    // for three to six matchers repeat the same pattern.
    List<Matcher<? super T>> matchers = new ArrayList<>(2);
    matchers.add(matcher1);
    matchers.add(matcher2);
    return allOf(matchers);
  }

  @MethodMarker2
  public static <T> Matcher<T> allOf(
      Matcher<? super T> matcher1,
      Matcher<? super T> matcher2,
      Matcher<? super T> matcher3) {
    List<Matcher<? super T>> matchers = new ArrayList<>(3);
    matchers.add(matcher1);
    matchers.add(matcher2);
    matchers.add(matcher3);
    return allOf(matchers);
  }

  @MethodMarker2
  public static <T> Matcher<T> allOf(Matcher<? super T> matcher1,
      Matcher<? super T> matcher2,
      Matcher<? super T> matcher3,
      Matcher<? super T> matcher4) {
    List<Matcher<? super T>> matchers = new ArrayList<>(4);
    matchers.add(matcher1);
    matchers.add(matcher2);
    matchers.add(matcher3);
    matchers.add(matcher4);
    return allOf(matchers);
  }

  @MethodMarker2
  public static <T> Matcher<T> allOf(Matcher<? super T> matcher1,
      Matcher<? super T> matcher2,
      Matcher<? super T> matcher3,
      Matcher<? super T> matcher4,
      Matcher<? super T> matcher5) {
    List<Matcher<? super T>> matchers = new ArrayList<>(5);
    matchers.add(matcher1);
    matchers.add(matcher2);
    matchers.add(matcher3);
    matchers.add(matcher4);
    matchers.add(matcher5);
    return allOf(matchers);
  }

  @MethodMarker2
  public static <T> Matcher<T> allOf(Matcher<? super T> matcher1,
      Matcher<? super T> matcher2,
      Matcher<? super T> matcher3,
      Matcher<? super T> matcher4,
      Matcher<? super T> matcher5,
      Matcher<? super T> matcher6) {
    List<Matcher<? super T>> matchers = new ArrayList<>(6);
    matchers.add(matcher1);
    matchers.add(matcher2);
    matchers.add(matcher3);
    matchers.add(matcher4);
    matchers.add(matcher5);
    matchers.add(matcher6);
    return allOf(matchers);
  }

  @MethodMarker2
  public static <T> Matcher<T> allOf(Iterable<Matcher<? super T>> matchers) {
    return new AllOfMatcher<>(matchers);
  }

  @MethodMarker2
  public static Matcher allOf(Matcher... matchers) {
    // Arrays.asList wraps the varargs array as a fixed-size list before delegating to the Iterable
    // overload.
    return allOf(Arrays.asList(matchers));
  }

  @Override
  public void describeTo(MessageBuilder message) {
    // Describes the whole conjunction, with every matcher included, using "(", " and " and ")" as
    // delimiters.
    message.addValues("(", " and ", ")", matchers);
  }

  @Override
  public boolean testWithOptions(Object target, MessageBuilder mismatch) {
    // An empty matcher list leaves the loop at once and passes. With [m1, m2, m3], where m1 passes
    // and m2 fails, only m2 and its mismatch text are written, and m3 is never tested.
    for (Matcher<? super T> matcher : matchers) {
      if (!matcher.test(target)) {
        mismatch.addValue(matcher).setTag(" ");
        matcher.describeMismatch(target, mismatch);
        return false;
      }
    }
    return true;
  }
}
