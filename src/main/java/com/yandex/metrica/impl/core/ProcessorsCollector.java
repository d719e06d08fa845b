/*
 * Appends the factory's value, session and saving processors to the given list in that order,
 * after anything the list already holds.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.List;

public class ProcessorsCollector extends ProcessorsHolder<ReportProcessor> {

    public ProcessorsCollector(ProcessorFactory processorFactory) {
        super(processorFactory);
    }

    @Override
    public void collect(@NonNull3 List<ReportProcessor> processors) {
        processors.add(getFactory().getValueProcessor());
        processors.add(getFactory().getSessionProcessor());
        processors.add(getFactory().getSavingProcessor());
    }
}
