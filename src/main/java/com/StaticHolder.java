/*
 * Empty final class whose private constructor blocks instantiation, leaving nothing to use.
 */
package com;

public final class StaticHolder {
    private StaticHolder() {
    }
}
