/*
 * Runs every public member class of the given class that is not abstract as a JUnit suite.
 */
package com;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.runners.Suite;
import org.junit.runners.model.RunnerBuilder;

public class NonAbstractSuite extends Suite {
    public NonAbstractSuite(Class<?> klass, RunnerBuilder builder) throws Throwable {
        super(builder, klass, filterAbstractClasses(klass.getClasses()));
    }

    /**
     * Keeps the original order. Interfaces count as abstract under Modifier, so they are dropped,
     * and an empty input gives an empty array.
     */
    private static Class<?>[] filterAbstractClasses(Class<?>[] classes) {
        List<Class<?>> nonAbstractClasses = new ArrayList(classes.length);
        for (Class<?> c : classes) {
            if (!Modifier.isAbstract(c.getModifiers())) {
                nonAbstractClasses.add(c);
            }
        }
        return nonAbstractClasses.toArray(new Class[nonAbstractClasses.size()]);
    }
}
