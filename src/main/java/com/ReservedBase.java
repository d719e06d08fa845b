/*
 * Empty abstract class; it declares no fields, methods or constructors.
 */
package com;

public abstract class ReservedBase {

}
