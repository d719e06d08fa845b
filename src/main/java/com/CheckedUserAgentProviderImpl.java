package com;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.relap.util.WebUtil;
import ru.belrolia.riadata.core.di.external.CheckedUserAgentProvider;

public final class CheckedUserAgentProviderImpl implements CheckedUserAgentProvider {
    @Override
    public String provideCheckedUserAgent() {
        // Reads the user agent from ApiEngineHelper, passing the application instance, and checks it
        // as the fetch tasks do.
        String userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
        return userAgent;
    }
}
