package com;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.internal.MainDispatcherFactory;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.JvmField;

/**
 * Creates the main dispatcher from the factory with the highest load priority.
 */
@Metadata(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 1,
   d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0002¨\u0006\u0006"},
   d2 = {"Lcom/sa0;", "", "Lcom/ra0;", "\u02be\u02c6\u02c6\u02c6\u02be", "<init>", "()V", "kotlinx-coroutines-core"}
)
public final class MainDispatcherLoader {
   private static final boolean fastServiceLoad;
   @JvmField
   @NotNull
   public static final MainDispatcher mainDispatcher;
   public static final MainDispatcherLoader instance;

   private MainDispatcherLoader() {
   }

   private final MainDispatcher loadMainDispatcher() {
      MainDispatcher dispatcher;
      try {
         Object value;
         if (fastServiceLoad) {
            value = ServiceRegistry.instance.getFactories();
         } else {
            value = kotlin.sequences.u2bf.ˈˋ(kotlin.sequences.u2bf.ˈ(ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
         }

         List factories = (List)value;
         Iterator iterator = factories.iterator();
         if (iterator.hasNext()) {
            Object best = iterator.next();
            if (iterator.hasNext()) {
               int bestPriority = ((MainDispatcherFactory)best).getLoadPriority();

               do {
                  Object next = iterator.next();
                  int priority = ((MainDispatcherFactory)next).getLoadPriority();
                  if (bestPriority < priority) {
                     best = next;
                     bestPriority = priority;
                  }
               } while(iterator.hasNext());
            }

            value = best;
         } else {
            value = null;
         }

         MainDispatcherFactory factory = (MainDispatcherFactory)value;
         if (factory != null) {
            dispatcher = kotlinx.coroutines.internal.u2bc.ʿ(factory, factories);
            if (dispatcher != null) {
               return dispatcher;
            }
         }

         dispatcher = kotlinx.coroutines.internal.u2bc.ʻ(null, null, 3, null);
      } catch (Throwable e) {
         dispatcher = kotlinx.coroutines.internal.u2bc.ʻ(e, null, 2, null);
      }

      return dispatcher;
   }

   static {
      MainDispatcherLoader loader = new MainDispatcherLoader();
      instance = loader;
      fastServiceLoad = kotlinx.coroutines.internal.u2c6.ʾ("kotlinx.coroutines.fast.service.loader", true);
      mainDispatcher = loader.loadMainDispatcher();
   }
}
