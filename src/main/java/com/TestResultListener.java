/*
 * Declares the callbacks a test run reports to: each test starts, may record errors or assertion
 * failures, then ends.
 */
package com;

import junit.framework.AssertionFailedError;

/**
 * Listeners for test results.
 */
public interface TestResultListener {
	void addError(TestDescription test, Throwable error);
	void addFailure(TestDescription test, AssertionFailedError error);
	void startTest(TestDescription test);
	void endTest(TestDescription test);
}
