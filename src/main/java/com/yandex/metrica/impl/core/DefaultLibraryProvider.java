/*
 * Implements LibraryProvider by delegating straight to the static LibraryHelper.create for the
 * given context.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.NonNull3;

public class DefaultLibraryProvider implements LibraryProvider {

    @Override
    public LibraryHelper.Info create(@NonNull3 final Context context) {
        return LibraryHelper.create(context);
    }
}
