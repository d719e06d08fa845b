/*
 * Turns each report event into a ReportTask, built with the shared handler factory and snapshot
 * provider, and runs it through execute. Once finished is set, scheduleTask ignores further
 * events.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class SyncTaskController<C extends Component> extends ComponentTaskController<C> {

    @NonNull3
    private final HandlerFactory factory;
    @NonNull3
    private final SnapshotProvider snapshotProvider;

    public SyncTaskController(@NonNull3 C baseController,
                              @NonNull3 Controller syncController,
                              @NonNull3 HandlerFactory factory, @NonNull3 SnapshotProvider snapshotProvider) {
        super(baseController, syncController);
        this.factory = factory;
        this.snapshotProvider = snapshotProvider;
    }

    public void scheduleTask(@NonNull3 ReportEvent event) {
        if (!finished) {
            super.prepare();
            // The cast requires the wrapped component to be a ReportingComponent.
            execute(new ReportTask((ReportingComponent) getComponent(), event, factory, snapshotProvider));
        }
    }
}
