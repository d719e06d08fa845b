/*
 * Six static int slots that read as 0 until assigned and can be reassigned at any time.
 */
package com;

public abstract class IntConstants {

    public static int VALUE_1;
    public static int VALUE_2;
    public static int VALUE_3;
    public static int VALUE_4;
    public static int VALUE_5;
    public static int VALUE_6;
}
