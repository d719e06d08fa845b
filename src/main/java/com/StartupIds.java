/*
 * Holds one mutable integer resource id named for androidx startup.
 */
package com;

public abstract class StartupIds {
    public static int androidx_startup = 2131951769;
}
