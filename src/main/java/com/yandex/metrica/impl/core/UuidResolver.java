/*
 * Resolves the device uuid while holding a FileLock. The value kept by FallbackUuidSource is read
 * first, and only if it is empty is the primary KeyProvider asked. That primary value is written
 * back through persistUuid when it is non-empty or when the secondary source reports itself
 * available. The outcome is wrapped in an IdentifierResult: OK with the uuid, or UNKNOWN with a
 * message naming the asynchronous API when no uuid was obtained.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class UuidResolver {

    @NonNull3
    private final KeyProvider primaryUuidSource;
    @NonNull3
    private final SecondaryUuidSource secondaryUuidSource;
    @NonNull3
    private final FileLock lock;
    @NonNull3
    private final FallbackUuidSource fallbackUuidSource;

    public UuidResolver(@NonNull3 Context context,
                        @NonNull3 KeyProvider primarySource,
                        @NonNull3 SecondaryUuidSource secondarySource,
                        @NonNull3 FileLock lock) {
        this(
                primarySource,
                secondarySource,
                lock,
                new FallbackUuidSource(context)
        );
    }

    @VisibleForTesting
    public UuidResolver(@NonNull3 KeyProvider primaryUuidSource,
                        @NonNull3 SecondaryUuidSource secondaryUuidSource,
                        @NonNull3 FileLock lock,
                        @NonNull3 FallbackUuidSource fallbackUuidSource) {
        this.primaryUuidSource = primaryUuidSource;
        this.secondaryUuidSource = secondaryUuidSource;
        this.lock = lock;
        this.fallbackUuidSource = fallbackUuidSource;
    }

    @NonNull3
    public IdentifierResult resolveUuid() {
        String uuid = null;
        try {
            lock.lock();

            uuid = fallbackUuidSource.getUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = primaryUuidSource.getUuid();
                if (!TextUtils.isEmpty(uuid) || secondaryUuidSource.isAvailable()) {
                    // The return of persistUuid replaces the uuid, so a primary value passes
                    // through the fallback store before use; otherwise the primary value is kept
                    // as read.
                    uuid = fallbackUuidSource.persistUuid(uuid);
                }
            }
        } catch (Throwable tr) {
            // Do nothing
        }
        // The unlock sits after a catch that absorbs every Throwable, so it runs on both the
        // normal and the failing path.
        lock.unlock();

        IdentifierResult result;
        // Only a null uuid leads to UNKNOWN; any non-null value is reported as OK.
        if (uuid == null) {
            result = new IdentifierResult(
                    null,
                    ResultStatus.UNKNOWN,
                    "Uuid must be obtained via async API "
                            + "YandexMetricaInternal#requestStartupIdentifiers(@NonNull Context context, "
                            + "@NonNull IIdentifierCallback callback,"
                            + "@NonNull String... identifiers)"
            );
        } else {
            result = new IdentifierResult(
                    uuid,
                    ResultStatus.OK,
                    null
            );
        }
        return result;
    }
}
