/*
 * Builds org.junit.internal.runners.u2bb for any class assignable to junit.framework.u2bc and
 * returns null for every other class.
 */
package com;

import org.junit.runners.model.RunnerBuilder;

/**
 * JUnit 3 test builder
 *
 */
public class JUnit3RunnerBuilder extends RunnerBuilder {

    @Override
    public TestRunner runnerForClass(final Class<?> clazz) throws Throwable {
        if (isJUnit3Test(clazz)) {
            return new org.junit.internal.runners.u2bb(clazz);
        } else {
            return null;
        }
    }

    /**
     * Is the class a JUnit 3 test
     */
    public boolean isJUnit3Test(final Class<?> clazz) {
        return junit.framework.u2bc.class.isAssignableFrom(clazz);
    }
}
