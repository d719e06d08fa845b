/*
 * Layout modifier node that keeps a line, a before distance and an after distance. It passes them,
 * with the scope, measurable and constraints, to AlignmentLineKt.ʻ and returns whatever that
 * produces.
 */
package com;

import androidx.compose.foundation.layout.AlignmentLineKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.node.LayoutModifierNode;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Layout node that offsets its content by the given distances before and after an alignment line.
 */
public final class AlignmentLinePaddingNode extends Modifier.Node implements LayoutModifierNode {
    public ContentHolder line;
    public float before;
    public float after;

    /**
     * Forwards to the three-argument constructor and ignores the marker argument.
     */
    public AlignmentLinePaddingNode(ContentHolder contentHolder, float f, float f2, DefaultConstructorMarker defaultConstructorMarker) {
        this(contentHolder, f, f2);
    }

    @Override
    public MeasuredContent ʽ(MeasureScope receiver, MeasurableLayout measurable, long childConstraints) {
        return AlignmentLineKt.ʻ(receiver, this.line, this.before, this.after, measurable, childConstraints);
    }

    /**
     * The setters only replace a field; the new value is used the next time ʽ runs, and nothing
     * here requests a new measurement.
     */
    public final void setAfter(float f) {
        this.after = f;
    }

    public final void setLine(ContentHolder contentHolder) {
        this.line = contentHolder;
    }

    public final void setBefore(float f) {
        this.before = f;
    }

    public AlignmentLinePaddingNode(ContentHolder contentHolder, float f, float f2) {
        this.line = contentHolder;
        this.before = f;
        this.after = f2;
    }
}
