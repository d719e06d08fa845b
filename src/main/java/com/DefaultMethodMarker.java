/*
 * A member-less annotation kept at runtime and allowed on methods, restricted for Kotlin to
 * functions and properties. It carries a kotlin.u2bc message pointing to the -Xjvm-default modes
 * all or all-compatibility.
 */
package com;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

@AnnotationTargets(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY})
@Retention(RetentionPolicy.RUNTIME)
@kotlin.u2bc(message = "Switch to new -Xjvm-default modes: `all` or `all-compatibility`")
@Target({ElementType.METHOD})
@SinceKotlin(version = "1.2")
public @interface DefaultMethodMarker {
}
