/*
 * Lets callers add and remove listeners for multi-window mode changes.
 */
package com;

public interface MultiWindowListenerHost {
   void addOnMultiWindowModeChangedListener(Consumer listener);

   void removeOnMultiWindowModeChangedListener(Consumer listener);
}
