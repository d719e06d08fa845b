package com;

/**
 * Common base of the app's helper objects that Koin hands out (the permission helper).
 */
public abstract class HelperBase {
}
