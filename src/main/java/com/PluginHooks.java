/*
 * Global hook points that let RxJava scheduler creation, assembly, subscription, scheduled
 * runnables and error reporting be intercepted. Each hook is a volatile static field that is null
 * when unset. Each on* and init* method reads its field once, returns the default unchanged when
 * it is null, and otherwise routes the value through the handler via applyFunction or
 * applyBiFunction, which convert handler exceptions into unchecked ones. reportError classifies an
 * error, offers it to errorHandler, and falls back to printing and the thread's uncaught handler.
 */
package com;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.QueueOverflowException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Utility class to inject handlers to certain standard RxJava operations.
 *
 */
public abstract class PluginHooks {
    /**
     * Scheduler init hooks receive the default scheduler supplier rather than a built scheduler,
     * so they decide whether the default is ever created.
     */
    public static volatile MapperFunction ioInitHandler;

    public static volatile MapperFunction singleInitHandler;

    public static volatile MapperFunction computationInitHandler;

    public static volatile MapperFunction singleHandler;

    public static volatile MapperFunction computationHandler;

    public static volatile MapperFunction newThreadInitHandler;

    /**
     * Receives every error passed to reportError after wrapping. If it throws, both its own
     * exception and the original error still reach the uncaught handler.
     */
    public static volatile ValueConsumer2 errorHandler;

    public static volatile MapperFunction runnableHandler;

    public static volatile MapperFunction completableAssemblyHandler;

    public static volatile BiMapperFunction completableSubscribeHandler;

    public static volatile MapperFunction connectableAssemblyHandler;

    public static volatile MapperFunction flowableAssemblyHandler;

    public static volatile BiMapperFunction flowableSubscribeHandler;

    public static volatile MapperFunction maybeAssemblyHandler;

    public static volatile BiMapperFunction maybeSubscribeHandler;

    public static volatile MapperFunction observableAssemblyHandler;

    public static volatile BiMapperFunction observableSubscribeHandler;

    public static volatile MapperFunction singleAssemblyHandler;

    public static volatile BiMapperFunction singleSubscribeHandler;

    public static volatile boolean failFastEnabled;

    /**
     * Any exception from the handler, checked or not, is passed to ExceptionHelper.wrapOrThrow.
     * That lets callers of these hook methods declare no checked exceptions.
     */
    public static Object applyBiFunction(BiMapperFunction f, Object o1, Object o2) {
        try {
            return f.apply(o1, o2);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    public static Object applyFunction(MapperFunction f, Object o) {
        try {
            return f.apply(o);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    public static SchedulerHandle applySchedulerFunction(MapperFunction f, SupplierOfObservable s) {
        // Unlike the on*Scheduler hooks, the init path rejects a null handler result with a
        // NullPointerException carrying this message.
        return Objects.requireNonNull((SchedulerHandle)applyFunction(f, s), "Scheduler Supplier result can't be null");
    }

    /**
     * Builds a new ExecutorScheduler on each call; nothing is cached here.
     */
    public static SchedulerHandle createExecutorScheduler(Executor executor, boolean interruptibleWorker, boolean fair) {
        return new ExecutorScheduler(executor, interruptibleWorker, fair);
    }

    public static SchedulerHandle initComputationScheduler(SupplierOfObservable defaultScheduler) {
        Objects.requireNonNull(defaultScheduler, "Scheduler Supplier can't be null");
        // The volatile field is copied to a local so that clearing the hook between the null test
        // and the call cannot lead to invoking null.
        MapperFunction f = computationInitHandler;
        if (f == null) {
            // With no hook installed, the supplier is called directly and must return a non-null
            // scheduler.
            return requireSchedulerFromSupplier(defaultScheduler);
        }
        return applySchedulerFunction(f, defaultScheduler);
    }

    public static SchedulerHandle initIoScheduler(SupplierOfObservable defaultScheduler) {
        Objects.requireNonNull(defaultScheduler, "Scheduler Supplier can't be null");
        MapperFunction f = ioInitHandler;
        if (f == null) {
            return requireSchedulerFromSupplier(defaultScheduler);
        }
        return applySchedulerFunction(f, defaultScheduler);
    }

    public static SchedulerHandle initNewThreadScheduler(SupplierOfObservable defaultScheduler) {
        Objects.requireNonNull(defaultScheduler, "Scheduler Supplier can't be null");
        MapperFunction f = newThreadInitHandler;
        if (f == null) {
            return requireSchedulerFromSupplier(defaultScheduler);
        }
        return applySchedulerFunction(f, defaultScheduler);
    }

    public static SchedulerHandle initSingleScheduler(SupplierOfObservable defaultScheduler) {
        Objects.requireNonNull(defaultScheduler, "Scheduler Supplier can't be null");
        MapperFunction f = singleInitHandler;
        if (f == null) {
            return requireSchedulerFromSupplier(defaultScheduler);
        }
        return applySchedulerFunction(f, defaultScheduler);
    }

    /**
     * These types are treated as programming errors. reportError passes them through as they are,
     * and wraps any other throwable in UndeliverableException.
     */
    public static boolean isBugException(Throwable e) {
        return e instanceof OnErrorNotImplementedException
            || e instanceof MissingBackpressureException
            || e instanceof QueueOverflowException
            || e instanceof IllegalStateException
            || e instanceof NullPointerException
            || e instanceof IllegalArgumentException
            || e instanceof CompositeException
            ;
    }

    public static boolean isFailFast() {
        return failFastEnabled;
    }

    /**
     * Always reports false.
     */
    public static boolean isNoOp() {
        return false;
    }

    public static SchedulerHandle onComputationScheduler(SchedulerHandle defaultScheduler) {
        MapperFunction f = computationHandler;
        if (f == null) {
            return defaultScheduler;
        }
        // The handler's result is returned as it is, with no null check.
        return (SchedulerHandle) applyFunction(f, defaultScheduler);
    }

    public static CompletableObserver onCompletableSubscribe(CompletableSource onAssembly, CompletableObserver handler) {
        BiMapperFunction f = completableSubscribeHandler;
        if (f != null) {
            // The handler sees both the source and the observer and returns the observer actually
            // used for the subscription, which may be a wrapper.
            return (CompletableObserver) applyBiFunction(f, onAssembly, handler);
        }
        return handler;
    }

    public static ConnectableSource onConnectableAssembly(ConnectableSource onAssembly) {
        MapperFunction f = connectableAssemblyHandler;
        if (f == null) {
            return onAssembly;
        }
        return (ConnectableSource) applyFunction(f, onAssembly);
    }

    public static CompletableSource onCompletableAssembly(CompletableSource onAssembly) {
        MapperFunction f = completableAssemblyHandler;
        if (f != null) {
            return (CompletableSource) applyFunction(f, onAssembly);
        }
        return onAssembly;
    }

    public static FlowableSource onFlowableAssembly(FlowableSource onAssembly) {
        MapperFunction f = flowableAssemblyHandler;
        if (f != null) {
            return (FlowableSource) applyFunction(f, onAssembly);
        }
        return onAssembly;
    }

    public static Subscriber onFlowableSubscribe(FlowableSource onAssembly, Subscriber subscriber) {
        BiMapperFunction f = flowableSubscribeHandler;
        if (f != null) {
            return (Subscriber) applyBiFunction(f, onAssembly, subscriber);
        }
        return subscriber;
    }

    public static SchedulerHandle onSingleScheduler(SchedulerHandle defaultScheduler) {
        MapperFunction f = singleHandler;
        if (f == null) {
            return defaultScheduler;
        }
        return (SchedulerHandle) applyFunction(f, defaultScheduler);
    }

    public static MaybeSource onMaybeAssembly(MaybeSource onAssembly) {
        MapperFunction f = maybeAssemblyHandler;
        if (f != null) {
            return (MaybeSource) applyFunction(f, onAssembly);
        }
        return onAssembly;
    }

    public static MaybeObserver onMaybeSubscribe(MaybeSource source, MaybeObserver observer) {
        BiMapperFunction f = maybeSubscribeHandler;
        if (f != null) {
            return (MaybeObserver) applyBiFunction(f, source, observer);
        }
        return observer;
    }

    public static ObservableSource onObservableAssembly(ObservableSource onAssembly) {
        MapperFunction f = observableAssemblyHandler;
        if (f == null) {
            return onAssembly;
        }
        return (ObservableSource) applyFunction(f, onAssembly);
    }

    public static ObservableObserver onObservableSubscribe(ObservableSource source, ObservableObserver observer) {
        BiMapperFunction f = observableSubscribeHandler;
        if (f != null) {
            return (ObservableObserver) applyBiFunction(f, source, observer);
        }
        return observer;
    }

    public static SingleSource onSingleAssembly(SingleSource onAssembly) {
        MapperFunction f = singleAssemblyHandler;
        if (f != null) {
            return (SingleSource) applyFunction(f, onAssembly);
        }
        return onAssembly;
    }

    public static SingleObserver onSingleSubscribe(SingleSource source, SingleObserver observer) {
        BiMapperFunction f = singleSubscribeHandler;
        if (f != null) {
            return (SingleObserver) applyBiFunction(f, source, observer);
        }
        return observer;
    }

    public static Runnable onScheduleRunnable(Runnable run) {
        // The null check runs before the hook, so a null runnable fails even when no handler is
        // installed.
        Objects.requireNonNull(run, "run is null");
        MapperFunction f = runnableHandler;
        if (f == null) {
            return run;
        }
        return (Runnable) applyFunction(f, run);
    }

    /**
     * A null throwable becomes a NullPointerException. An IllegalStateException passes through
     * unchanged, while an IOException becomes an UndeliverableException wrapping it.
     */
    public static void reportError(Throwable t) {
        ValueConsumer2 f = errorHandler;
        Throwable e;
        if (t == null) {
            e = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
        } else {
            if (!isBugException(t)) {
                e = new UndeliverableException(t);
            } else {
                e = t;
            }
        }
        if (f != null) {
            try {
                f.accept(e);
                // Returning here skips the default printing only when the handler completes
                // normally.
                return;
            } catch (Throwable ex) {
                ex.printStackTrace();
                // After a failing handler, execution falls through to the lines below, so the
                // original error is also printed and reported.
                reportToUncaughtHandler(ex);
            }
        }
        e.printStackTrace();
        reportToUncaughtHandler(e);
    }

    public static void reportToUncaughtHandler(Throwable ex) {
        Thread t = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread's ThreadGroup when no
        // handler has been set explicitly.
        t.getUncaughtExceptionHandler().uncaughtException(t, ex);
    }

    public static SchedulerHandle requireSchedulerFromSupplier(SupplierOfObservable s) {
        try {
            // A null supplier result throws inside the try, so it goes through wrapOrThrow just
            // like an exception thrown by the supplier.
            return Objects.requireNonNull((SchedulerHandle)s.get(), "Scheduler Supplier result can't be null");
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
