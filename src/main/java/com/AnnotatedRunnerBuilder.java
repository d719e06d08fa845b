/*
 * Supplies a runner per test class: an AnnotatedClassRunner when the class carries the u2bc
 * annotation, otherwise null.
 */
package com;

public class AnnotatedRunnerBuilder extends org.junit.runners.model.u2bd {

    @Override
    public TestDescription ʼ(Class<?> testClass) {
        // Only classes carrying the annotation get a runner from this builder
        if (testClass.getAnnotation(org.junit.u2bc.class) != null) {
            return new AnnotatedClassRunner(testClass);
        }
        return null;
    }
}
