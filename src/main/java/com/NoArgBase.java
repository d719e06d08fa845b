package com;

public abstract class NoArgBase {
    public NoArgBase(ConstructorMarker marker) {
        // The marker argument is ignored; this only delegates to the no-argument constructor.
        this();
    }

    public NoArgBase() {
    }
}
