package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Flushes reports when at least one readiness trigger is ready, or always when no triggers are
 * given. An AtomicBoolean switch, on by default, gates the check, so enable and disable take
 * effect across threads.
 */
public class DispatchTrigger {

    @NonNull3
    private final List<Readiness> triggers;
    @NonNull3
    private final ReportFlusher callback;
    private final AtomicBoolean enabled;

    public DispatchTrigger(
            @NonNull3 final List<Readiness> triggers,
            @NonNull3 final ReportFlusher batch
    ) {
        this.triggers = triggers;
        this.callback = batch;
        this.enabled = new AtomicBoolean(true);
    }

    private void invokeCallback() {
        callback.flush();
    }

    private void checkTriggers() {
        // An empty trigger list counts as ready, so each enabled dispatch flushes.
        if (triggers.isEmpty()) {
            invokeCallback();
            return;
        }
        boolean isReady = false;
        for (Readiness trigger : triggers) {
            // The non-short-circuit |= calls isReady on every trigger, even after one has returned
            // true.
            isReady |= trigger.isReady();
        }
        if (isReady) {
            invokeCallback();
        }
    }

    public void disable() {
        enabled.set(false);
    }

    public void enable() {
        enabled.set(true);
    }

    /**
     * Does nothing while disabled; otherwise it checks the triggers and flushes at most once per
     * call.
     */
    public void dispatchIfEnabled() {
        if (enabled.get()) {
            checkTriggers();
        }
    }
}
