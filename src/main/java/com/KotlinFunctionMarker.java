/*
 * Documented marker for methods only. It is kept in class files but not at runtime (binary
 * retention on the Kotlin side), and is marked as available since 1.4.
 */
package com;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;
import kotlin.SinceKotlin;

@AllowedTargets(
    allowedTargets = AnnotationTarget.FUNCTION
)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
@kotlin.annotation.Retention(
    AnnotationRetention.BINARY
)
@MustBeDocumented
@SinceKotlin(
    version = "1.4"
)
public @interface KotlinFunctionMarker {
}
