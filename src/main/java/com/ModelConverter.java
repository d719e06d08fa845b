/*
 * Copies a SourceModel's name and value into a new TargetModel; null input throws.
 */
package com;
import kotlin.jvm.internal.Intrinsics;

public abstract class ModelConverter {
    public static final TargetModel convert(SourceModel sourceModel) {
        Intrinsics.checkNotNull(sourceModel, "<this>");
        return new TargetModel(sourceModel.name, sourceModel.getValue());
    }
}
