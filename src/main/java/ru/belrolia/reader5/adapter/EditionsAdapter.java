/*
 * Shows a mixed list of edition entries in a RecyclerView, where each entry's getType value picks
 * the view holder: 1 for an edition row, 2 for a region header, 3 for a top decor row, anything
 * else an empty view. setEditionItems replaces the whole list, and onBindViewHolder fills each
 * row, marking the row whose edition id equals selectedEditionId. A tap runs selectEdition, which
 * clears the previous selection, records the new id and passes the row's view, tagged with its
 * edition id, to the click listener given to the constructor. recommendationCellsCount, set when
 * recommended editions are inserted after the first entry, flags the leading rows as
 * recommendations at bind time.
 */
package ru.belrolia.reader5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.EditionItemBinding;
import com.EditionItemViewHolder;
import com.EditionRegionBinding;
import com.EditionRegionViewHolder;
import com.EditionViewBinding;
import com.EditionViewHolder;
import com.EmptyBodyHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionCountryMapper;
import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionItem;
import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionLanguageMapper;
import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionRegionItem;
import ru.belrolia.radioSp21.obsolete.settings.data.edition.EditionTopDecorItem;
import ru.belrolia.radioSp21.obsolete.settings.data.edition.IEditionItem;
import ru.belrolia.radioSp21.obsolete.settings.data.locale.LocCountryLang;
import ru.belrolia.reader5.data.language.Edition;
import ru.belrolia.sp21.util.CountryCodeGetter;

public final class EditionsAdapter extends RecyclerView.Adapter {
    public static final int $stable = 8;
    private final Context context;
    private final View.OnClickListener editionClickListener;
    private final ArrayList<IEditionItem> items;
    /**
     * Holder of the most recently created type 3 row; it is overwritten each time such a holder is
     * created.
     */
    private EditionItemViewHolder topDecorHolder;
    /**
     * Edition id of the current choice; null until a row is tapped or the setter is called, and
     * compared with each bound row's edition id.
     */
    private String selectedEditionId;
    /**
     * Number of recommended editions found by setupRecommendedEditions; zero turns off the
     * recommendation flag in onBindViewHolder.
     */
    private int recommendationCellsCount;

    public EditionsAdapter(final Context context, final View.OnClickListener editionClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(editionClickListener, "editionClickListener");
        this.context = context;
        this.editionClickListener = editionClickListener;
        this.items = new ArrayList<IEditionItem>();
    }

    public final Context getContext() {
        return this.context;
    }

    public final View.OnClickListener getEditionClickListener() {
        return this.editionClickListener;
    }

    /**
     * Returns the adapter's own list, so changes made through it bypass the adapter's
     * notifications.
     */
    public final ArrayList<IEditionItem> getItems() {
        return this.items;
    }

    public final String getSelectedEditionId() {
        return this.selectedEditionId;
    }

    /**
     * Only stores the id; rows already on screen keep their look until they are bound again.
     */
    public final void setSelectedEditionId(final String selectedEditionId) {
        this.selectedEditionId = selectedEditionId;
    }

    public final EditionItemViewHolder getTopDecorHolder() {
        return this.topDecorHolder;
    }

    public final void setTopDecorHolder(final EditionItemViewHolder topDecorHolder) {
        this.topDecorHolder = topDecorHolder;
    }

    public final void setEditionItems(final List<? extends IEditionItem> editionItems) {
        Intrinsics.checkNotNullParameter(editionItems, "editionItems");
        // The entries are copied into the adapter's own list, and the full refresh rebinds every
        // visible row.
        this.items.clear();
        this.items.addAll(editionItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The entry's own type code drives onCreateViewHolder, so a code outside 1 to 3 yields an
        // empty placeholder row.
        return this.items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        switch (viewType) {
            default: {
                // Unknown types get a bare View, so the list still lays out a row for them.
                return new EmptyBodyHolder(new View(viewGroup.getContext()));
            }

            case 1: {
                final EditionViewBinding binding = EditionViewBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new EditionViewHolder(binding);
            }

            case 2: {
                final EditionRegionBinding binding = EditionRegionBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new EditionRegionViewHolder(binding);
            }

            case 3: {
                final EditionItemBinding binding = EditionItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                // The holder is also kept in topDecorHolder, so the field points at the latest one
                // RecyclerView created, whether or not it is still on screen.
                return this.topDecorHolder = new EditionItemViewHolder(binding);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        final IEditionItem editionItem = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(editionItem, "get(...)");
        // Both the entry class and the holder class are checked, so a type code that does not fit
        // the entry's class leaves the row unbound instead of causing a cast error.
        if ((editionItem instanceof EditionTopDecorItem) && viewHolder instanceof EditionItemViewHolder) {
            ((EditionItemViewHolder) viewHolder).applySelection((EditionTopDecorItem) editionItem, this.recommendationCellsCount > 0 && position <= this.recommendationCellsCount);
        }
        if ((editionItem instanceof EditionRegionItem) && viewHolder instanceof EditionRegionViewHolder) {
            ((EditionRegionViewHolder) viewHolder).bind((EditionRegionItem) editionItem);
        }
        if (!(editionItem instanceof EditionItem) || !(viewHolder instanceof EditionViewHolder)) {
            return;
        }
        final EditionViewHolder editionViewHolder = (EditionViewHolder) viewHolder;
        final EditionItem item = (EditionItem) editionItem;
        // A row counts as recommended when recommendations exist and its position is at most their
        // count: with a count of 3, positions 0 to 3 pass.
        editionViewHolder.bind(item, this.recommendationCellsCount > 0 && position <= this.recommendationCellsCount);
        // Rebinding a row whose id matches selectedEditionId marks it selected again, so the
        // highlight survives recycling and full refreshes.
        if (this.selectedEditionId != null && Intrinsics.areEqual(this.selectedEditionId, item.getEditionWrap().getEdition().getEditionId())) {
            item.getEditionWrap().setSelected(true);
            editionViewHolder.updateSelection(true);
        }
        // The tag carries the edition id, so the click listener, which only receives the view, can
        // tell which edition was chosen.
        viewHolder.itemView.setTag((Object) item.getEditionWrap().getEdition().getEditionId());
        // The lambda captures this row's item and holder; rebinding the holder replaces the
        // listener, so a tap acts on the item bound last.
        viewHolder.itemView.setOnClickListener(view -> {
            this.selectEdition(item, editionViewHolder);
        });
    }

    private final void selectEdition(final EditionItem editionItem, final EditionViewHolder editionViewHolder) {
        // With no earlier selection there is nothing to clear, and the tapped item is selected
        // directly.
        if (this.selectedEditionId != null) {
            // Tapping the edition that is already selected does nothing, and the click listener is
            // not called.
            if (Intrinsics.areEqual(editionItem.getEditionWrap().getEdition().getEditionId(), this.selectedEditionId)) {
                return;
            }
            // Finds the previous selection, clears its flag and stops at the first match; the full
            // refresh then rebinds the rows so its highlight goes away.
            final Iterator<IEditionItem> iterator = this.items.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
            while (iterator.hasNext()) {
                final Object next = iterator.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                final IEditionItem item = (IEditionItem) next;
                if (item instanceof EditionItem && Intrinsics.areEqual(((EditionItem) item).getEditionWrap().getEdition().getEditionId(), this.selectedEditionId)) {
                    ((EditionItem) item).getEditionWrap().setSelected(false);
                    this.notifyDataSetChanged();
                    break;
                }
            }
        }
        // The refresh above only requests a new layout, so rows rebound afterwards already see
        // this new id.
        this.selectedEditionId = editionItem.getEditionWrap().getEdition().getEditionId();
        editionItem.getEditionWrap().setSelected(true);
        editionViewHolder.updateSelection(true);
        // The listener receives the row's view, whose tag holds the chosen edition id.
        this.editionClickListener.onClick(editionViewHolder.itemView);
    }

    // Inserts the editions recommended for the device's country (or, failing that, its language)
    // right after the first list entry.
    private final void setupRecommendedEditions() {
        // Without locale information there is nothing to recommend, and the list is left
        // unchanged.
        final LocCountryLang localeInfo = CountryCodeGetter.INSTANCE.getLocaleInfo(this.context);
        if (localeInfo == null) {
            return;
        }
        List<Edition> list;
        // The country lookup comes first; a missing country code goes straight to the language
        // fallback.
        if (localeInfo.getCountryCode() != null) {
            final EditionCountryMapper countryMapper = EditionCountryMapper.INSTANCE;
            final String countryCode = localeInfo.getCountryCode();
            Intrinsics.checkNotNull(countryCode);
            list = countryMapper.getEditionsByCountry(countryCode);
        } else {
            list = null;
        }
        List<Edition> editions = list;
        // An empty country result counts as none, so the language list is tried; without a
        // language code, editions keeps the null or empty country result.
        if (list == null || list.isEmpty()) {
            editions = list;
            if (localeInfo.getLangCode() != null) {
                final EditionLanguageMapper languageMapper = EditionLanguageMapper.INSTANCE;
                final String langCode = localeInfo.getLangCode();
                Intrinsics.checkNotNull(langCode);
                editions = languageMapper.getEditionsByLanguage(langCode);
            }
        }
        // Returning here leaves recommendationCellsCount at its earlier value and the list
        // unchanged.
        if (editions == null || editions.isEmpty()) {
            return;
        }
        // The count is the number of recommended editions, whether or not each one is found in
        // items below.
        this.recommendationCellsCount = editions.size();
        int insertIndex;
        // Insertion starts at index 1, after the first entry, and moves forward by one per edition
        // found, keeping the recommendations in mapper order.
        int n = insertIndex = 1;
        int recommendationIndex = 0;
        for (final Edition edition : editions) {
            final Iterator<IEditionItem> iterator = this.items.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
            int nextInsertIndex = n;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                final Object next = iterator.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                final IEditionItem editionItem = (IEditionItem) next;
                if (!(editionItem instanceof EditionItem)) {
                    nextInsertIndex = n;
                }
                else {
                    // Entries are matched by getId against the edition id; entries that do not
                    // match leave the insert position unchanged.
                    if (!Intrinsics.areEqual(((EditionItem) editionItem).getId(), edition.getEditionId())) {
                        nextInsertIndex = n;
                        continue;
                    }
                    ((EditionItem) editionItem).setIsEndOfGroup(recommendationIndex == editions.size() - 1);
                    // The same item object is added again at insertIndex, so it shows both in the
                    // recommended block and at its usual place; the break right after keeps the
                    // changed list from being iterated further.
                    this.items.add(insertIndex, editionItem);
                    nextInsertIndex = insertIndex + 1;
                    break;
                }
            }
            ++recommendationIndex;
            // An edition that is not found leaves the insert index where it was: for editions A,
            // B, C with B missing, A goes to 1 and C to 2.
            insertIndex = (n = nextInsertIndex);
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions past the end fall back to RecyclerView's default id.
        if (this.items.size() <= position) {
            return super.getItemId(position);
        }
        // The hashCode is widened to long before abs, so even Integer.MIN_VALUE gives 2147483648
        // rather than a negative id; an entry inserted twice has the same id at both positions.
        return Math.abs((long) this.items.get(position).hashCode());
    }
}
