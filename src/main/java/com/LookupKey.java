/*
 * Annotation carrying one string value on fields or methods, kept in class files but not visible
 * through reflection at runtime.
 */
package com;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface LookupKey {

  String value();
}
