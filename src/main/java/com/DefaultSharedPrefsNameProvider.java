/*
 * Supplies the shared preferences name through SharedPrefsNameProvider, returning the same
 * constant string on every call.
 */
package com;

import ru.belrolia.riadata.core.di.external.SharedPrefsNameProvider;

public final class DefaultSharedPrefsNameProvider implements SharedPrefsNameProvider {
    @Override // ru.belrolia.riadata.core.di.external.SharedPrefsNameProvider
    public String getSharedPrefName() {
        return "simply_the_best";
    }
}
