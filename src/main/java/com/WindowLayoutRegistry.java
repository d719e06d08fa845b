/*
 * Receives window layout updates, translates each one through LayoutInfoAdapter into a
 * DeviceLayoutInfo, caches the latest result and forwards it to every registered listener. A new
 * listener immediately receives the cached value, if there is one. The lock guards both lastInfo
 * and the listener set. Being a LinkedHashSet, the set ignores duplicate listeners and notifies
 * them in the order they were added.
 */
package com;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.reflection.Consumer2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class WindowLayoutRegistry implements ValueConsumer, Consumer2<Object> {
   public final Context context;
   public final ReentrantLock lock;
   public final Set<ValueConsumer> listeners;
   public DeviceLayoutInfo lastInfo;

   public WindowLayoutRegistry(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.lock = new ReentrantLock();
      this.listeners = new LinkedHashSet<>();
   }

   @Override
   public void accept(Object value) {
      // Generic entry point: a value that is not a WindowLayoutInfo throws ClassCastException
      // here.
      accept((WindowLayoutInfo) value);
   }

   public void accept(WindowLayoutInfo value) {
      Intrinsics.checkNotNullParameter(value, "value");
      ReentrantLock l = this.lock;
      l.lock();

      try {
         this.lastInfo = LayoutInfoAdapter.INSTANCE.translate(this.context, value);
         Iterator<ValueConsumer> iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ValueConsumer listener = iterator.next();
            // Listeners are called while the lock is held, so add and remove calls wait until
            // notification finishes.
            listener.accept(this.lastInfo);
         }

         Unit result = Unit.INSTANCE;
      } finally {
         l.unlock();
      }

   }

   public final void addListener(ValueConsumer listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      ReentrantLock l = this.lock;
      l.lock();

      try {
         DeviceLayoutInfo lastInfo = this.lastInfo;
         // Replaying the cached value and adding the listener under one lock means no update can
         // slip in between the two steps.
         if (lastInfo != null) {
            listener.accept(this.lastInfo);
         }

         this.listeners.add(listener);
      } finally {
         l.unlock();
      }

   }

   public final boolean hasNoListeners() {
      return this.listeners.isEmpty();
   }

   public final void removeListener(ValueConsumer listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      ReentrantLock l = this.lock;
      l.lock();

      try {
         this.listeners.remove(listener);
      } finally {
         l.unlock();
      }

   }
}
