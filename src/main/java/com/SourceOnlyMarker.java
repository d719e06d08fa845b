/*
 * Marker annotation kept in source only, so it never reaches compiled classes.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyMarker {
}
