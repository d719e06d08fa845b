/*
 * Gathers matcher factories behind one set of static methods, each making a single call that
 * forwards its arguments to the factory class of the matching kind and returns what that class
 * builds. Callers then need only this class. The fixed-arity overloads of allOf and anyOf keep
 * generic type checking for up to six matchers. The Iterable forms take any count, and the raw
 * varargs forms accept matchers of mixed target types but return raw results. No method keeps
 * state, so calls can be made in any order.
 */
package com;

public class HamcrestMatchers {

  /**
   * Parameters are Matcher<? super T>, so a matcher for a supertype such as Object can be combined
   * with matchers for T itself.
   */
  public static <T> Matcher<T> allOf(Matcher<? super T> m1, Matcher<? super T> m2, Matcher<? super T> m3) {
    return AllOf.allOf(m1, m2, m3);
  }

  /**
   * When the argument is itself a Matcher, Java picks this overload over is(T value) because it is
   * more specific, so a matcher is never treated as an expected value here.
   */
  public static <T> Matcher<T> is(Matcher<T> m) {
    return Is.is(m);
  }

  public static <T> Matcher<T> allOf(Matcher<? super T> m1, Matcher<? super T> m2, Matcher<? super T> m3, Matcher<? super T> m4) {
    return AllOf.allOf(m1, m2, m3, m4);
  }

  public static <T> Matcher<T> is(T value) {
    return Is.is(value);
  }

  public static <T> Matcher<T> allOf(Matcher<? super T> m1, Matcher<? super T> m2, Matcher<? super T> m3, Matcher<? super T> m4, Matcher<? super T> m5) {
    return AllOf.allOf(m1, m2, m3, m4, m5);
  }

  public static <T> Matcher<T> isOfType(Class<T> type) {
    return Is.ʾ(type);
  }

  public static <T> Matcher<T> allOf(Matcher<? super T> m1, Matcher<? super T> m2, Matcher<? super T> m3, Matcher<? super T> m4, Matcher<? super T> m5, Matcher<? super T> m6) {
    return AllOf.allOf(m1, m2, m3, m4, m5, m6);
  }

  public static <T> Matcher<T> not(Matcher<T> m) {
    return IsNot.not(m);
  }

  public static <T> Matcher<T> allOf(Matcher<? super T> m1, Matcher<? super T> m2) {
    return AllOf.allOf(m1, m2);
  }

  public static <T> Matcher<T> allOf(Iterable<Matcher<? super T>> matchers) {
    return AllOf.allOf(matchers);
  }

  public static <T> Matcher<T> isOfClass(Class<T> type) {
    return Is.ˆ(type);
  }

  /**
   * With raw parameter and return types, the compiler does not check that the matchers share a
   * target type, and the caller gets an unchecked Matcher.
   */
  public static Matcher allOf(Matcher ... matchers) {
    return AllOf.allOf(matchers);
  }

  public static Matcher<Object> nullness() {
    return IsNull.ʽ();
  }

  public static <T> Matcher<T> any(Class<T> type) {
    return IsInstanceOf.any(type);
  }

  public static Matcher<Object> oppositeNullness() {
    return IsNull.ʿ();
  }

  /**
   * Unlike allOf, these return the concrete org.hamcrest.core.AnyOf type; the first argument fixes
   * T, and the rest may be matchers for its supertypes.
   */
  public static <T> org.hamcrest.core.AnyOf<T> anyOf(Matcher<T> matcher, Matcher<? super T> matcher1) {
    return org.hamcrest.core.AnyOf.anyOf(matcher, matcher1);
  }

  public static <T> Matcher<T> typedNullness(Class<T> type) {
    return IsNull.ʾ(type);
  }

  public static <T> org.hamcrest.core.AnyOf<T> anyOf(Matcher<T> matcher, Matcher<? super T> matcher1, Matcher<? super T> matcher2) {
    return org.hamcrest.core.AnyOf.anyOf(matcher, matcher1, matcher2);
  }

  public static <T> Matcher<T> sameAs(T value) {
    return IsSame.ʽ(value);
  }

  public static <T> org.hamcrest.core.AnyOf<T> anyOf(Matcher<T> matcher, Matcher<? super T> matcher1, Matcher<? super T> matcher2, Matcher<? super T> matcher3) {
    return org.hamcrest.core.AnyOf.anyOf(matcher, matcher1, matcher2, matcher3);
  }

  public static <T> Matcher<T> oppositeTypedNullness(Class<T> type) {
    return IsNull.ˆ(type);
  }

  public static <T> org.hamcrest.core.AnyOf<T> anyOf(Matcher<T> matcher, Matcher<? super T> matcher1, Matcher<? super T> matcher2, Matcher<? super T> matcher3, Matcher<? super T> matcher4) {
    return org.hamcrest.core.AnyOf.anyOf(matcher, matcher1, matcher2, matcher3, matcher4);
  }

  public static <T> Matcher<T> identicalTo(T value) {
    return IsSame.ʾ(value);
  }

  public static <T> org.hamcrest.core.AnyOf<T> anyOf(Matcher<T> matcher, Matcher<? super T> matcher1, Matcher<? super T> matcher2, Matcher<? super T> matcher3, Matcher<? super T> matcher4, Matcher<? super T> matcher5) {
    return org.hamcrest.core.AnyOf.anyOf(matcher, matcher1, matcher2, matcher3, matcher4, matcher5);
  }

  public static Matcher<String> startsWith(String substring) {
    return StringStartsWith.startsWith(substring);
  }

  public static <T> org.hamcrest.core.AnyOf<T> anyOf(Iterable<Matcher<? super T>> matchers) {
    return org.hamcrest.core.AnyOf.anyOf(matchers);
  }

  public static org.hamcrest.core.AnyOf anyOf(Matcher ... matchers) {
    return org.hamcrest.core.AnyOf.anyOf(matchers);
  }

  public static Matcher<Object> anything() {
    return IsAnything.anything();
  }

  /**
   * The overload rule is the same as for is: a Matcher argument selects not(Matcher) above, and
   * only other values reach this form.
   */
  public static <T> Matcher<T> not(T value) {
    return IsNot.not(value);
  }

  public static Matcher<Object> anything(String description) {
    return IsAnything.anything(description);
  }

  public static <LHS> CombinableMatcher.CombinableBothMatcher<LHS> both(Matcher<? super LHS> matcher) {
    return CombinableMatcher.both(matcher);
  }

  public static <T> Matcher<Iterable<T>> hasItems(T ... elements) {
    return IsCollectionContaining.hasItems(elements);
  }

  public static Matcher<String> containsString(String substring) {
    return StringContains.containsString(substring);
  }

  public static <T> Matcher<T> instanceOf(Class<?> type) {
    return IsInstanceOf.instanceOf(type);
  }

  /**
   * DescribedAs fills the placeholders %0, %1 and so on in the description from values, in order,
   * while matching is left to the wrapped matcher.
   */
  public static <T> Matcher<T> describedAs(String description, Matcher<T> matcher, Object ... values) {
    return org.hamcrest.core.DescribedAs.describedAs(description, matcher, values);
  }

  public static <LHS> CombinableMatcher.CombinableEitherMatcher<LHS> either(Matcher<? super LHS> matcher) {
    return CombinableMatcher.either(matcher);
  }

  public static Matcher<String> endsWith(String substring) {
    return StringEndsWith.endsWith(substring);
  }

  public static <T> Matcher<T> equalTo(T operand) {
    return IsEqual.equalTo(operand);
  }

  public static <U> Matcher<Iterable<U>> everyItem(Matcher<U> itemMatcher) {
    return Every.everyItem(itemMatcher);
  }

  public static <T> Matcher<Iterable<? super T>> hasItem(Matcher<? super T> elementMatcher) {
    return IsCollectionContaining.hasItem(elementMatcher);
  }

  public static <T> Matcher<Iterable<? super T>> hasItem(T element) {
    return IsCollectionContaining.hasItem(element);
  }

  /**
   * The element matchers are raw, so the compiler does not check their target types against the
   * iterable's elements.
   */
  public static Matcher hasItems(Matcher ... elementMatchers) {
    return IsCollectionContaining.hasItems(elementMatchers);
  }
}
