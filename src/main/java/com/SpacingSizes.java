/*
 * Integer spacing constants from 0 to 60 in steps of 10.
 */
package com;

public @interface SpacingSizes {
    int SPACING_0 = 0;
    int SPACING_10 = 10;
    int SPACING_20 = 20;
    int SPACING_30 = 30;
    int SPACING_40 = 40;
    int SPACING_50 = 50;
    int SPACING_60 = 60;
}
