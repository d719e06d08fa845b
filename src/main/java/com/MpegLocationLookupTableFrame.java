/*
 * Holds the fields of an MPEG location lookup table frame, registered under the "MLLT" id with the
 * parent class. The two deviation arrays are stored as passed in, not copied, so later changes to
 * them change equals and hashCode results.
 */
package com;

import java.util.Arrays;

public final class MpegLocationLookupTableFrame extends NamedValue {

   public final int mpegFramesBetweenReferences;
   public final int bytesBetweenReferences;
   public final int millisecondsBetweenReferences;
   public final int[] bytesDeviations;
   public final int[] millisecondsDeviations;

   public MpegLocationLookupTableFrame(int mpegFramesBetweenReferences, int bytesBetweenReferences, int millisecondsBetweenReferences, int[] bytesDeviations, int[] millisecondsDeviations) {
      super("MLLT");
      this.mpegFramesBetweenReferences = mpegFramesBetweenReferences;
      this.bytesBetweenReferences = bytesBetweenReferences;
      this.millisecondsBetweenReferences = millisecondsBetweenReferences;
      this.bytesDeviations = bytesDeviations;
      this.millisecondsDeviations = millisecondsDeviations;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && MpegLocationLookupTableFrame.class == other.getClass()) {
         MpegLocationLookupTableFrame frame = (MpegLocationLookupTableFrame) other;
         // The arrays are compared by content, and two null arrays count as equal.
         return this.mpegFramesBetweenReferences == frame.mpegFramesBetweenReferences && this.bytesBetweenReferences == frame.bytesBetweenReferences && this.millisecondsBetweenReferences == frame.millisecondsBetweenReferences && Arrays.equals(this.bytesDeviations, frame.bytesDeviations) && Arrays.equals(this.millisecondsDeviations, frame.millisecondsDeviations);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // The standard 17/31 scheme, with arrays hashed by content to match equals.
      int result = 17;
      result = 31 * result + this.mpegFramesBetweenReferences;
      result = 31 * result + this.bytesBetweenReferences;
      result = 31 * result + this.millisecondsBetweenReferences;
      result = 31 * result + Arrays.hashCode(this.bytesDeviations);
      result = 31 * result + Arrays.hashCode(this.millisecondsDeviations);
      return result;
   }
}
