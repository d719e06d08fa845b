/*
 * Marker annotation for methods and constructors, kept in class files but not at run time, with
 * matching Kotlin targets and binary retention so both languages apply it alike.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Target(allowedTargets = { AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR })
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR })
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface MethodMarker {
}
