/*
 * Helper of type ALIGN_VERTICALLY. For every reference it holds, it resolves the
 * ConstraintReference, calls ᵔ on it, and sets two pairs of constraints from whichever inherited
 * targets are present.
 */
package com;

import androidx.constraintlayout.core.state.ConstraintReference;
import androidx.constraintlayout.core.state.State;

public class VerticalAlignHelper extends androidx.constraintlayout.core.state.u2beu2c6u2c6u2c6u2be {
    private float verticalBias = 0.5f;

    public VerticalAlignHelper(State state) {
        super(state, State.Helper.ALIGN_VERTICALLY);
    }

    @Override
    public void ʾˆˆˆʾ() {
        for (Object reference : ʻˉ) {
            ConstraintReference constraintReference = ʻˆ.ʾ(reference);
            constraintReference.ᵔ();
            // ˏˏ takes precedence over ˎˎ, and ˑˑ over ᵔᵔ; when neither of a pair is set, State.ˊ
            // is used.
            if (ˏˏ != null) {
                constraintReference.ʼʻ(ˏˏ);
            } else if (ˎˎ != null) {
                constraintReference.ʻﾞ(ˎˎ);
            } else {
                constraintReference.ʼʻ(State.ˊ);
            }
            if (ˑˑ != null) {
                constraintReference.י(ˑˑ);
            } else if (ᵔᵔ != null) {
                constraintReference.ˑ(ᵔᵔ);
            } else {
                constraintReference.ˑ(State.ˊ);
            }
            // The bias is passed on only when it differs from 0.5f.
            if (verticalBias != 0.5f)
                constraintReference.ʼˈ(verticalBias);
        }
    }
}
