/*
 * Serial executor that runs each command with the settings taken from its task arguments' payload.
 * Commands whose arguments carry no payload are dropped without running or reporting anything.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class TaskExecutor2 extends SerialExecutor<TaskArgs> {

    public TaskExecutor2(@NonNull3 Executor2 executor) {
        super(executor);
    }

    @Override
    public void execute(@NonNull3 Runnable command, @NonNull3 TaskArgs args) {
        TaskPayload payload = args.payload;
        if (payload != null) {
            executeWith(command, payload.settings);
        }
    }
}
