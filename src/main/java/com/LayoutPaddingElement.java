/*
 * Compose modifier element that carries one horizontal alignment into a u2c9 node: create builds
 * the node from it, and update passes it to an existing node through updateNode. Two elements are
 * equal when their alignments are equal, and the hash comes from the alignment, so equal elements
 * hash alike.
 */
package com;

import androidx.compose.ui.Modifier;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.Alignment;

/**
 * Modifier element that passes an alignment to its layout node.
 */
public final class LayoutPaddingElement extends ModifierElement {
  public final Alignment.Horizontal paddingValues;

  public LayoutPaddingElement(Alignment.Horizontal paddingValues) {
    this.paddingValues = paddingValues;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) return true;
    LayoutPaddingElement otherModifierElement =
        other instanceof LayoutPaddingElement ? (LayoutPaddingElement) other : null;
    if (otherModifierElement == null) return false;

    return Intrinsics.areEqual(this.paddingValues, otherModifierElement.paddingValues);
  }

  @Override
  public int hashCode() {
    return paddingValues.hashCode();
  }

  @Override
  public void update(Modifier.u2bd node) {
      // The cast assumes the node was built by create.
      this.updateNode((androidx.compose.foundation.layout.u2c9) node);
  }

  @Override
  public androidx.compose.foundation.layout.u2c9 create() {
      return new androidx.compose.foundation.layout.u2c9(paddingValues);
  }

  public void updateNode(androidx.compose.foundation.layout.u2c9 node) {
      node.ˆי(paddingValues);
  }
}
