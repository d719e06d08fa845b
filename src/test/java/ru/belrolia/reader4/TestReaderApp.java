package ru.belrolia.reader4;

import org.koin.core.context.GlobalContext;

/**
 * The application as each Robolectric test starts it (robolectric.properties): one JVM runs many
 * tests, each with a new application, so the Koin container that the previous test's app started
 * is stopped first, as a new process starts without one.
 */
public class TestReaderApp extends ReaderApp {
    @Override
    public void onCreate() {
        GlobalContext.INSTANCE.stopKoin();
        super.onCreate();
    }
}
