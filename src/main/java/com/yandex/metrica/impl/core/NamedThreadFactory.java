/*
 * Makes threads and handler threads named "prefix-N", where N comes from one process-wide counter
 * shared by all factories. For example, a first call with prefix "io" gives "io-1", and a
 * following call from any factory with "net" gives "net-2".
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * Static and atomic, so ids stay unique across threads and factories; incrementAndGet makes
     * the first id 1.
     */
    private static final AtomicInteger counter = new AtomicInteger(0);

    private final String prefix;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    public static int nextId() {
        return counter.incrementAndGet();
    }

    @Override
    public NamedThread newThread(Runnable r) {
        return new NamedThread(r, threadName());
    }

    public HandlerThread2 createHandlerThread() {
        return new HandlerThread2(threadName());
    }

    private String threadName() {
        return appendId(prefix);
    }

    public static NamedThread createThread(String name, Runnable target) {
        return new NamedThreadFactory(name).newThread(target);
    }

    public static String appendId(String prefix) {
        return prefix + "-" + nextId();
    }
}
