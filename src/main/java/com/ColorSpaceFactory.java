/*
 * Passes its seven arguments, in the order received, to the platform's RGB transfer-parameters
 * constructor.
 */
package com;

import android.graphics.ColorSpace;

public abstract class ColorSpaceFactory {
    public static ColorSpace.Rgb.TransferParameters createTransferParameters(double g, double a, double b, double c, double d, double e, double f) {
        return new ColorSpace.Rgb.TransferParameters(g, a, b, c, d, e, f);
    }
}
