/*
 * Lets an object report, through isEnabled, whether it is enabled.
 */
package com;

public interface Enablable {

    boolean isEnabled();
}
