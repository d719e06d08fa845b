package com;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

/**
 * Annotation to tell that passing/returning null is possible but then it should be handled
 */
@TypeQualifierSpec(when = When.MAYBE)
@Documented
@TypeQualifierNickname
@Retention(RetentionPolicy.RUNTIME)
public @interface MaybeNullable {
}
