/*
 * Runtime-kept parameter annotation whose check is done by IntArrayConstraintValidator, with
 * ints() carrying the int values attached to each use.
 */
package com;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Constraint annotation for int...
 */
@Constraint(
		IntArrayConstraintValidator.class
)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface IntArrayConstraint {
	// Required element: every use must list the ints.
	int[] ints();
}
