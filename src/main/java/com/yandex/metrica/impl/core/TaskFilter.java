/*
 * Throttle for TaskArgs that never holds back processing and takes the enabled decision only from
 * the task's config flag.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class TaskFilter implements Throttle<TaskArgs> {
    @Override
    public boolean shouldProcess(@NonNull3 TaskArgs e) {
        return true;
    }

    @Override
    public boolean isEnabled(@NonNull3 TaskArgs e) {
        return e.config.enabled;
    }
}
