/*
 * Builds a processor chain that runs a list of processor entries between the default
 * preprocessing, postprocessing and JSON serialization, passing cxt as its name argument.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

import java.util.List;

public class ChainedEventProcessor extends ProcessorChain {

    public ChainedEventProcessor(@NonNull3 List<ProcessorEntry> processors) {
        super(
                new DefaultPreprocessor(),
                new ListProcessor(processors),
                new DefaultPostprocessor(),
                new DefaultJsonSerializer(),
                "cxt"
        );
    }
}
