/*
 * Matcher base that rejects null and items not of expectedType before calling the subclass's
 * matchesSafely, and routes mismatch descriptions the same way. The expected type is either passed
 * in directly or resolved from the subclass by a MethodParamResolver built for a method named
 * matchesSafely.
 */
package com;
import org.hamcrest.BaseMatcher;

/**
 * Base class for matchers that accept only non-null values of an expected type.
 * Subclasses implement {@link #matchesSafely(Object)}.
 */
public abstract class TypeSafeMatcher<T> extends BaseMatcher<T> {
    private static final MethodParamResolver MATCHES_SAFELY_DESCRIPTION = new MethodParamResolver("matchesSafely", 1, 0);
    private final Class<?> expectedType;

    /**
     * Resolves the expected type from the subclass's {@code matchesSafely} parameter.
     */
    public TypeSafeMatcher() {
        this(MATCHES_SAFELY_DESCRIPTION);
    }

    /**
     * @param    expectedType class of item under test
     */
    public TypeSafeMatcher(Class<?> expectedType) {
        this.expectedType = expectedType;
    }

    public TypeSafeMatcher(MethodParamResolver methodParamResolver) {
        // getClass() is the runtime subclass, so each concrete matcher resolves its own parameter
        // type.
        this.expectedType = methodParamResolver.resolveParamType(getClass());
    }

    @Override
    public final void describeMismatch(Object item, MessageBuilder mismatchDescription) {
        if (item == null) {
            super.describeMismatch(item, mismatchDescription);
        } else if (!this.expectedType.isInstance(item)) {
            // An item of the wrong type is described as "was a <class name> (<item>)" instead of
            // being passed to describeMismatchSafely.
            mismatchDescription.setTag("was a ").setTag(item.getClass().getName()).setTag(" (").addObject(item).setTag(")");
        } else {
            // The cast holds because isInstance has just passed for this item.
            describeMismatchSafely((T) item, mismatchDescription);
        }
    }

    public void describeMismatchSafely(T item, MessageBuilder mismatchDescription) {
        super.describeMismatch(item, mismatchDescription);
    }

    public abstract boolean matchesSafely(T t);

    @Override
    public final boolean matches(Object item) {
        // The null and isInstance checks run first, so matchesSafely only ever receives a non-null
        // item of expectedType.
        if (item == null || !this.expectedType.isInstance(item) || !matchesSafely((T) item)) {
            return false;
        }
        return true;
    }
}
