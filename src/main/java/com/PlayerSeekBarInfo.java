/*
 * Immutable display values for a seek bar: the total time text, the position text and an int
 * progress. The constructor rejects null strings through RuntimeChecks, so hashCode can use both
 * without null checks. equals and hashCode compare all three fields.
 */
package com;

public final class PlayerSeekBarInfo {

   public final String totalTime;
   public final String timePosition;
   public final int progress;


   public final int getProgress() {
      return this.progress;
   }

   public final String getTimePosition() {
      return this.timePosition;
   }

   // 总时长
   public final String getTotalTime() {
      return this.totalTime;
   }

   public PlayerSeekBarInfo(String totalTime,
                            String timePosition, int progress) {
      super();
      RuntimeChecks.checkParameterIsNotNull(totalTime, "totalTime");
      RuntimeChecks.checkParameterIsNotNull(timePosition, "timePosition");

      this.totalTime = totalTime;
      this.timePosition = timePosition;
      this.progress = progress;
   }


   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlayerSeekBarInfo)) {
         return false;
      } else {
         PlayerSeekBarInfo info = (PlayerSeekBarInfo) other;
         if (!RuntimeChecks.areEqual(this.totalTime, info.totalTime)) {
            return false;
         } else if (!RuntimeChecks.areEqual(this.timePosition, info.timePosition)) {
            return false;
         } else {
            return this.progress == info.progress;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = this.totalTime.hashCode();
      // Example: string hashes 1 and 2 with progress 3 give (1 * 31 + 2) * 31 + 3 = 1026.
      result = 31 * (result * 31 + this.timePosition.hashCode()) + Integer.hashCode(this.progress);
      return result;
   }


   @Override
   public String toString() {
      return "PlayerSeekBarInfo(totalTime=" + this.totalTime + ", timePosition=" + this.timePosition + ", progress=" + this.progress + ')';
   }
}
