package ru.belrolia.radioSp21.obsolete.settings.data.edition;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader.R;
import ru.belrolia.reader5.data.language.Edition;
import ru.belrolia.reader5.data.language.EditionWrapper;

/**
 * Groups editions into display regions. Each region holds a string resource id for its title and
 * builds its own list of EditionWrapper entries. Every getEditions call creates new wrappers, so
 * one caller's changes do not reach another. Declaration order fixes ordinal and values() order,
 * so moving a constant reorders any list built from values(). The constant names, including
 * WordWide as spelled, are what name() returns and valueOf accepts, so renaming one changes those
 * strings.
 */
public enum EditionRegion {


    /**
     * All three editions here carry true, since each stands alone rather than in a same-country
     * run.
     */
    WordWide(R.string.region_worldwide) {
        @Override
        public List<EditionWrapper> getEditions() {
            final List<EditionWrapper> editions = new ArrayList<>();
            editions.add(new EditionWrapper(Edition.ENEN, true));
            editions.add(new EditionWrapper(Edition.ESES, true));
            editions.add(new EditionWrapper(Edition.AFRFR, true));
            return editions;
        }
    },
    /**
     * Where a country has several editions, the earlier ones carry false and the last carries
     * true; for example, MDMD is false and MDRU is true.
     */
    Europe(R.string.region_europe) {
        @Override
        public List<EditionWrapper> getEditions() {
            final List<EditionWrapper> editions = new ArrayList<>();
            editions.add(new EditionWrapper(Edition.RSSRLAT, false));
            editions.add(new EditionWrapper(Edition.RSSRCYR, true));
            editions.add(new EditionWrapper(Edition.LVRU, true));
            editions.add(new EditionWrapper(Edition.LTRU, true));
            editions.add(new EditionWrapper(Edition.MDMD, false));
            editions.add(new EditionWrapper(Edition.MDRU, true));
            editions.add(new EditionWrapper(Edition.BYBE, false));
            editions.add(new EditionWrapper(Edition.BYRU, true));
            return editions;
        }
    },
    /**
     * Five pairs, each with a local edition set to false followed by its Russian edition set to
     * true.
     */
    Transcaucasia(R.string.region_transcaucasia) {
        @Override
        public List<EditionWrapper> getEditions() {
            final List<EditionWrapper> editions = new ArrayList<>();
            editions.add(new EditionWrapper(Edition.AMHY, false));
            editions.add(new EditionWrapper(Edition.AMRU, true));
            editions.add(new EditionWrapper(Edition.ABAB, false));
            editions.add(new EditionWrapper(Edition.ABRU, true));
            editions.add(new EditionWrapper(Edition.OSOS, false));
            editions.add(new EditionWrapper(Edition.OSRU, true));
            editions.add(new EditionWrapper(Edition.GEKA, false));
            editions.add(new EditionWrapper(Edition.GERU, true));
            editions.add(new EditionWrapper(Edition.AZAZ, false));
            editions.add(new EditionWrapper(Edition.AZRU, true));
            return editions;
        }
    },
    MiddleEast(R.string.region_middle_east) {
        @Override
        public List<EditionWrapper> getEditions() {
            final List<EditionWrapper> editions = new ArrayList<>();
            editions.add(new EditionWrapper(Edition.ARABAR, true));
            editions.add(new EditionWrapper(Edition.TRTR, true));
            editions.add(new EditionWrapper(Edition.IRFA, true));
            editions.add(new EditionWrapper(Edition.AFPRS, true));
            return editions;
        }
    },
    /**
     * Uzbekistan has three entries: UZLA and UZCYR are false and only UZRU is true.
     */
    CentralAsia(R.string.region_central_asia) {
        @Override
        public List<EditionWrapper> getEditions() {
            final List<EditionWrapper> editions = new ArrayList<>();
            editions.add(new EditionWrapper(Edition.KZKK, false));
            editions.add(new EditionWrapper(Edition.KZRU, true));
            editions.add(new EditionWrapper(Edition.KGKG, false));
            editions.add(new EditionWrapper(Edition.KGRU, true));
            editions.add(new EditionWrapper(Edition.UZLA, false));
            editions.add(new EditionWrapper(Edition.UZCYR, false));
            editions.add(new EditionWrapper(Edition.UZRU, true));
            editions.add(new EditionWrapper(Edition.TJTG, false));
            editions.add(new EditionWrapper(Edition.TJRU, true));
            return editions;
        }
    },
    /**
     * This region departs from the false-then-true pairing: INHI and INEN are both true, while the
     * Chinese pair is false then true.
     */
    EastSoutheastAsia(R.string.region_east_southeast_asia) {
        @Override
        public List<EditionWrapper> getEditions() {
            final List<EditionWrapper> editions = new ArrayList<>();
            editions.add(new EditionWrapper(Edition.VNVI, true));
            editions.add(new EditionWrapper(Edition.INHI, true));
            editions.add(new EditionWrapper(Edition.INEN, true));
            editions.add(new EditionWrapper(Edition.JPJA, true));
            editions.add(new EditionWrapper(Edition.CNZHHANS, false));
            editions.add(new EditionWrapper(Edition.CNZHHANT, true));
            return editions;
        }
    },
    /**
     * Holds a single edition, so the list is never empty.
     */
    SouthAmerica(R.string.region_south_america) {
        @Override
        public List<EditionWrapper> getEditions() {
            final List<EditionWrapper> editions = new ArrayList<>();
            editions.add(new EditionWrapper(Edition.BRPT, true));
            return editions;
        }
    };

    /**
     * A string resource id, not text; resolve it through resources to get the region title.
     */
    private final int nameId;

    EditionRegion(final int nameId) {
        this.nameId = nameId;
    }

    public final int getNameId() {
        return nameId;
    }

    /**
     * Each constant supplies its own body, so adding a region requires implementing this method.
     */
    public abstract List<EditionWrapper> getEditions();
}
