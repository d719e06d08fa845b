/*
 * Adapts a Kotlin one-argument function taking a Boolean into a call on a settable pointer filter,
 * and does nothing until that filter has been set.
 */
package com;

import androidx.compose.ui.input.pointer.PointerInteropFilter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActiveStateCallback implements Function1 {
   public PointerInteropFilter pointerFilter;

   @Override
   public Object invoke(Object value) {
      // The cast and unboxing mean a null or non-Boolean argument throws here.
      this.dispatchActive((Boolean) value);
      return Unit.INSTANCE;
   }

   public void dispatchActive(boolean active) {
      PointerInteropFilter filter = this.pointerFilter;
      if (filter != null) {
         filter.ˏ(active);
      }

   }

   public final void setPointerFilter(PointerInteropFilter filter) {
      this.pointerFilter = filter;
   }
}
