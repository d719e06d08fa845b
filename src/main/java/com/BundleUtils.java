/*
 * Kotlin-style extension helpers for Android Bundle. Each takes the target Bundle as its first
 * argument and forwards to the matching Bundle call after null-checking the other arguments. The
 * target itself is never null-checked.
 */
package com;

import android.os.Bundle;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class BundleUtils {
   /**
    * The list is passed through CollectionUtils.toArrayList, because putStringArrayList takes an
    * ArrayList and not a plain List.
    */
   public static final void putStringList(Bundle $this$putStringList, String key, List value) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(value, "value");
      $this$putStringList.putStringArrayList(key, CollectionUtils.toArrayList((Collection)value));
   }

   public static final void putBundle(Bundle $this$putBundle, String key, Bundle value) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(value, "value");
      $this$putBundle.putBundle(key, value);
   }

   /**
    * Returns its argument unchanged. It only enforces that the argument is non-null, so callers
    * can treat the result as non-null.
    */
   public static Bundle asNonNull(Bundle source) {
      Intrinsics.checkNotNullParameter(source, "source");
      return source;
   }

   public static final void removeKey(Bundle $this$removeKey, String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      $this$removeKey.remove(key);
   }

   public static final void putAll(Bundle $this$putAll, Bundle from) {
      Intrinsics.checkNotNullParameter(from, "from");
      $this$putAll.putAll(from);
   }
}
