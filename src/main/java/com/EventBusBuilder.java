/*
 * Fluent builder of EventBus settings: each setter stores a public field and returns this, build
 * hands the builder to the EventBus constructor, and installDefaultEventBus builds once and stores
 * the result as the shared default instance.
 */
package com;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusBuilder {
    public boolean eventInheritance;
    public ExecutorService executorService;
    public boolean logNoSubscriberMessages;
    public boolean logSubscriberExceptions;
    public List<Class<?>> skipMethodVerificationForClasses;
    public boolean throwSubscriberException;
    /**
     * Both send flags start true, as do the logging flags and eventInheritance set in the
     * constructor; throwSubscriberException starts false and the skip list null.
     */
    public boolean sendNoSubscriberEvent = true;
    public boolean sendSubscriberExceptionEvent = true;
    /**
     * One cached thread pool shared by every builder that does not set its own executor.
     */
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    public EventBusBuilder() {
        this.logNoSubscriberMessages = true;
        this.logSubscriberExceptions = true;
        this.eventInheritance = true;
        this.executorService = DEFAULT_EXECUTOR;
    }

    public EventBusBuilder eventInheritance(boolean eventInheritance) {
        this.eventInheritance = eventInheritance;
        return this;
    }

    public EventBusBuilder executorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public EventBus installDefaultEventBus() {
        // Locking EventBus.class makes the null check and assignment one step; a second call
        // throws instead of replacing an instance that may already be in use.
        synchronized (EventBus.class) {
            if (EventBus.defaultInstance != null) {
                throw new EventBusException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            EventBus.defaultInstance = build();
            return EventBus.defaultInstance;
        }
    }

    public EventBusBuilder logNoSubscriberMessages(boolean logNoSubscriberMessages) {
        this.logNoSubscriberMessages = logNoSubscriberMessages;
        return this;
    }

    public EventBusBuilder logSubscriberExceptions(boolean logSubscriberExceptions) {
        this.logSubscriberExceptions = logSubscriberExceptions;
        return this;
    }

    public EventBusBuilder sendNoSubscriberEvent(boolean sendNoSubscriberEvent) {
        this.sendNoSubscriberEvent = sendNoSubscriberEvent;
        return this;
    }

    public EventBusBuilder sendSubscriberExceptionEvent(boolean sendSubscriberExceptionEvent) {
        this.sendSubscriberExceptionEvent = sendSubscriberExceptionEvent;
        return this;
    }

    public EventBusBuilder skipMethodVerificationFor(Class<?> cls) {
        // The list is created on first use, so it stays null if no class is added; adding a class
        // twice stores it twice.
        if (this.skipMethodVerificationForClasses == null) {
            this.skipMethodVerificationForClasses = new ArrayList<>();
        }
        this.skipMethodVerificationForClasses.add(cls);
        return this;
    }

    public EventBusBuilder throwSubscriberException(boolean throwSubscriberException) {
        this.throwSubscriberException = throwSubscriberException;
        return this;
    }

    /**
     * Each call creates a new EventBus from this builder's current fields.
     */
    public EventBus build() {
        return new EventBus(this);
    }
}
