/*
 * Builds a ReportDispatcher around a Processor made by the given factory, with a DefaultStrategy
 * and a StaticIdentifierProvider.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.NonNull3;

public class DefaultExtendedComponentFactory implements ExtendedComponentFactory {

    @NonNull3
    @Override
    public ReportDispatcher create(@NonNull3 final Context context,
                                   @NonNull3 final ProcessorFactory processorFactory,
                                   @NonNull3 final IdentifierHolder identifierHolder,
                                   @NonNull3 final ReportRequest reportRequest) {
        // The identifier is read from identifierHolder once, at creation time, and handed to the
        // StaticIdentifierProvider. The same reportRequest goes to both the processor and the
        // dispatcher.
        final Processor processor =
                processorFactory.create(new StaticIdentifierProvider(identifierHolder.getIdentifier()),
                        reportRequest,
                        new DefaultStrategy());
        return new ReportDispatcher(context, processor, reportRequest);
    }
}
