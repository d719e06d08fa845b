/*
 * Marker annotation for Kotlin type uses only. The empty Java target list keeps it off Java
 * declarations, and it is kept in class files but not at runtime.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Target(
   allowedTargets = {AnnotationTarget.TYPE}
)
@java.lang.annotation.Target({})
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface TypeOnlyAnnotation {
}
