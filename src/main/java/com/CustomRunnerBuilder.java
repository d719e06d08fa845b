/*
 * Builds a test runner for a class from a CustomRunner annotation found on the class itself or on
 * an enclosing class of an inner class. runnerForClass finds the annotation, and buildCustomRunner
 * creates the named runner class by reflection, passing along the builder given at construction.
 */
package com;

import java.lang.reflect.Modifier;

import org.junit.runners.model.InitializationError;
import org.junit.runners.model.RunnerBuilder;

public class CustomRunnerBuilder extends RunnerBuilder {
    private final RunnerBuilder fallbackBuilder;

    private static final String CONSTRUCTOR_ERROR_MESSAGE = "Custom runner class %s should have"
            + " a public constructor with signature %s(Class testClass)";

    public CustomRunnerBuilder(RunnerBuilder builder) {
        fallbackBuilder = builder;
    }

    @Override
    public TestDescription runnerForClass(Class<?> testClass) throws Exception {
        Class<?> currentTestClass = testClass;
        // The walk goes outward only through non-static member classes and stops at a top-level or
        // static nested class; returning null leaves the class to other builders.
        while (currentTestClass != null) {
            CustomRunner annotation = currentTestClass.getAnnotation(CustomRunner.class);
            if (annotation != null) {
                // The runner gets the original testClass, not the enclosing class that carried the
                // annotation.
                return buildCustomRunner(annotation.value(), testClass);
            }
            currentTestClass = getEnclosingNonStaticClass(currentTestClass);
        }
        return null;
    }

    private Class<?> getEnclosingNonStaticClass(Class<?> klass) {
        if (!klass.isMemberClass() || Modifier.isStatic(klass.getModifiers())) {
            return null;
        }
        return klass.getEnclosingClass();
    }

    public TestDescription buildCustomRunner(Class<? extends TestDescription> runnerClass,
                                              Class<?> testClass) throws Exception {
        try {
            // The one-argument constructor is tried first and wins when both exist; exceptions
            // thrown inside a found constructor are not caught here.
            return runnerClass.getConstructor(Class.class).newInstance(testClass);
        } catch (NoSuchMethodException firstAttempt) {
            try {
                return runnerClass.getConstructor(Class.class, RunnerBuilder.class)
                        .newInstance(testClass, fallbackBuilder);
            } catch (NoSuchMethodException secondAttempt) {
                throw new InitializationError(String.format(CONSTRUCTOR_ERROR_MESSAGE,
                        runnerClass.getSimpleName(), runnerClass.getSimpleName()));
            }
        }
    }
}
