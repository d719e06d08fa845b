/*
 * Final class that exposes one instance, created when the class loads, through a static field.
 */
package com;

public final class SharedInstance {
    public static final SharedInstance instance = new SharedInstance();
}
