/*
 * Copies a set of locale hints onto an EditorInfo as its hint locales. An input equal to the empty
 * hints value clears the field to null instead. Any other input becomes a LocaleList in the hints'
 * iteration order.
 */
package com;

import android.os.LocaleList;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public final class ImeLocaleHintApplier {
   public final void applyLocaleHints(EditorInfo editorInfo, LocaleHints hints) {
      if (RuntimeChecks.areEqual(hints, LocaleHints.Companion.getEmpty())) {
         editorInfo.hintLocales = null;
         return;
      }

      // Presized from the hints' size, with 10 as the fallback passed to collectionSizeOrDefault.
      Collection locales = new ArrayList(CollectionHelpers.collectionSizeOrDefault(hints, 10));
      Iterator iterator = hints.iterator();

      while (iterator.hasNext()) {
         LocaleHint hint = (LocaleHint) iterator.next();
         locales.add(hint.getLocale());
      }

      Locale[] localeArray = (Locale[]) locales.toArray(new Locale[0]);
      editorInfo.hintLocales = new LocaleList(Arrays.copyOf(localeArray, localeArray.length));
   }

   public static final ImeLocaleHintApplier INSTANCE = new ImeLocaleHintApplier();
}
