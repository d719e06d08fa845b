/*
 * Delivers a deferred deeplink and its parameters to two one-shot listeners, or an error to each
 * of them. Data and listeners may arrive in any order: setStartupData stores the data and tries to
 * deliver it, and each listener setter tries again through dispatch. Every report method clears
 * its listener after one call, so each listener hears at most one outcome and later dispatches
 * skip it.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;
import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;

import java.util.Map;

public class DeeplinkDispatcher {
    @Nullable2
    private DeferredDeeplinkParametersListener parametersListener;
    @Nullable2
    private DeferredDeeplinkListener deeplinkListener;
    private boolean firstLaunch;
    @Nullable2
    private DeferredDeeplinkData startupData;

    public enum DispatchReason {
        NOT_A_FIRST_LAUNCH,
        PARSE_ERROR;
    }

    public DeeplinkDispatcher(boolean isFirstLaunch) {
        this.firstLaunch = isFirstLaunch;
    }

    private void dispatch() {
        if (!firstLaunch) {
            reportError(DispatchReason.NOT_A_FIRST_LAUNCH);
        } else {
            dispatchStartup();
        }
    }

    private void reportError(@NonNull3 DispatchReason reason) {
        // Both listeners get the raw data string when startup data exists, or null when none was
        // set.
        String deeplink = null;
        if (this.startupData != null) {
            deeplink = startupData.rawData;
        }

        reportDeeplinkError(reason,deeplink);
        reportParametersError(reason,deeplink);
    }

    public void setStartupData(@Nullable2 DeferredDeeplinkData startupData) {
        this.startupData = startupData;
        dispatchStartup();
    }

    public void setParametersListener(@NonNull3 DeferredDeeplinkParametersListener parametersListener) {
        this.parametersListener = parametersListener;
        dispatch();
    }

    private void reportParametersError(@NonNull3 DispatchReason reason, @Nullable2 String deeplink) {
        if (parametersListener != null) {
            parametersListener.onError(toParametersError(reason), deeplink);
            parametersListener = null;
        }
    }

    public void setDeeplinkListener(@NonNull3 DeferredDeeplinkListener deeplinkListener) {
        this.deeplinkListener = deeplinkListener;
        dispatch();
    }

    /**
     * Picks the outcome from the stored data. With a deeplink, the deeplink listener gets the
     * link, and the parameters listener gets the parameters or, if StringUtils.isEmpty reports
     * them empty, PARSE_ERROR with the raw data. With no deeplink but raw data present, both
     * listeners get PARSE_ERROR. With neither, nothing happens. For example, a deeplink with an
     * empty parameter map sends the link to one listener and an error to the other.
     */
    private void dispatchStartup() {
        if (startupData != null) {
            if (startupData.deeplink != null) {
                reportDeeplink(startupData.deeplink);
                if (!StringUtils.isEmpty(startupData.parameters)) {
                        reportParameters(startupData.parameters);
                } else {
                    reportParametersError(DispatchReason.PARSE_ERROR,startupData.rawData);
                }
            } else {
                  if (startupData.rawData != null) {
                    reportError(DispatchReason.PARSE_ERROR);
                  }
            }
        }
    }

    private void reportParameters(@NonNull3 Map<String, String> parameters) {
        if (parametersListener != null) {
            parametersListener.onParametersLoaded(parameters);
            // Cleared after the call, so a later dispatch cannot notify it a second time.
            parametersListener = null;
        }
    }

    private void reportDeeplink(@NonNull3 String deeplink) {
        if (deeplinkListener != null) {
            deeplinkListener.onDeeplinkLoaded(deeplink);
            deeplinkListener = null;
        }
    }

    private void reportDeeplinkError(@NonNull3 DispatchReason reason, @Nullable2 String deeplink) {
        if (deeplinkListener != null) {
            deeplinkListener.onError(toDeeplinkError(reason), deeplink);
            deeplinkListener = null;
        }
    }

    private DeferredDeeplinkListener.Error toDeeplinkError(@NonNull3 DispatchReason reason) {
        DeferredDeeplinkListener.Error error;
        // Maps the internal reason onto the listener's own error enum; toParametersError below
        // does the same for the parameters enum.
        switch (reason) {
            case NOT_A_FIRST_LAUNCH:
                error = DeferredDeeplinkListener.Error.NOT_A_FIRST_LAUNCH;
                break;
            case PARSE_ERROR:
                error = DeferredDeeplinkListener.Error.PARSE_ERROR;
                break;
            default:
                // should never happen
                error = DeferredDeeplinkListener.Error.UNKNOWN;
                break;
        }
        return error;
    }

    private DeferredDeeplinkParametersListener.Error toParametersError(@NonNull3 DispatchReason reason) {
        DeferredDeeplinkParametersListener.Error error;
        switch (reason) {
            case NOT_A_FIRST_LAUNCH:
                error = DeferredDeeplinkParametersListener.Error.NOT_A_FIRST_LAUNCH;
                break;
            case PARSE_ERROR:
                error = DeferredDeeplinkParametersListener.Error.PARSE_ERROR;
                break;
            default:
                // should never happen
                error = DeferredDeeplinkParametersListener.Error.UNKNOWN;
                break;
        }
        return error;
    }
}
