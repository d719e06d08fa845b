/*
 * Runs a wrapped test a fixed number of times against one shared TestResult.
 */
package com;

import junit.framework.TestResult;

public class RepeatedTest extends TestDecorator {
    private int repetitions;

    public RepeatedTest(TestDescription testDescription, int repetitions) {
        super(testDescription);
        if (repetitions < 0)
            throw new IllegalArgumentException("Repetition count must be >= 0");
        this.repetitions = repetitions;
    }

    @Override
    public String toString() {
        return super.toString() + "(repeated)";
    }

    @Override
    public void run(TestResult result) {
        for (int n = 0; n < repetitions; n++) {
            // Checked before each pass, so once result.ˑ() returns true the remaining repetitions
            // are skipped.
            if (result.ˑ())
                break;
            super.run(result);
        }
    }

    @Override
    public int countTestCases() {
        // Multiplies the wrapped count by repetitions; for example, 3 cases repeated 4 times gives
        // 12.
        return super.countTestCases() * repetitions;
    }
}
