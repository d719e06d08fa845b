/*
 * Holds a shared nullable enabled flag and one Placeholder instance, made through the marker
 * constructor, which just delegates to the no-argument one.
 */
package ru.belrolia.reader4.util.geo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class GeoSettings {

    public static final class Placeholder {
        public Placeholder() {}
        public Placeholder(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static Boolean enabled;

    public static final Placeholder EMPTY = new Placeholder((DefaultConstructorMarker) null);
}
