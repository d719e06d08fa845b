/*
 * Adds objects to and removes them from the default EventBus. Null targets are ignored and
 * isRegistered is checked first, so repeated calls do nothing.
 */
package com;
import de.greenrobot.event.EventBus;

public abstract class ObjectRegistration {
   public static final void register(Object target) {
      // Any exception here is swallowed, so callers cannot tell whether registration failed.
      try {
         if (target != null && !EventBus.getDefault().isRegistered(target)) {
            EventBus.getDefault().register(target);
         }
      } catch (Exception e) {
      }

   }

   public static final void unregister(Object target) {
      if (target != null) {
         if (EventBus.getDefault().isRegistered(target)) {
            try {
               EventBus.getDefault().unregister(target);
            } catch (Exception e) {
            }

         }
      }
   }
}
