/*
 * Declares a runtime-retained type qualifier for non-null values, whose when element defaults to
 * ALWAYS. The nested validator classifies constants: null yields NEVER and every other value
 * yields ALWAYS.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type qualifier for values that must not be null; a null constant validates as NEVER.
 */
@Documented
@javax.annotation.meta.TypeQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Nonnull {

    javax.annotation.meta.When when() default javax.annotation.meta.When.ALWAYS;

    class NonnullValidator implements TypeQualifierValidator<Nonnull> {
        @Override
        public javax.annotation.meta.When forConstantValue(Nonnull annotation, Object value) {
            if (value == null)
                return javax.annotation.meta.When.NEVER;
            return javax.annotation.meta.When.ALWAYS;
        }
    }
}
