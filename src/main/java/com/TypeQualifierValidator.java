package com;

import java.lang.annotation.Annotation;

/**
 * Interface for validator of type qualifier
 */
public abstract interface TypeQualifierValidator<A extends Annotation> {

    /**
     * Given the qualified type of an expression, return the most precise when clause that the
     * constant value conforms to.
     *
     * @param value the constant value, or null to denote the null constant
     *
     * @return the most precise @When value satisfied by the value
     */
    @Nonnull
    javax.annotation.meta.When forConstantValue(@Nonnull A qualifierqualifierArgument, Object value);
}
