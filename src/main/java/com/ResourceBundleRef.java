/*
 * The annotation is kept in class files but is not visible through reflection at runtime. It may
 * be placed only on parameters, local variables and fields, and its required resourceBundle
 * element names the bundle.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Placed on fields, variables and parameters holding a string that corresponds to an entry in
 * the named resource bundle.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(value={ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD})
public @interface ResourceBundleRef {

    String resourceBundle();
}
