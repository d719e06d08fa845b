/*
 * Runtime-retained meta-annotation that may only be put on annotation types. allowedTargets lists
 * the Kotlin AnnotationTarget kinds that the annotated annotation applies to.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@qg0
@AnnotationClassTarget(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface AnnotationClassTarget {
    AnnotationTarget[] allowedTargets();
}
