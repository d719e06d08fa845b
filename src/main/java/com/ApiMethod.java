package com;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a static member that other parts of the app call as an entry point.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ApiMethod {
}
