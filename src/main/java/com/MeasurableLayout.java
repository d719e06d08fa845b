/*
 * Extends DensityProvider with measure, which takes its constraints as one long.
 */
package com;

public interface MeasurableLayout extends DensityProvider {
    androidx.compose.ui.layout.u2ce measure(long constraints);
}
