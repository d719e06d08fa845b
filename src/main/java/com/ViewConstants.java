/*
 * Non-instantiable holder with no members; its private constructor prevents creating instances.
 */
package com;

public final class ViewConstants {

    private ViewConstants() {
    }

}
