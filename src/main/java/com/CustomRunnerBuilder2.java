/*
 * Makes a ClassTestRunner for every test class model; an InitializationError passes straight
 * through.
 */
package com;

import org.junit.runners.model.InitializationError;

public class CustomRunnerBuilder2 implements RunnerFactory {
    @Override
    public TestRunner createRunner(TestClassModel testClass) throws InitializationError {
        return new ClassTestRunner(testClass);
    }
}
