/*
 * Routes exit to System.exit, which ends the running process, and returns the process's standard
 * output stream from getOut.
 */
package com;

import java.io.PrintStream;

/**
 * Default {@link ProcessControl} implementation that forwards the calls to
 * {@link System#exit(int)}.
 */
public class SystemStreams implements ProcessControl {

    @Deprecated
    @Override
    public void exit(final int status) {
        System.exit(status);
    }

    @Override
    public PrintStream getOut() {
        return System.out;
    }
}
