/*
 * Converts a SessionHolder to its proto session event and back. The meta name and value are copied
 * directly, and the optional info part is passed to SessionInfoConverter. A missing info on one
 * side stays null on the other, so a round trip keeps its absence.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class PayloadConverter
    implements Converter4<SessionHolder, ProtoStorage.SessionData.SessionEntry.ProtoSessionEvent> {

    @NonNull3
    private final SessionInfoConverter converter;

    /**
     * Uses a new SessionInfoConverter; the other constructor lets callers supply their own.
     */
    public PayloadConverter() {
        this(new SessionInfoConverter());
    }

    @VisibleForTesting
    public PayloadConverter(@NonNull3 SessionInfoConverter converter) {
        this.converter = converter;
    }

    @NonNull3
    @Override
    public ProtoStorage.SessionData.SessionEntry.ProtoSessionEvent convertFromElement(
            @NonNull3 SessionHolder sessionEvent) {
        // A fresh proto object is built on every call, so the input holder is never changed.
        ProtoStorage.SessionData.SessionEntry.ProtoSessionEvent protoSession =
                new ProtoStorage.SessionData.SessionEntry.ProtoSessionEvent();
        SessionMeta meta = sessionEvent.meta;
        protoSession.name = meta.name;
        protoSession.value = meta.value;
        SessionInfo sessionInfo = sessionEvent.info;
        // Without info, the proto's info field keeps the default it had when the proto was
        // created.
        if (sessionInfo != null) {
            protoSession.info = converter.convertFromElement(sessionInfo);
        }
        return protoSession;
    }

    @NonNull3
    @Override
    public SessionHolder convertToElement(
            @NonNull3 ProtoStorage.SessionData.SessionEntry.ProtoSessionEvent protoSession) {
        // The SessionMeta is rebuilt from the proto's name and value, and a null proto info gives
        // a holder with null info.
        SessionInfo sessionInfo = null;
        ProtoStorage.SessionData.SessionEntry.ProtoSessionEvent.ProtoSessionInfo protoSessionInfo =
                protoSession.info;
        if (protoSessionInfo != null) {
            sessionInfo = converter.convertToElement(protoSessionInfo);
        }
        return new SessionHolder(
                new SessionMeta(protoSession.name, protoSession.value),
                sessionInfo
        );
    }
}
