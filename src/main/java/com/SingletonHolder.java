/*
 * Holds one shared instance of an otherwise empty final class.
 */
package com;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
