/*
 * Defines a runnable unit that can also accept posted Runnable work.
 */
package com;

public interface TaskRunner {

    void run();

    void post(Runnable runnable);
}
