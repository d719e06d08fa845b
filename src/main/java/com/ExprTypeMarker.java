/*
 * Marker interface that adds no methods to BaseCallback.
 */
package com;

public interface ExprTypeMarker extends BaseCallback {
}
