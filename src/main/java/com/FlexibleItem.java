/*
 * Marker interface that adds no members to SelectableItem.
 */
package com;

public interface FlexibleItem<VH extends eu.davidea.viewholders.u2bc> extends SelectableItem<VH> {
}
