/*
 * Resizes the lines covered by a text span to a fixed height, lineHeight rounded up. The
 * difference is split between the top and bottom of the line according to topRatio. chooseHeight
 * runs for each line. On the first line with usable metrics it calls computeHeights, which caches
 * target and adjusted ascent and descent in the mutable fields. Every later line reuses those
 * cached values. alignMode flags decide whether a shorter target is ignored (fit), clamped (keep)
 * or applied (expand). getExtraTop and getExtraBottom report how far the span's outer edges grew
 * beyond the font's own metrics.
 */
package com;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RatioLineHeightSpan implements LineHeightSpan {
    public final boolean keepAscent;
    public final float lineHeight;
    public final boolean keepDescent;
    public final float topRatio;
    public final int spanStart;
    public final int spanEnd;
    /**
     * Bit flags, tested with LayoutFlags.Modes.matches against the fit, expand and keep modes.
     */
    public final int alignMode;

    /**
     * Results cached by computeHeights. Only adjustedAscent is checked for the MIN_VALUE sentinel
     * that marks them as not yet computed.
     */
    public int extraTop;
    public int extraBottom;
    public int adjustedAscent;
    public int adjustedDescent;
    public int targetAscent;
    public int targetDescent;

    public RatioLineHeightSpan(float lineHeight, int spanStart, int spanEnd, boolean keepAscent, boolean keepDescent, float topRatio, int alignMode) {
        this.lineHeight = lineHeight;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.keepAscent = keepAscent;
        this.keepDescent = keepDescent;
        this.topRatio = topRatio;
        this.alignMode = alignMode;
        this.adjustedAscent = Integer.MIN_VALUE;
        this.targetAscent = Integer.MIN_VALUE;
        this.targetDescent = Integer.MIN_VALUE;
        this.adjustedDescent = Integer.MIN_VALUE;

        // -1 is a sentinel: computeHeights then takes the ratio from the font's ascent share of
        // its height.
        boolean ok = ((0.0f <= topRatio && topRatio <= 1.0f) || topRatio == -1.0f);
        if (!ok) {
            Preconditions2.check("topRatio should be in [0..1] range or -1");
        }
    }

    /**
     * Ignores marker and delegates, so the topRatio check still runs.
     */
    public RatioLineHeightSpan(float lineHeight, int spanStart, int spanEnd, boolean keepAscent, boolean keepDescent, float topRatio, int alignMode, DefaultConstructorMarker marker) {
        this(lineHeight, spanStart, spanEnd, keepAscent, keepDescent, topRatio, alignMode);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        // Metrics with no height are left as they are, and nothing is cached from them.
        if (FontMetricsUtils.getHeight(fm) <= 0) return;

        boolean startsSpan = start == this.spanStart;
        boolean endsSpan = end == this.spanEnd;
        // The whole span sits on this line and both edges are kept: leave the metrics untouched
        if (startsSpan && endsSpan && this.keepAscent && this.keepDescent && !LayoutFlags.Modes.matches(this.alignMode, LayoutFlags.Modes.modeSet.keepMode())) {
            return;
        }

        // Computed once from the first usable line's metrics, then reused. A later line in a
        // different font still gets the same ascent and descent.
        if (this.adjustedAscent == Integer.MIN_VALUE) {
            computeHeights(fm);
        }
        // Only the span's first line takes the adjusted ascent and only its last takes the
        // adjusted descent. Inner lines use the targets, so keepAscent and keepDescent affect only
        // the span's outer edges.
        fm.ascent = startsSpan ? this.adjustedAscent : this.targetAscent;
        fm.descent = endsSpan ? this.adjustedDescent : this.targetDescent;
    }

    public final void computeHeights(Paint.FontMetricsInt fm) {
        int originHeight = FontMetricsUtils.getHeight(fm);
        // Example: if getHeight gives 25, lineHeight is 30.2 and topRatio is 0.5, then
        // targetHeight is 31, delta is 6 and addTop is 3. With descent 5, targetDescent is 8 and
        // targetAscent is 8 - 31 = -23.
        int targetHeight = (int) ((float) Math.ceil(this.lineHeight));
        int delta = targetHeight - originHeight;

        // Fit mode never shrinks a line: when the font is already at least as tall as the target,
        // its metrics stay and no extra space is reported.
        if (LayoutFlags.Modes.matches(this.alignMode, LayoutFlags.Modes.modeSet.fitMode()) && delta <= 0) {
            this.targetAscent = fm.ascent;
            this.targetDescent = fm.descent;
            this.adjustedAscent = fm.ascent;
            this.adjustedDescent = fm.descent;
            this.extraTop = 0;
            this.extraBottom = 0;
            return;
        }

        float r = this.topRatio;
        if (r == -1.0f) {
            // Example: ascent -20 with height 25 gives 0.8.
            r = Math.abs((float) fm.ascent) / FontMetricsUtils.getHeight(fm);
        }

        int addTop;
        if (delta <= 0) {
            addTop = (int) ((float) Math.ceil(r * (float) delta));
        } else {
            addTop = (int) ((float) Math.ceil(((float) 1 - r) * (float) delta));
        }

        this.targetDescent = fm.descent + addTop;
        this.targetAscent = this.targetDescent - targetHeight;

        // Shrinking outside expand mode: only keep mode sets adjusted values, clamping each edge
        // between the font value and the target. Otherwise the adjusted values and extras are left
        // unchanged.
        if (!(LayoutFlags.Modes.matches(this.alignMode, LayoutFlags.Modes.modeSet.expandMode())) && delta < 0) {
            if (LayoutFlags.Modes.matches(this.alignMode, LayoutFlags.Modes.modeSet.keepMode())) {
                this.adjustedAscent = this.keepAscent ? Math.max(fm.ascent, this.targetAscent) : Math.min(fm.ascent, this.targetAscent);
                this.adjustedDescent = this.keepDescent ? Math.min(fm.descent, this.targetDescent) : Math.max(fm.descent, this.targetDescent);
                this.extraTop = 0;
                this.extraBottom = 0;
            }
            return;
        }

        this.adjustedAscent = this.keepAscent ? fm.ascent : this.targetAscent;
        this.adjustedDescent = this.keepDescent ? fm.descent : this.targetDescent;
        // Positive values mean the edge moved outward. For the example above with both keep flags
        // false, extraTop is -20 - (-23) = 3 and extraBottom is 8 - 5 = 3.
        this.extraTop = fm.ascent - this.adjustedAscent;
        this.extraBottom = this.adjustedDescent - fm.descent;
    }

    /**
     * Builds a fresh span over start..end with keepAscent replaced by startsHere; its cached
     * heights start at the sentinel again.
     */
    public final RatioLineHeightSpan copyWith(int start, int end, boolean startsHere) {
        return new RatioLineHeightSpan(this.lineHeight, start, end, startsHere, this.keepDescent, this.topRatio, this.alignMode, null);
    }

    public final int getExtraTop() {
        return this.extraTop;
    }

    public final int getExtraBottom() {
        return this.extraBottom;
    }

    public final int getAlignMode() {
        return this.alignMode;
    }

    public final boolean isKeepAscent() {
        return this.keepAscent;
    }

    public final boolean isKeepDescent() {
        return this.keepDescent;
    }

}
