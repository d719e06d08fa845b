/*
 * Contract for creating a test description from a target; creation may fail with
 * InitializationError.
 */
package com;

import org.junit.runners.model.InitializationError;

public interface RunnerFactory {

    TestDescription createRunner(TestTarget target) throws InitializationError;

}
