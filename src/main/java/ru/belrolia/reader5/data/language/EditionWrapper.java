/*
 * Mutable wrapper that places an Edition in a selection list, with flags for whether it ends a
 * group and whether it is selected. Edition.getEditions builds these and passes true for the entry
 * that closes each group.
 */
package ru.belrolia.reader5.data.language;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.PlaceholderItem;
import kotlin.jvm.internal.Intrinsics;

public final class EditionWrapper implements PlaceholderItem {

    public EditionWrapper(Edition edition, boolean isEndOfGroup) {
        Intrinsics.checkNotNullParameter(edition, "edition");
        this.edition = edition;
        this.isEndOfGroup = isEndOfGroup;
    }

    /**
     * When bit value 2 is set in defaultsMask, isEndOfGroup is replaced with false. With mask 2 a
     * passed true still gives false, and with mask 0 the passed value is kept.
     */
    public /* synthetic */ EditionWrapper(Edition edition, boolean isEndOfGroup, int defaultsMask, DefaultConstructorMarker marker) {
        this(edition, (defaultsMask & 2) != 0 ? false : isEndOfGroup);
    }

    /**
     * Goes through the mask path with mask 2, so isEndOfGroup is false. isSelected starts false as
     * the field default.
     */
    public EditionWrapper(Edition edition) {
        this(edition, false, 2, null);
    }

    public final Edition getEdition() {
        return edition;
    }

    @Override
    public int getType() {
        // Every instance reports the same fixed type code, 7.
        return 7;
    }

    public final boolean isEndOfGroup() {
        return isEndOfGroup;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setEdition(Edition edition) {
        // Rejects null, keeping the edition non-null as the constructor requires.
        Intrinsics.checkNotNullParameter(edition, "<set-?>");
        this.edition = edition;
    }

    public final void setEndOfGroup(boolean endOfGroup) {
        isEndOfGroup = endOfGroup;
    }

    public final void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        boolean endOfGroup = isEndOfGroup;
        boolean selected = isSelected;
        return "EditionWrapper(" +
                "edition=" + edition +
                ", isEndOfGroup=" + endOfGroup +
                ", isSelected=" + selected +
                ')';
    }

    private Edition edition;
    private boolean isEndOfGroup;
    private boolean isSelected;
}
