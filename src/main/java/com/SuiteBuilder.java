/*
 * Gives JUnit a SuiteMethod runner for any class that exposes a public, parameterless method named
 * suite, and returns null for other classes so that other builders can handle them.
 */
package com;

import org.junit.internal.runners.SuiteMethod;
import org.junit.runner.Runner;
import org.junit.runners.model.RunnerBuilder;

/**
 * Builds a runner for test classes that declare a method "suite".
 *
 */
public class SuiteBuilder extends RunnerBuilder {

    @Override
    public Runner runnerForClass(Class<?> testClass)
            throws Throwable {
        if (hasSuiteMethod(testClass))
            return new SuiteMethod(testClass);

        return null;
    }

    public boolean hasSuiteMethod(Class<?> testClass) {
        try {
            // getMethod finds only public methods, including inherited ones, and this call looks
            // only for the overload that takes no parameters.
            testClass.getMethod("suite");
        } catch (NoSuchMethodException e) {
            return false;
        }

        return true;
    }
}
