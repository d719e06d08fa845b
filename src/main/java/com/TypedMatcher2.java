/*
 * Matcher base that hands only non-null arguments of expectedType to matchesSafely2. expectedType
 * is either given to the constructor or found by scanning the class and its superclasses for a
 * non-synthetic one-argument method named matchesSafely2 and taking its parameter type; reaching
 * Object without one throws Error.
 */
package com;

import java.lang.reflect.Method;

import org.junit.internal.MethodSorter;
import org.hamcrest.BaseMatcher;

@Deprecated
public abstract class TypedMatcher2<T> extends BaseMatcher<T> {
    private Class<?> expectedType;

    public TypedMatcher2() {
        this.expectedType = findMatchesSafelyType(this.getClass());
    }

    private static Class<?> findMatchesSafelyType(Class<?> clazz) {
        while (clazz != Object.class) {
            for (Method method : MethodSorter.getDeclaredMethods(clazz)) {
                if (TypedMatcher2.isMatchesSafelyMethod(method)) {
                    return method.getParameterTypes()[0];
                }
            }
            clazz = clazz.getSuperclass();
        }
        throw new Error("Cannot determine correct type for matchesSafely() method.");
    }

    private static boolean isMatchesSafelyMethod(Method method) {
        return method.getName().equals("matchesSafely2") && method.getParameterTypes().length == 1 && !method.isSynthetic();
    }

    public abstract boolean matchesSafely2(T item);

    @Override
    public final boolean matches(Object arg) {
        // The null and isInstance checks run first, so the unchecked cast cannot fail.
        return arg != null && this.expectedType.isInstance(arg) && this.matchesSafely2((T) arg);
    }

    public TypedMatcher2(Class<T> expectedType) {
        this.expectedType = expectedType;
    }
}
