package ru.belrolia.radioSp21.obsolete.settings.data.edition;

/**
 * Abstract base for IEditionItem entries. Its constants are distinct type codes, 1 to 3, for
 * edition wrapper, region and top decoration entries.
 */
public abstract class EditionBaseItem implements IEditionItem {
    public static final Companion Companion = new Companion();

    public static final int TYPE_EDITION_WRAPPER = 1;
    public static final int TYPE_REGION = 2;
    public static final int TYPE_TOP_DECORATION = 3;

    public static final class Companion {
        private Companion() {
        }
    }
}
