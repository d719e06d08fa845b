/*
 * Declares a log sink that takes a tag, a priority, a message and a throwable, and reports its
 * minimum level.
 */
package com;

public interface Logger {
    void log(String tag, int priority, String message, Throwable throwable);

    int getMinLevel();
}
