package com;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Marker for functions, kept in the class files.
 */
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FUNCTION)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface FunctionOnlyMarker {
}
