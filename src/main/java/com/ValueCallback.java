/*
 * Callback that receives five boxed values in one call, alternating Long and String.
 */
package com;

public interface ValueCallback {
    void onValues(Long firstNumber, String firstText, Long secondNumber, String secondText, Long thirdNumber);
}
