/*
 * Type-qualifier annotation for String values that must match a regular expression. Its nested
 * checker compiles the pattern with the given flags and tests a constant value against it.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

import javax.annotation.meta.TypeQualifier;
import javax.annotation.meta.When;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifier(applicableTo = String.class)
public @interface PatternMatch {

   @RegExPattern
   String value();

   int flags() default 0;

   public static class PatternChecker implements TypeQualifierValidator<PatternMatch> {
      @Override
      public When forConstantValue(PatternMatch annotation, Object value) {
        // matches() needs the whole string to match, not just a part of it. The pattern is
        // compiled again on every call, and the cast throws if value is not a String.
        return Pattern.compile(annotation.value(), annotation.flags()).matcher((String)value).matches() ? When.ALWAYS : When.NEVER;
      }
   }
}
