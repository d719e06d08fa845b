/*
 * Marker annotation with no members, kept at runtime so it can be read through reflection.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface RuntimeAnnotation {

}
