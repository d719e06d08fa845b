/*
 * Declares a runtime-retained type qualifier that marks values as regular expressions, with a
 * validator that checks constant values.
 */
package com;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.annotation.meta.When;

@Syntax("RegEx")
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierNickname
public @interface RegExPattern {
    When when() default When.ALWAYS;

    class RegExValidator implements TypeQualifierValidator<RegExPattern> {
        @Override
        public When forConstantValue(RegExPattern annotation, Object value) {
            // Non-strings never qualify, and a string qualifies only if Pattern.compile accepts
            // it. So "a(b" yields NEVER and "a+b" yields ALWAYS.
            if (!(value instanceof String)) return When.NEVER;
            try {
                Pattern.compile((String) value);
            } catch (PatternSyntaxException e) {
                return When.NEVER;
            }
            return When.ALWAYS;
        }
    }
}
