/*
 * The app's build constants (ru.belrolia.reader.BuildConfig) behind the BuildConfigProvider
 * binding of DataSourcesModule.
 */
package com;

import ru.belrolia.reader.BuildConfig;
import ru.belrolia.riadata.core.di.external.BuildConfigProvider;

/**
 * Each getter returns a BuildConfig constant unchanged, so every call and every instance gives the
 * same answer, fixed when the APK was built.
 */
public final class BuildConfigProviderImpl implements BuildConfigProvider {

    @Override
    public String getApplicationId() {
        return BuildConfig.APPLICATION_ID;
    }

    @Override
    public boolean getDebug() {
        // DEBUG is true only for debuggable builds, the same flag that DevSettings and BuildFlags
        // read.
        return BuildConfig.DEBUG;
    }

    @Override
    public String getFlavor() {
        return BuildConfig.FLAVOR;
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
