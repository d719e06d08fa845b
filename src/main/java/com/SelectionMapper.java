/*
 * Converts packed positions between two optional NodeCoordinates, origin and target, and checks
 * them against a LayoutResult. mapOffset clamps an offset into bounds computed from the pair. The
 * two map methods convert in one direction or the other, but only when both coordinates are
 * non-null and attached; otherwise they return the input unchanged. isInBounds and mapToLine chain
 * clamping and origin-to-target conversion before they query the layout.
 */
package com;

public final class SelectionMapper {
   public final LayoutResult layout;
   public NodeCoordinates origin;
   public NodeCoordinates target;

   public SelectionMapper(LayoutResult layout, NodeCoordinates origin, NodeCoordinates target) {
      this.layout = layout;
      this.origin = origin;
      this.target = target;
   }

   public LayoutResult getLayout() {
      return this.layout;
   }

   public NodeCoordinates getOrigin() {
      return this.origin;
   }

   public void setOrigin(NodeCoordinates origin) {
      this.origin = origin;
   }

   public NodeCoordinates getTarget() {
      return this.target;
   }

   public void setTarget(NodeCoordinates target) {
      this.target = target;
   }

   /**
    * Clamps, converts from origin to target, and picks the layout line at y. It then requires x to
    * lie between that line's start and end, both inclusive.
    */
   public boolean isInBounds(long offset) {
      long position = this.mapOriginToTarget(this.mapOffset(offset));
      // Packed position: x in the high 32 bits, y in the low 32 bits.
      int line = this.layout.getLineForVerticalPosition(Float.intBitsToFloat((int)(position & 0xffffffffL)));
      return Float.intBitsToFloat((int)(position >> 32)) >= this.layout.getLineStart(line) && Float.intBitsToFloat((int)(position >> 32)) <= this.layout.getLineEnd(line);
   }

   /**
    * The result is layout.getOffsetForPosition of the converted position; clamping, when
    * requested, runs before the conversion.
    */
   public int mapToLine(long offset, boolean coerceInBounds) {
      if (coerceInBounds) {
         offset = mapOffset(offset);
      }

      offset = mapOriginToTarget(offset);
      return this.layout.getOffsetForPosition(offset);
   }

   /**
    * Bit 2 of defaultsMask replaces coerceInBounds with true. For example, mask 2 with false still
    * clamps, while mask 0 keeps false.
    */
   public static int mapToLine$default(SelectionMapper mapper, long offset, boolean coerceInBounds, int defaultsMask, Object marker) {
      if ((defaultsMask & 2) != 0) {
         coerceInBounds = true;
      }

      return mapper.mapToLine(offset, coerceInBounds);
   }

   // Clamps the offset into the bounds between target and origin; zero bounds when they are not available.
   public final long mapOffset(long offset) {
      NodeCoordinates originCoordinates = this.origin;
      Bounds bounds;
      if (originCoordinates != null) {
         if (originCoordinates.isAttached()) {
            NodeCoordinates targetCoordinates = this.target;
            bounds = null;
            if (targetCoordinates != null) {
               bounds = NodeCoordinates.boundsOf$default(targetCoordinates, originCoordinates, false, 2, null);
            }
         } else {
            bounds = Bounds.Companion.getZero();
         }

         // An attached origin with a null target leaves bounds null here, and this check turns
         // that into zero bounds.
         if (bounds == null) {
            bounds = Bounds.Companion.getZero();
         }
      } else {
         bounds = Bounds.Companion.getZero();
      }

      return OffsetUtils.coerceInRange(offset, bounds);
   }

   /**
    * Calls origin.localPositionOf(target, offset) only when both are attached; a null or detached
    * target returns the offset unchanged.
    */
   public final long mapOriginToTarget(long offset) {
      NodeCoordinates originCoordinates = this.origin;
      if (originCoordinates != null && originCoordinates.isAttached()) {
         NodeCoordinates targetCoordinates = this.target;
         if (targetCoordinates == null || !targetCoordinates.isAttached()) {
            targetCoordinates = null;
         }

         if (targetCoordinates != null) {
            offset = originCoordinates.localPositionOf(targetCoordinates, offset);
         }
      }

      return offset;
   }

   /**
    * Reverse direction: target.localPositionOf(origin, offset), under the same attachment rule.
    */
   public final long mapTargetToOrigin(long offset) {
      NodeCoordinates originCoordinates = this.origin;
      if (originCoordinates != null && originCoordinates.isAttached()) {
         NodeCoordinates targetCoordinates = this.target;
         if (targetCoordinates == null || !targetCoordinates.isAttached()) {
            targetCoordinates = null;
         }

         if (targetCoordinates != null) {
            offset = targetCoordinates.localPositionOf(originCoordinates, offset);
         }
      }

      return offset;
   }

   /**
    * Bit 2 of defaultsMask drops origin and bit 4 drops target. With mask 6 both are null, so
    * mapOffset clamps to zero bounds and both conversions pass offsets through.
    */
   public SelectionMapper(LayoutResult layout, NodeCoordinates origin, NodeCoordinates target, int defaultsMask, DefaultArgsMarker marker) {
      this(layout, (defaultsMask & 2) != 0 ? null : origin, (defaultsMask & 4) != 0 ? null : target);
   }
}
