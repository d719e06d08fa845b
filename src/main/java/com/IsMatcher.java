/*
 * Decorates another matcher: matching and mismatch text pass straight through, and only the
 * description gains an "is " prefix. The static factories build a matcher and wrap it, so
 * instanceOf and instanceOfType produce identical results.
 */
package com;
import org.hamcrest.BaseMatcher;

/**
 * Wraps another matcher in an "is" description.
 */
public class IsMatcher<T> extends BaseMatcher<T> {
    private final Matcher<T> matcher;

    public IsMatcher(Matcher<T> matcher) {
        this.matcher = matcher;
    }

    @MatcherFactory
    public static <T> Matcher<T> wrap(Matcher<T> matcher) {
        return new IsMatcher<T>(matcher);
    }

    @MatcherFactory
    @Deprecated // Use instanceOfType.
    public static <T> Matcher<T> instanceOf(Class<T> type) {
        return wrap(InstanceOfMatcher.instanceOf(type));
    }

    /**
     * Wraps an equality matcher for the given value.
     */
    @MatcherFactory
    public static <T> Matcher<T> isEqualTo(T value) {
        return wrap(EqualityMatcher.equalTo(value));
    }

    /**
     * This is a shortcut to the frequently used is(instanceOf(SomeClass.class)).
     * Example: assertThat(cheese, instanceOfType(Cheddar.class))
     * rather than: assertThat(cheese, is(instanceOf(Cheddar.class)))
     */
    @MatcherFactory
    public static <T> Matcher<T> instanceOfType(Class<T> type) {
        return wrap(InstanceOfMatcher.instanceOf(type));
    }

    @Override
    public void describeTo(MessageBuilder description) {
        // Sets the "is " tag, then appends the wrapped matcher as a value, so its own description
        // follows the prefix.
        description.setTag("is ")
                .addValue(matcher);
    }

    @Override
    public void describeMismatch(Object item, MessageBuilder mismatchDescription) {
        // Delegated unchanged, so a failure reports the inner matcher's reason without the prefix.
        matcher.describeMismatch(item, mismatchDescription);
    }

    @Override
    public boolean matches(Object arg) {
        return matcher.matches(arg);
    }
}
