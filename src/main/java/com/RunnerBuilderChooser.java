/*
 * Picks a JUnit runner for a test class by trying several builders in a fixed order and returning
 * the first non-null result.
 */
package com;

import java.util.Arrays;
import java.util.List;

import org.junit.runners.model.RunnerBuilder;

public class RunnerBuilderChooser extends RunnerBuilder {
    private final boolean useModernRunner;

    public RunnerBuilderChooser(boolean useModernRunner) {
        this.useModernRunner = useModernRunner;
    }

    @Override
    public TestDescription runnerForClass(Class<?> testClass) throws Throwable {
        // Order matters: createJUnit4Builder is asked first and createSuiteBuilder last, so a
        // class that several builders accept gets the earliest one's runner.
        List<RunnerBuilder> builders = Arrays.asList(
                createJUnit4Builder(),
                createJUnit3Builder(),
                createDefaultBuilder(),
                createAnnotatedBuilder(),
                createSuiteBuilder()
        );

        for (RunnerBuilder each : builders) {
            TestDescription runner = each.safeRunnerForClass(testClass);
            if (runner != null) {
                return runner;
            }
        }
        // Null when no builder accepts the class.
        return null;
    }

    public CustomRunnerBuilder createJUnit3Builder() {
        return new CustomRunnerBuilder(this);
    }

    public AnnotatedRunnerBuilder createJUnit4Builder() {
        return new AnnotatedRunnerBuilder();
    }

    public JUnit3RunnerBuilder createAnnotatedBuilder() {
        return new JUnit3RunnerBuilder();
    }

    public FallbackRunnerBuilder createSuiteBuilder() {
        return new FallbackRunnerBuilder();
    }

    /**
     * The flag chosen in the constructor picks SuiteBuilder or NullStatementRunner for the third
     * slot.
     */
    public RunnerBuilder createDefaultBuilder() {
        if (useModernRunner) {
            return new SuiteBuilder();
        } else {
            return new NullStatementRunner();
        }
    }
}
