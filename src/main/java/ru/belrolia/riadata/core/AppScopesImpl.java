/*
 * Holds three coroutine dispatchers and a long-lived CoroutineScope for each: immediate main, IO
 * for disk and Default for CPU work. Each scope joins its dispatcher with its own new parentless
 * Job. Cancelling or failing one scope therefore leaves the other two running. Nothing here
 * cancels them, so they last as long as this object does.
 */
package ru.belrolia.riadata.core;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlin.Lazy;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScopeKt;

import ru.belrolia.riadata.core.di.internal.AppScopes;

public final class AppScopesImpl implements AppScopes {
    public static final int $stable = 8;

    /**
     * getImmediate runs a resumed coroutine at once when it is already on the main thread, instead
     * of posting it to the looper.
     */
    private final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain().getImmediate();

    private final CoroutineDispatcher diskDispatcher = Dispatchers.getIO();

    private final CoroutineDispatcher backgroundDispatcher = Dispatchers.getDefault();

    // Each scope is created lazily on first access
    private final Lazy mainDelegate = LazyKt.lazy(() -> createMainScope(this));

    /**
     * LazyKt.lazy without a mode is synchronized, so threads racing on the first getDisk() still
     * share one scope.
     */
    private final Lazy diskDelegate = LazyKt.lazy(() -> createDiskScope(this));

    private final Lazy backgroundDelegate = LazyKt.lazy(() -> createBackgroundScope(this));

    @Override
    public MainCoroutineDispatcher getMainDispatcher() {
        return mainDispatcher;
    }

    @Override
    public CoroutineDispatcher getDiskDispatcher() {
        return diskDispatcher;
    }

    @Override
    public CoroutineDispatcher getBackgroundDispatcher() {
        return backgroundDispatcher;
    }

    @Override
    public CoroutineScope getMain() {
        return (CoroutineScope) mainDelegate.getValue();
    }

    @Override
    public CoroutineScope getDisk() {
        return (CoroutineScope) diskDelegate.getValue();
    }

    @Override
    public CoroutineScope getBackground() {
        return (CoroutineScope) backgroundDelegate.getValue();
    }

    private static final CoroutineScope createMainScope(AppScopesImpl scopes) {
        // Job(null) has no parent, so cancelling it stops only coroutines launched in the main
        // scope.
        return CoroutineScopeKt.CoroutineScope(scopes.getMainDispatcher().plus(JobKt.Job(null)));
    }

    private static final CoroutineScope createDiskScope(AppScopesImpl scopes) {
        return CoroutineScopeKt.CoroutineScope(scopes.getDiskDispatcher().plus(JobKt.Job(null)));
    }

    private static final CoroutineScope createBackgroundScope(AppScopesImpl scopes) {
        return CoroutineScopeKt.CoroutineScope(scopes.getBackgroundDispatcher().plus(JobKt.Job(null)));
    }
}
