/*
 * Models a node in a tree of keyed sections that carries layout, state and content data. Each node
 * owns its children list and a parent link. Rank flows upward: setting a node's rank, or attaching
 * it to a parent, overwrites the rank of every ancestor. There are two separate item stores:
 * allItems, filled by addItem and searched by findItems, and the nullable items list managed by
 * setItems, addItems and getItems.
 */
package com;

import java.util.ArrayList;
import java.util.Iterator;

public class AdSection {
    @NonNull3
    private final String key;
    @NonNull3
    private final ArrayList<AdSection> children = new ArrayList<AdSection>();
    /**
     * Append-only store read only by findItems; it is independent of items, so entries added with
     * addItem never appear in getItems.
     */
    @NonNull3
    private final ArrayList<StringPairItem> allItems = new ArrayList<StringPairItem>();
    @NonNull3
    private final com.my.target.u2beu2be settings = com.my.target.u2beu2be.ʾ();
    @Nullable2
    private AdSection parent;
    /**
     * Stays null until setItems or addItems supplies a list, and may then be the caller's own list
     * object rather than a copy.
     */
    @Nullable2
    private ArrayList<StringPairItem> items;
    @Nullable2
    private String label;
    @Nullable2
    private String subtitle;
    /**
     * These boxed flags use null to mean never set, which is distinct from false, so callers must
     * null-check before unboxing.
     */
    @Nullable2
    private Boolean hasImage;
    @Nullable2
    private Boolean hasVideo;
    @Nullable2
    private Boolean hasTitle;
    @Nullable2
    private Boolean hasCta;
    @Nullable2
    private Boolean hasIcon;
    @Nullable2
    private Boolean hasRating;
    @Nullable2
    private Boolean hasDescription;
    @Nullable2
    private Boolean hasStar;
    /**
     * Level starts at 0, while the numeric fields below hold -1 until their setters run.
     */
    private int level;
    private int position = -1;
    private int rank = -1;
    private int slot = -1;
    private float width = -1.0f;
    private float height = -1.0f;
    private float ratio = -1.0f;
    @Nullable2
    private ArrayList<Tracker2> stats;
    private boolean visible;
    private boolean selected;
    private boolean expanded;

    private AdSection(@NonNull3 String key) {
        this.key = key;
    }

    @NonNull3
    public static AdSection create(@NonNull3 String key) {
        return new AdSection(key);
    }

    public void addItem(StringPairItem stringPairItem) {
        this.allItems.add(stringPairItem);
    }

    public void setHasRating(@Nullable2 Boolean hasRating) {
        this.hasRating = hasRating;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Propagates the rank up the whole ancestor chain with one recursive call per level. For
     * example, leaf.setRank(3) with leaf under child under root leaves all three at 3. The parent
     * chain must end in null, because a cycle would recurse without end.
     */
    public void setRank(int rank) {
        this.rank = rank;
        if (this.parent != null) {
            this.parent.setRank(rank);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHasImage(@Nullable2 Boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setHasDescription(@Nullable2 Boolean hasDescription) {
        this.hasDescription = hasDescription;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getSlot() {
        return this.slot;
    }

    @Nullable2
    public ArrayList<Tracker2> getStats() {
        return this.stats;
    }

    /**
     * Sets only the upward link and leaves the parent's children list untouched, so addChild must
     * also be called for the tree to be linked both ways.
     */
    public void setParent(@Nullable2 AdSection adSection) {
        this.parent = adSection;
        if (adSection != null) {
            // Pushes this node's rank onto the new parent and its ancestors even while it is still
            // the initial -1. For example, attaching a fresh child to a parent ranked 5 resets
            // that parent to -1.
            adSection.setRank(this.rank);
        }
    }

    /**
     * Does not set the child's parent; pair it with setParent on the child.
     */
    public void addChild(@NonNull3 AdSection adSection) {
        this.children.add(adSection);
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setHasVideo(@Nullable2 Boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public int getPosition() {
        return this.position;
    }

    public void setStats(@Nullable2 ArrayList<Tracker2> stats) {
        this.stats = stats;
    }

    public float getHeight() {
        return this.height;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public float getWidth() {
        return this.width;
    }

    @Nullable2
    public AdSection getParent() {
        return this.parent;
    }

    @NonNull3
    public String getKey() {
        return this.key;
    }

    @NonNull3
    public ArrayList<AdSection> getChildren() {
        // Returns the live list, so changes made by the caller alter this node's children.
        return this.children;
    }

    public int getRank() {
        return this.rank;
    }

    @Nullable2
    public ArrayList<StringPairItem> getItems() {
        // Returns a shallow copy, so changes to the returned list do not reach the stored one; an
        // unset list stays null.
        if (this.items != null) {
            return new ArrayList<StringPairItem>(this.items);
        }
        return null;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public int getLevel() {
        return this.level;
    }

    public void setHasStar(@Nullable2 Boolean hasStar) {
        this.hasStar = hasStar;
    }

    @Nullable2
    public String getLabel() {
        return this.label;
    }

    @Nullable2
    public Boolean getHasImage() {
        return this.hasImage;
    }

    public void setLabel(@Nullable2 String label) {
        this.label = label;
    }

    @Nullable2
    public Boolean getHasVideo() {
        return this.hasVideo;
    }

    @Nullable2
    public String getSubtitle() {
        return this.subtitle;
    }

    @Nullable2
    public Boolean getHasTitle() {
        return this.hasTitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Nullable2
    public Boolean getHasCta() {
        return this.hasCta;
    }

    public void setHasIcon(@Nullable2 Boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    @Nullable2
    public Boolean getHasIcon() {
        return this.hasIcon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @NonNull3
    public com.my.target.u2beu2be getSettings() {
        return this.settings;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Nullable2
    public Boolean getHasRating() {
        return this.hasRating;
    }

    /**
     * Linear scan of allItems in insertion order. It returns every match, duplicates included, or
     * an empty list when nothing matches.
     */
    @NonNull3
    public ArrayList<StringPairItem> findItems(@NonNull3 String key) {
        ArrayList<StringPairItem> result = new ArrayList<StringPairItem>();
        Iterator<StringPairItem> iterator = this.allItems.iterator();
        while (iterator.hasNext()) {
            StringPairItem stringPairItem = iterator.next();
            // equals is called on the argument, so an item whose getKey is null never matches
            // instead of throwing.
            if (!key.equals(stringPairItem.getKey())) continue;
            result.add(stringPairItem);
        }
        return result;
    }

    @Nullable2
    public Boolean getHasDescription() {
        return this.hasDescription;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Nullable2
    public Boolean getHasStar() {
        return this.hasStar;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setHasTitle(@Nullable2 Boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public void setSubtitle(@Nullable2 String subtitle) {
        this.subtitle = subtitle;
    }

    public void setItems(@Nullable2 ArrayList<StringPairItem> items) {
        this.items = items;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHasCta(@Nullable2 Boolean hasCta) {
        this.hasCta = hasCta;
    }

    /**
     * When items is null, the passed list itself is adopted, not copied, so a later call appends
     * into that caller-owned list. For example, addItems(a) then addItems(b) leaves a holding its
     * own elements followed by b's. A null argument is ignored once items exists.
     */
    public void addItems(@Nullable2 ArrayList<StringPairItem> newItems) {
        if (this.items == null) {
            this.items = newItems;
        } else if (newItems != null) {
            this.items.addAll(newItems);
        }
    }
}
