package com;

/**
 * Линейная интерполяция тени: цвет, смещение и радиус размытия интерполируются по отдельности.
 */
public abstract class TripleLerp {

    /**
     * Both shadows must be non-null; color, offset and blur radius all use the same fraction.
     */
    public static final Shadow lerp(Shadow start, Shadow stop, float fraction) {
        return new Shadow(ColorKt.lerp(start.getColor(), stop.getColor(), fraction),
                OffsetKt.lerp(start.getOffset(), stop.getOffset(), fraction),
                MathHelpersKt.lerp(start.getBlurRadius(), stop.getBlurRadius(), fraction), null);
    }
}
