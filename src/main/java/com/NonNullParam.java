/*
 * Runtime-retained annotation that, through TypeQualifierDefault, applies the Nonnull
 * qualifier by default to parameters within the annotated scope.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;

@Nonnull
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierDefault({ElementType.PARAMETER})
public @interface NonNullParam {
}
