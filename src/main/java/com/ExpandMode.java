/*
 * Source-only int constants 0 to 3 for expand modes, used as plain ints.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ExpandMode {
    int NONE = 0;
    int SINGLE = 1;
    int MULTI = 2;
    int LAST = 3;
}
