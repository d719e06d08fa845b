/*
 * Holds session state and, on each request, merges the incoming session info into it, then applies
 * the merged value with the current arguments and notifies listeners.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class StartupRequestController extends StateController<Session, Session.SessionInfo, Session.SessionInfo, Session.StartupConfigParams> {
    public StartupRequestController(@NonNull3 Session.StartupConfigParams args, @NonNull3 ReportState state, @NonNull3 Session.SessionInfo quickFetchState) {
        super(args, state, quickFetchState);
    }

    public synchronized void onRequest(@NonNull3 Session.SessionInfo data) {
        applyUpdate(new RequestStates.Envelope<Session.SessionInfo>(getArguments(), getState().update(data)));
        notifyListeners();
    }
}
