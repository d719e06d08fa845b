/*
 * Empty abstract class that declares no members or behaviour.
 */
package com;

public abstract class ReservedBaseClass {}
