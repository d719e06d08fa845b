/*
 * Groups empty marker annotations for values and declarations. None declares members, a @Retention
 * or a @Target, so each gets the default class retention, cannot be read by reflection at runtime,
 * and fits most declarations.
 */
package com;

public class SupportAnnotations {
    public @interface ActivityResult {
    }

    public @interface BooleanValue {
    }

    public @interface CallbackMarker {
    }

    public @interface ClassMarker {
    }

    public @interface CursorQuery {
    }

    public @interface DaoMarker {
    }

    public @interface ColorValue {
    }

    public @interface DimenValue {
    }

    public @interface FloatRange {
    }

    public @interface IntRange {
    }

    public @interface ImageResource {
    }

    public @interface LongValue {
    }

    public @interface ParcelField {
    }

    public @interface RequiresApiLevel {
    }

    public @interface StringValue {
    }
}
