/*
 * Matcher base that runs subclass logic only on non-null items of an expected type. That type is
 * resolved from the subclass or given directly.
 */
package com;
import org.hamcrest.BaseMatcher;

/**
 * Matcher that only accepts non-null items of the expected type and hands them to {@link #matchesSafely}.
 */
public abstract class TypedMatcher<T> extends BaseMatcher<T> {

    /**
     * A single resolver, configured with the method name "matchesSafely", is shared by every
     * instance built with the no-argument constructor.
     */
    private static final MethodParamResolver defaultResolver = new MethodParamResolver("matchesSafely", 2, 0);

    private final Class<?> expectedType;

    public TypedMatcher(MethodParamResolver resolver) {
        this.expectedType = resolver.resolveParamType(getClass());
    }

    public TypedMatcher() {
        this(defaultResolver);
    }

    public TypedMatcher(Class<?> expectedType) {
        this.expectedType = expectedType;
    }

    public abstract boolean matchesSafely(T item, MessageBuilder h);

    @SuppressWarnings("unchecked")
    @Override
    public final boolean matches(Object item) {
        // Null or wrong-type items return false without calling matchesSafely. Matching passes a
        // fresh NoOpMessageBuilder, never a caller's builder.
        return (item != null)
                && expectedType.isInstance(item)
                && matchesSafely((T) item, new MessageBuilder.NoOpMessageBuilder());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void describeMismatch(Object item, MessageBuilder mismatchDescription) {
        if (item == null || !expectedType.isInstance(item)) {
            super.describeMismatch(item, mismatchDescription);
        } else {
            // Runs the match again, this time with the caller's builder, and ignores its boolean
            // result.
            matchesSafely((T) item, mismatchDescription);
        }
    }

}
