/*
 * Builder whose runnerForClass returns null for every test class given.
 */
package com;

import org.junit.runners.model.RunnerBuilder;

public class NullStatementRunner extends RunnerBuilder {

    @Override
    public TestDescription runnerForClass(Class<?> testClass) throws Throwable {
        return null;
    }
}
