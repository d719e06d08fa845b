/*
 * Fetches identity entries for the stored identifier in the background and completes an
 * IdentityRequest with the result. requestAsync moves the work onto the executor, where a request
 * is sent only if the network is connected and an identifier is set. The stored profile read at
 * that moment backs the callback. A response is decrypted, decoded as UTF-8 and parsed into
 * entries; a not-modified answer reuses the stored entries with a fresh time; an error fails the
 * request. updateStoredId and isIdentifierChanged keep the identifier and compare it with each new
 * ReportState.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;
import com.Nullable2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ClientIdentityManager {
    @NonNull3
    private final ConnectivityChecker networkChecker;
    @NonNull3
    private final Provider2<ClientIdentityData> profileStorage;
    @NonNull3
    private final IdentityRequester requestSender;
    @NonNull3
    private final SystemClock2 infoProvider;

    @NonNull3
    private Executor2 executor;
    @NonNull3
    private AesDecryptor cipher;
    @NonNull3
    private ResponseParser parser;
    /**
     * Identifier sent with each request. While it is null, no request is sent.
     */
    @Nullable2
    private String storedId;

    public ClientIdentityManager(@NonNull3 final Context context,
                                 @Nullable2 final String storedId,
                                 @NonNull3 final Executor2 executor) {
        this(
            storedId,
            ProviderFactory.StorageBuilder.forClass(ClientIdentityData.class).create(context),
            new ResponseParser(),
            new IdentityRequester(),
            executor,
            new AesDecryptor(),
            new SystemClock2(),
            new ConnectivityChecker(context)
        );
    }

    @VisibleForTesting
    public ClientIdentityManager(@Nullable2 final String storedId,
                                 @NonNull3 final Provider2<ClientIdentityData> profileStorage,
                                 @NonNull3 final ResponseParser parser,
                                 @NonNull3 final IdentityRequester requestSender,
                                 @NonNull3 final Executor2 executor,
                                 @NonNull3 final AesDecryptor cipher,
                                 @NonNull3 final SystemClock2 infoProvider,
                                 @NonNull3 final ConnectivityChecker networkChecker) {
        this.storedId = storedId;
        this.profileStorage = profileStorage;
        this.parser = parser;
        this.requestSender = requestSender;
        this.executor = executor;
        this.cipher = cipher;
        this.infoProvider = infoProvider;
        this.networkChecker = networkChecker;
    }

    /**
     * Null-safe comparison: if both are null the result is false, if only one is null it is true,
     * and otherwise String.equals decides. For example, a stored "a" and a state identityId of
     * null gives true.
     */
    public boolean isIdentifierChanged(@NonNull3 final ReportState reportState) {
        return storedId == null ? reportState.identityId != null :
            !storedId.equals(reportState.identityId);
    }

    public void requestAsync(@NonNull3 final IdentityRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // storedId is read when the task runs, so an updateStoredId call made after
                // requestAsync but before the task starts still changes the identifier sent.
                sendRequest(request, storedId);
            }
        });
    }

    private void sendRequest(@NonNull3 final IdentityRequest request,
                             final String requestId) {
        // When this check fails, the request is neither completed nor failed.
        if (networkChecker.isConnected() && requestId != null) {
            // The profile is read before sending, so the callback can reuse its entries and
            // request id.
            requestSender.send(requestId, createResponseCallback(profileStorage.read(), request));
        }
    }

    private IdentityRequester.Callback createResponseCallback(@NonNull3 final ClientIdentityData profile,
                                                              @NonNull3 final IdentityRequest request) {
        return new IdentityRequester.Callback() {
            @Override
            public void onResponse(@NonNull3 final String requestId,
                                   @NonNull3 final byte[] response) {
                final List<IdentityEntry> accounts =
                    parser.parse(cipher.decrypt(response, "REPLACE_WITH_KEY"));
                // The new data carries the request id passed back with the response, the parsed
                // entries and the current time from infoProvider.
                request.complete(new ClientIdentityData(accounts, requestId, infoProvider.now(), true, false));
            }

            @Override
            public void onError() {
                request.fail();
            }

            @Override
            public void onNotModified() {
                // Keeps the earlier entries and request id, and only the time changes.
                request.complete(new ClientIdentityData(profile.entries, profile.requestId, infoProvider.now(), true, false));
            }

            @Nullable2
            @Override
            public String getRequestId() {
                return profile.requestId;
            }
        };
    }

    /**
     * A null state is ignored. A state whose identityId is null clears the stored id, which stops
     * later requests from being sent.
     */
    public void updateStoredId(@Nullable2 final ReportState newConfig) {
        if (null != newConfig) {
            storedId = newConfig.identityId;
        }
    }

    public static class ResponseParser {

        @NonNull3
        private final Navigator parser;

        public ResponseParser() {
            this(new Navigator());
        }

        @VisibleForTesting
        public ResponseParser(@NonNull3 final Navigator parser) {
            this.parser = parser;
        }

        /**
         * Returns an empty list for null or empty input. Otherwise the bytes are decoded as UTF-8
         * and handed to the Navigator.
         */
        @NonNull3
        public List<IdentityEntry> parse(@Nullable2 final byte[] response) {
            List<IdentityEntry> accounts = new ArrayList<IdentityEntry>();
            if (CollectionUtils.isNullOrEmpty(response)) {
                return accounts;
            }

            // If the encoding were rejected, the empty list created above would be returned. UTF-8
            // is a charset every Java platform must support.
            try {
                final String jsonResponse = new String(response, "UTF-8");
                accounts = parser.parse(jsonResponse);
            } catch (UnsupportedEncodingException ignored) {
            }
            return accounts;
        }
    }
}
