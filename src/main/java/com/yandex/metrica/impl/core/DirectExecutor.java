/*
 * Executor that runs each task synchronously on the calling thread and ignores a null task instead
 * of throwing.
 */
package com.yandex.metrica.impl.core;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
