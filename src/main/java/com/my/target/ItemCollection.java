/*
 * Sorts a banner's statistic items by kind: cues into a set, OvvStatEvent items into a list kept
 * in descending order of point, TagItem2 items into a list, and everything else into a set that is
 * searched by type. mergeFrom combines another collection into this one and can turn percentage
 * points into absolute points. The getters return copies of the collections, but the elements
 * themselves are shared.
 */
package com.my.target;

import com.Cue;
import com.NonNull3;
import com.OvvStatEvent;
import com.StringPairItem;
import com.TagItem2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItemCollection {
    private final Set<Cue> cueItems = new HashSet();
    private final Set<StringPairItem> genericItems = new HashSet();
    private final ArrayList<TagItem2> tagItems = new ArrayList();
    private final ArrayList<OvvStatEvent> timedItems = new ArrayList();

    @NonNull3
    public static ItemCollection create() {
        return new ItemCollection();
    }

    private ItemCollection() {
    }

    public void mergeFrom(@NonNull3 ItemCollection source, float completionPercent) {
        this.genericItems.addAll(source.getGenericItems());
        this.tagItems.addAll(source.getTagItems());

        // At zero or below, the items are copied unchanged and timed items are appended at the end
        // instead of being inserted in order.
        if (completionPercent <= 0.0f) {
            this.cueItems.addAll(source.getCueItems());
            this.timedItems.addAll(source.getTimedItems());
            return;
        }

        // Convert percentage-based points into absolute points
        for (Cue cue : source.getCueItems()) {
            float time = cue.getPercentage();
            if (time >= 0.0f) {
                // Example: a percentage of 25 with completionPercent 40 gives point 10. The
                // percentage is then set to -1, which marks the item as already absolute so it is
                // not converted again. These elements are shared with source, so source sees the
                // change.
                cue.setPoint((time * completionPercent) / 100.0f);
                cue.setPercentage(-1.0f);
            }
            // Sent through addItem so that timed items keep their descending order.
            addItem(cue);
        }

        for (OvvStatEvent stat : source.getTimedItems()) {
            float time = stat.getPercentage();
            if (time >= 0.0f) {
                stat.setPoint((time * completionPercent) / 100.0f);
                stat.setPercentage(-1.0f);
            }
            addItem(stat);
        }
    }

    public void addItem(@NonNull3 StringPairItem item) {
        if (item instanceof Cue) {
            this.cueItems.add((Cue) item);
        } else if (item instanceof OvvStatEvent) {
            // Insert so the list stays in descending order of point
            OvvStatEvent newEvent = (OvvStatEvent) item;
            if (!this.timedItems.isEmpty()) {
                int size = this.timedItems.size();
                int index = size;
                // Steps back past items with a lower point, so the new item goes after items with
                // an equal point: [10, 5, 2] plus 5 gives [10, 5, 5, 2].
                while (index > 0 && this.timedItems.get(index - 1).getPoint() < newEvent.getPoint()) {
                    index--;
                }
                this.timedItems.add(index, newEvent);
            } else {
                this.timedItems.add(newEvent);
            }
        } else if (item instanceof TagItem2) {
            this.tagItems.add((TagItem2) item);
        } else {
            // Any item that is not a Cue, an OvvStatEvent or a TagItem2 ends up here, and
            // findItemsByKey searches only this set.
            this.genericItems.add(item);
        }
    }

    public void sortCuesInto(@NonNull3 List<Cue> buffer) {
        // The buffer is not cleared first, so cues already in it are sorted together with the new
        // ones.
        buffer.addAll(this.cueItems);

        // Sorts descending by point
        Collections.sort(buffer, new Comparator<Cue>() {
            @Override
            public int compare(Cue c1, Cue c2) {
                // Cues with equal points keep the set's iteration order.
                return Float.compare(c2.getPoint(), c1.getPoint());
            }
        });
    }

    @NonNull3
    public ArrayList<StringPairItem> findItemsByKey(@NonNull3 String key) {
        ArrayList<StringPairItem> matchingItems = new ArrayList<>();
        for (StringPairItem item : this.genericItems) {
            if (key.equals(item.getType())) {
                matchingItems.add(item);
            }
        }
        return matchingItems;
    }

    @NonNull3
    public ArrayList<OvvStatEvent> getTimedItems() {
        // A copy, so callers cannot break the ordering of the internal list.
        return new ArrayList<>(this.timedItems);
    }

    @NonNull3
    public ArrayList<TagItem2> getTagItems() {
        return new ArrayList<>(this.tagItems);
    }

    @NonNull3
    public Set<Cue> getCueItems() {
        return new HashSet<>(this.cueItems);
    }

    @NonNull3
    public Set<StringPairItem> getGenericItems() {
        return new HashSet<>(this.genericItems);
    }

    public boolean hasItems() {
        return !this.genericItems.isEmpty() || !this.cueItems.isEmpty()
                || !this.timedItems.isEmpty() || !this.tagItems.isEmpty();
    }

    public void addAllItems(@NonNull3 ArrayList<StringPairItem> items) {
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i));
        }
    }

    public void addCues(@NonNull3 ArrayList<Cue> cues) {
        // Adds the cues directly, with no percentage conversion.
        this.cueItems.addAll(cues);
    }
}
