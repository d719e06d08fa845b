/*
 * Holds a tint color list and a blend mode, each paired with a flag that records whether it was
 * set; reset clears both values and both flags.
 */
package com;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintState {

    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public boolean hasTintList;

    public void reset() {
        tintList = null;
        hasTintList = false;
        tintMode = null;
        hasTintMode = false;
    }
}
