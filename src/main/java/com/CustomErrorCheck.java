/*
 * Single query reporting whether a custom on-error behaviour is present.
 */
package com;

public interface CustomErrorCheck {
    boolean hasCustomOnError();
}
