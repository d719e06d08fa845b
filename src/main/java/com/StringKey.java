/*
 * Annotation carrying one string value. With no retention given, it is kept in class files only.
 */
package com;

public @interface StringKey {
    String value();
}
