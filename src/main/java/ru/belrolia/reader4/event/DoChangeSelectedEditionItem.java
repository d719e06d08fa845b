/*
 * Immutable event carrying one Edition, which the constructor rejects if null; it is stored as
 * given and returned unchanged by getSelectedEdition.
 */
package ru.belrolia.reader4.event;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.reader5.data.language.Edition;

public final class DoChangeSelectedEditionItem extends BaseEvent {
    public static final int $stable = 8;
    private final Edition selectedEdition;

    public DoChangeSelectedEditionItem(Edition selectedEdition) {
        super();
        Intrinsics.checkNotNullParameter(selectedEdition, "selectedEdition");
        this.selectedEdition = selectedEdition;
    }

    public final Edition getSelectedEdition() {
        return this.selectedEdition;
    }
}
