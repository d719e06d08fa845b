/*
 * Empty abstract class that declares no members of its own.
 */
package com;

public abstract class EmptyHolder2 {
}
