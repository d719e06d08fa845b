/*
 * Common contract for serializable edition list entries, each giving a type code, an id and a
 * display name. FACTORY is one shared instance whose methods build an EditionItem from an
 * EditionWrapper, or an EditionRegionItem from id, name and language strings.
 */
package ru.belrolia.radioSp21.obsolete.settings.data.edition;

import java.io.Serializable;

import ru.belrolia.reader5.data.language.EditionWrapper;

public interface IEditionItem extends Serializable {

    Companion FACTORY = Companion.$$INSTANCE;

    int getType();

    String getId();

    String getName();

    final class Companion {
        static final Companion $$INSTANCE;

        private Companion() {
        }

        static {
            Companion instance = new Companion();
            $$INSTANCE = instance;
        }

        public final EditionItem createEditionItem(final EditionWrapper editionWrap) {
            return new EditionItem(editionWrap);
        }

        public final EditionRegionItem createRegionItem(final String id, final String name, final String lang) {
            return new EditionRegionItem(id, name, lang);
        }

    }
}
