/*
 * Abstract base whose marker-taking constructor ignores the marker and runs the no-argument
 * constructor.
 */
package com;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NoArgBase {
    public NoArgBase(DefaultConstructorMarker marker) {
        this();
    }

    public NoArgBase() {
    }
}
