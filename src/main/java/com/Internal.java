package com;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a value that is meant for the app's own use and not shown to the reader.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
