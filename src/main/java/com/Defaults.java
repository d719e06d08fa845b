/*
 * Abstract holder of a static prepare method whose body is empty.
 */
package com;

public abstract class Defaults {

    public static void prepare() {
    }
}
