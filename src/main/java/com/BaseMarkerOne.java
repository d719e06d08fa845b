/*
 * Empty abstract marker class.
 */
package com;

public abstract class BaseMarkerOne {}
