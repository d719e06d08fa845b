package ru.belrolia.riadata.core.di.external;

/**
 * Names the shared preferences file that {@code AppPrefsProvider} opens.
 */
public interface SharedPrefsNameProvider {
    String getSharedPrefName();
}
