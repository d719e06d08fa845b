/*
 * Immutable description of a ripple indication: an enabled flag, a radius, an optional color
 * producer and a fixed color. create builds a DelegatingThemeAwareRippleNode from these fields.
 * equals and hashCode compare the same four fields, so two elements with equal settings compare
 * equal.
 */
package com;

import androidx.compose.material3.DelegatingThemeAwareRippleNode;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.node.DelegatableNode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RippleElement implements IndicationNodeFactory {

    public final boolean enabled;
    public final float radius;
    /**
     * Optional color producer; when it is null, create falls back to the fixed color field.
     */
    public final ColorProducer alpha;
    public final long color;

    public RippleElement(boolean enabled, float radius, long color) {
        this(enabled, radius, null, color);
    }

    public RippleElement(boolean enabled, float radius, ColorProducer colorProducer, long color) {
        this.enabled = enabled;
        this.radius = radius;
        this.alpha = colorProducer;
        this.color = color;
    }

    /**
     * The constructor taking a DefaultConstructorMarker only delegates to the three-argument one,
     * which leaves the producer null.
     */
    public RippleElement(boolean enabled, float radius, long color, DefaultConstructorMarker defaultConstructorMarker) {
        this(enabled, radius, color);
    }

    public static final long colorOf(RippleElement element) {
        return element.color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleElement)) {
            return false;
        }
        RippleElement rippleElement = (RippleElement) obj;
        if (this.enabled == rippleElement.enabled) {
            // Radius and color go through Dp and Color value comparisons. The producer uses
            // null-safe equals, so two null producers match.
            if (!Dp.equalsImpl0(this.radius, rippleElement.radius)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.alpha, rippleElement.alpha)) {
                return false;
            }
            return Color.equalsImpl0(this.color, rippleElement.color);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the same fields that equals uses, with a null
        // producer contributing 0.
        int i = (((Boolean.hashCode(this.enabled) * 31) + Dp.hashCodeImpl(this.radius)) * 31) + (this.alpha != null ? this.alpha.hashCode() : 0);
        return ( i * 31) + Color.hashCodeImpl(this.color);
    }

    @Override
    public DelegatableNode create(InteractionSource interactionSource) {
        // Without a producer, the node gets one that always returns this element's color through
        // colorOf.
        ColorProducer colorProducer = this.alpha == null ? new ColorProducer() {
            @Override
            public final long invoke() {
                return RippleElement.colorOf(RippleElement.this);
            }
        } : this.alpha;
        return new DelegatingThemeAwareRippleNode(interactionSource,
                this.enabled, this.radius, colorProducer, null);
    }
}
