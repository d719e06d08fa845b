/*
 * Marks a field with an ObligationPolicy. SOURCE retention drops the annotation at compile time,
 * so it cannot be read at runtime.
 */
package ru.belrolia.riadata.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface FieldInfo {
    ObligationPolicy value();

    public enum ObligationPolicy {
        OPTIONAL,
        OBLIGATORY,
        OBLIGATORY_SMT_PRESENT
    }
}
