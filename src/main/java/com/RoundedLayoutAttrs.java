/*
 * Holds the styleable data for a rounded layout: an array of nine attribute ids and, for each
 * attribute, its index in that array.
 */
package com;

public abstract class RoundedLayoutAttrs {
	/**
	 * Each constant is a position in RoundedLayout; for example rlRoundTopLeft, 3, selects the
	 * fourth id.
	 */
	public static int RoundedLayout_rlRoundAsCircle = 0x0;
	public static int RoundedLayout_rlRoundBottomLeft = 0x1;
	public static int RoundedLayout_rlRoundBottomRight = 0x2;
	public static int RoundedLayout_rlRoundTopLeft = 0x3;
	public static int RoundedLayout_rlRoundTopRight = 0x4;
	public static int RoundedLayout_rlRoundedCornerRadius = 0x5;
	public static int RoundedLayout_rlRoundingBorderColor = 0x6;
	public static int RoundedLayout_rlRoundingBorderWidth = 0x7;
	public static int RoundedLayout_rlRoundingElevation = 0x8;
	public static int[] RoundedLayout = {2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662};
}
