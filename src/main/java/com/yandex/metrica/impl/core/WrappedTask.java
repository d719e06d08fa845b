/*
 * Runs a BaseTask with no input, configured by a TaskConfig wrapping the given holder.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class WrappedTask extends BaseTask<Void> {

    public WrappedTask(@NonNull3 ConfigHolder2 configHolder) {
        super(new TaskConfig(configHolder));
    }

    public TaskResult execute() {
        return super.run(null);
    }
}
