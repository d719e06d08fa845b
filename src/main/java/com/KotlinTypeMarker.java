/*
 * Source-only marker annotation: the empty Java @Target keeps it off Java declarations, the Kotlin
 * target list allows only TYPE, and both retentions discard it after compilation.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@AnnotationTargets(allowedTargets = AnnotationTarget.TYPE)
@Retention(RetentionPolicy.SOURCE)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface KotlinTypeMarker {}
