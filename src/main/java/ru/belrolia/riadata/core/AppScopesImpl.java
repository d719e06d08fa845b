package ru.belrolia.riadata.core;

import com.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import com.Dispatchers;
import com.JobFactory;
import com.LazyDelegate;
import com.MainCoroutineDispatcher;

import kotlin.u2bb;

import kotlinx.coroutines.u2be;

import ru.belrolia.riadata.core.di.internal.AppScopes;

/**
 * Holds one dispatcher and one lazily built scope per kind of work: main thread, disk IO and CPU
 * background.
 */
public final class AppScopesImpl implements AppScopes {
    public static final int $stable = 8;

    /**
     * The immediate main dispatcher runs work inline when already on the main thread instead of
     * posting it.
     */
    private final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain().getImmediate();

    private final CoroutineDispatcher diskDispatcher = Dispatchers.getIO();

    private final CoroutineDispatcher backgroundDispatcher = Dispatchers.getDefault();

    // Each scope is created lazily on first access
    private final LazyDelegate mainDelegate = u2bb.ʻ(() -> create$lambda$0(this));

    private final LazyDelegate diskDelegate = u2bb.ʻ(() -> create$lambda$1(this));

    private final LazyDelegate backgroundDelegate = u2bb.ʻ(() -> create$lambda$2(this));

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

    /**
     * Each scope gets its own fresh Job, so cancelling one scope leaves the other two running. The
     * same scope instance is returned on every later access.
     */
    private static final CoroutineScope create$lambda$0(AppScopesImpl this$0) {
        return u2be.ʻ(this$0.getMainDispatcher().plus(JobFactory.create(null, 1, null)));
    }

    private static final CoroutineScope create$lambda$1(AppScopesImpl this$0) {
        return u2be.ʻ(this$0.getDiskDispatcher().plus(JobFactory.create(null, 1, null)));
    }

    private static final CoroutineScope create$lambda$2(AppScopesImpl this$0) {
        return u2be.ʻ(this$0.getBackgroundDispatcher().plus(JobFactory.create(null, 1, null)));
    }
}
