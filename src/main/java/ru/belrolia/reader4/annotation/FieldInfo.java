/*
 * Source-only annotation that marks a data field as optional, always required, or required only
 * when related data is also present.
 */
package ru.belrolia.reader4.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention means the compiler drops this annotation, so it documents fields but cannot be
 * read through reflection at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface FieldInfo {
    enum ObligationPolicy {
        /**
         * field may not exist
         */
        OPTIONAL,
        /**
         * field should be provided unconditionally
         */
        OBLIGATORY,
        /**
         * field should be provided only if some related data is also provided
         */
        OBLIGATORY_SMT_PRESENT,
    }

    ObligationPolicy value();
}
