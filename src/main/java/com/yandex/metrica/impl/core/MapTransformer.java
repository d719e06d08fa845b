/*
 * Contract that builds a MappedValue map from a source, an input map and a mapping context.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

import java.util.Map;

public interface MapTransformer {
    @NonNull
    Map<String, MappedValue> transform(@NonNull MappingSource source, @NonNull Map<String, MappedValue> map, @NonNull MappingContext mappingContext);
}
