/*
 * A runtime-retained annotation that carries one required name string. Its empty Java target list
 * permits no declaration sites, while its AnnotationTargets entry lists TYPE.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;
import kotlin.SinceKotlin;

@ClassMarker3
@AnnotationTargets(allowedTargets = {AnnotationTarget.TYPE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@SinceKotlin(version = "1.1")
public @interface LibraryName {
    String name();
}
