/*
 * Annotation meant for Kotlin type parameters. The empty Java target list forbids it on every Java
 * declaration, and it is kept in class files but not at runtime.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE_PARAMETER)
@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface TypeParameterAnnotation {

}
