/*
 * Holds no fields or methods; only the private constructor is declared.
 */
package com;

/**
 * StaticConstants is a non-instantiable class.
 */
public final class StaticConstants {
    private StaticConstants() {
        /* intended to be no-op */
    }

}
