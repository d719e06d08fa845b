/*
 * Keeps the bonuspack_bubble layout value in a public, reassignable static int.
 */
package com;

public abstract class BubbleIds {

    public static int bonuspack_bubble = R.layout.bonuspack_bubble;

}
