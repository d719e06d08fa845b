/*
 * Holder for unhandled-exception events that appends four processors from the shared factory.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.List;

public class ExceptionStrategy extends ProcessorsHolder<ReportProcessor> {

    public ExceptionStrategy(ProcessorFactory dataSource) {
        super(dataSource);
    }

    @Override
    public void addEvents(@NonNull3 List<ReportProcessor> list) {

        // The order is fixed: save the crash, update crash state, notify, then clean up, and
        // processors run in list order.
        list.add(getProcessorFactory().getCrashSavingProcessor());
        list.add(getProcessorFactory().getCrashStateProcessor());
        list.add(getProcessorFactory().getCrashNotifyingProcessor());
        list.add(getProcessorFactory().getCleanupProcessor());
    }
}
