/*
 * Source-retained annotation grouping ordered int levels from 0 to 60, mostly in steps of 10, with
 * 35 between 30 and 40.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LevelDef {

    int LEVEL_NONE = 0;

    int LEVEL_LOW = 10;

    int LEVEL_MEDIUM_LOW = 20;

    int LEVEL_MEDIUM = 30;

    int LEVEL_MEDIUM_HIGH = 35;

    int LEVEL_HIGH = 40;

    int LEVEL_HIGHER = 50;

    int LEVEL_HIGHEST = 60;
}
