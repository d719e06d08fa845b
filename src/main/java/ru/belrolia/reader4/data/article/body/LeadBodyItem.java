/*
 * A single lead-text item with type code 340. Both constructors set mType to "LeadBodyItem", and
 * the lead stays null unless it is given to the one-argument constructor.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

public class LeadBodyItem extends BaseBodyItem {

    private String mLead;

    public LeadBodyItem() {
        mType = getClass().getSimpleName();
    }

    public LeadBodyItem(String lead) {
        // Calls this() first so mType is set before the lead is stored.
        this();
        mLead = lead;
    }

    @Override
    public int getIntType() {
        return 340;
    }

    public String getLead() {
        return mLead;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        LeadBodyItem that = (LeadBodyItem) o;
        return Objects.equals(mLead, that.mLead);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mLead);
    }

}
