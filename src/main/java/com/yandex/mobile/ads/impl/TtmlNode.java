/*
 * Builds and renders a tree of timed subtitle nodes: element and text nodes are created, linked
 * with addChild, and the root is then asked for its event times and for the cues visible at a
 * given time. Rendering walks the tree three times for one time value. It first collects image
 * regions, then appends text into one buffer per region while recording where each node's text
 * starts and ends, and finally turns those ranges into style spans. The offset maps are the state
 * shared by the last two passes, so collectText must run before applyStyles for each time.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Pair;

import com.Nullable2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Nodes are read-only after construction except for the child list and the two offset maps.
 */
final class TtmlNode {
    /**
     * Created on the first addChild, so a leaf keeps it null and getChildCount reports 0.
     */
    private List<TtmlNode> children;
    @Nullable2
    public final CueStyleBuilder style;
    /**
     * Per region id, the length of that region's buffer just before this node's children were
     * collected. A region absent here had no buffer yet, which applyStyles treats as offset 0.
     */
    private final HashMap<String, Integer> startOffsets;
    /**
     * Per region id, the buffer length after this node's children were collected. Together with
     * startOffsets it gives the half-open range of text this node produced.
     */
    private final HashMap<String, Integer> endOffsets;
    /**
     * True only for nodes made by createText, since only they carry text.
     */
    public final boolean containsText;
    public final long startTimeUs;
    public final long endTimeUs;
    public final String regionId;
    @Nullable2
    public final String tag;
    @Nullable2
    public final String text;
    @Nullable2
    public final String id;
    @Nullable2
    private final String[] styleIds;

    private TtmlNode(@Nullable2 String str, @Nullable2 String str2, long j, long j2, @Nullable2 CueStyleBuilder cueStyleBuilder, @Nullable2 String[] strArr, String str3, @Nullable2 String str4) {
        this.tag = str;
        this.text = str2;
        this.id = str4;
        this.style = cueStyleBuilder;
        this.styleIds = strArr;
        this.containsText = str2 != null;
        this.startTimeUs = j;
        this.endTimeUs = j2;
        // A region id is mandatory. The empty string means the node inherits its parent's region
        // during rendering.
        this.regionId = (String) Assertions.checkNotNull(str3);
        this.startOffsets = new HashMap<>();
        this.endOffsets = new HashMap<>();
    }

    public static TtmlNode createText(String str) {
        // Normalises whitespace in four steps: CRLF becomes LF, spaces around each newline are
        // dropped, the remaining newlines become spaces, and runs of other whitespace shrink to
        // one space. For example "a \r\n  b\t\tc" becomes "a b c". Both times are unset, so a text
        // node is active at every time.
        return new TtmlNode(null, str.replaceAll("\r\n", "\n").replaceAll(" *\n *", "\n").replaceAll("\n", " ").replaceAll("[ \t\\x0B\f\r]+", " "), -9223372036854775807L, -9223372036854775807L, null, null, "", null);
    }

    public static TtmlNode createNode(@Nullable2 String str, long j, long j2, @Nullable2 CueStyleBuilder cueStyleBuilder, @Nullable2 String[] strArr, String str2, @Nullable2 String str3) {
        return new TtmlNode(str, null, j, j2, cueStyleBuilder, strArr, str2, str3);
    }

    /**
     * Active on the half-open interval from start to end, with an unset bound left open on that
     * side. With start 1000 and end 2000, time 1999 is active and 2000 is not. With both bounds
     * unset the node is always active.
     */
    public boolean isActiveAt(long j) {
        long j2 = this.startTimeUs;
        return j2 == -9223372036854775807L && this.endTimeUs == -9223372036854775807L || (j2 <= j && this.endTimeUs == -9223372036854775807L) || ((this.startTimeUs == -9223372036854775807L && j < this.endTimeUs) || (j2 <= j && j < this.endTimeUs));
    }

    public void addChild(TtmlNode ttmlNode) {
        if (this.children == null) {
            this.children = new ArrayList();
        }
        this.children.add(ttmlNode);
    }

    /**
     * Throws IndexOutOfBoundsException when no child was ever added. Otherwise the list's own
     * bounds check applies.
     */
    public TtmlNode getChild(int i) {
        List<TtmlNode> list = this.children;
        if (list != null) {
            return list.get(i);
        }
        throw new IndexOutOfBoundsException();
    }

    public int getChildCount() {
        List<TtmlNode> list = this.children;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * The TreeSet drops duplicate times and sorts the rest, so the returned array is strictly
     * ascending.
     */
    public long[] getEventTimesUs() {
        TreeSet<Long> treeSet = new TreeSet<>();
        addEventTimes(treeSet, false);
        long[] jArr = new long[treeSet.size()];
        int i = 0;
        Iterator<Long> it = treeSet.iterator();
        while (it.hasNext()) {
            jArr[i] = it.next().longValue();
            i++;
        }
        return jArr;
    }

    /**
     * The flag says an ancestor is a p element. Times come from p elements, from everything inside
     * them, and from div elements that carry an id, and unset bounds are skipped. The whole
     * subtree is always visited, so a p nested deep inside other elements is still found.
     */
    private void addEventTimes(TreeSet<Long> treeSet, boolean z) {
        boolean equals = "p".equals(this.tag);
        boolean equals2 = "div".equals(this.tag);
        if (z || equals || (equals2 && this.id != null)) {
            long j = this.startTimeUs;
            if (j != -9223372036854775807L) {
                treeSet.add(Long.valueOf(j));
            }
            long j2 = this.endTimeUs;
            if (j2 != -9223372036854775807L) {
                treeSet.add(Long.valueOf(j2));
            }
        }
        if (this.children == null) {
            return;
        }
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).addEventTimes(treeSet, z || equals);
        }
    }

    /**
     * The arguments are the time, the style definitions by id, the regions by id, and the base64
     * image data by id. Every image cue precedes every text cue. Text cues come out in region id
     * order because their buffers are kept in a TreeMap.
     */
    public List<Cue> getCues(long j, Map<String, CueStyleBuilder> map, Map<String, TtmlRegion> map2, Map<String, String> map3) {
        ArrayList<Pair<String, String>> arrayList = new ArrayList<>();
        addImageCues(j, this.regionId, arrayList);
        TreeMap<String, SpannableStringBuilder> treeMap = new TreeMap<>();
        // collectText must run before applyStyles, because applyStyles reads the offset maps that
        // this call fills for the same time.
        collectText(j, false, this.regionId, treeMap);
        applyStyles(j, map, treeMap);
        ArrayList arrayList2 = new ArrayList();
        for (Pair<String, String> pair : arrayList) {
            String str = map3.get(pair.second);
            // An image div whose id has no entry in the image data map produces no cue.
            if (str != null) {
                // Flag 0 is Base64.DEFAULT. The decoded bytes go straight to BitmapFactory.
                byte[] decode = Base64.decode(str, 0);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                TtmlRegion region = map2.get(pair.first);
                float f = region.position;
                float f2 = region.line;
                int i = region.lineAnchor;
                float f3 = region.width;
                float f4 = region.height;
                arrayList2.add(new Cue(decodeByteArray, f, 0, f2, i, f3, f4));
            }
        }
        for (Map.Entry entry : treeMap.entrySet()) {
            TtmlRegion region2 = map2.get(entry.getKey());
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) entry.getValue();
            // length follows the buffer size as characters are deleted, so each later loop and
            // bound check works on the current size.
            int length = spannableStringBuilder.length();
            // Collapse runs of spaces into a single space.
            for (int i2 = 0; i2 < length; i2++) {
                if (spannableStringBuilder.charAt(i2) == ' ') {
                    int i3 = i2 + 1;
                    while (i3 < spannableStringBuilder.length() && spannableStringBuilder.charAt(i3) == ' ') {
                        i3++;
                    }
                    // The number of extra spaces after the one at i2. For "a   b" that is 2, which
                    // leaves "a b".
                    int i4 = i3 - (i2 + 1);
                    if (i4 > 0) {
                        spannableStringBuilder.delete(i2, i2 + i4);
                        length -= i4;
                    }
                }
            }
            // Trim spaces at the ends and around line breaks.
            if (length > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
                length--;
            }
            // Removes one space that follows each newline.
            for (int i5 = 0; i5 < length - 1; i5++) {
                if (spannableStringBuilder.charAt(i5) == '\n' && spannableStringBuilder.charAt(i5 + 1) == ' ') {
                    spannableStringBuilder.delete(i5 + 1, i5 + 2);
                    length--;
                }
            }
            if (length > 0 && spannableStringBuilder.charAt(length - 1) == ' ') {
                spannableStringBuilder.delete(length - 1, length);
                length--;
            }
            // Removes one space that precedes each newline.
            for (int i6 = 0; i6 < length - 1; i6++) {
                if (spannableStringBuilder.charAt(i6) == ' ' && spannableStringBuilder.charAt(i6 + 1) == '\n') {
                    spannableStringBuilder.delete(i6, i6 + 1);
                    length--;
                }
            }
            // Drops a final newline, such as the one a p element appends after its text.
            if (length > 0 && spannableStringBuilder.charAt(length - 1) == '\n') {
                spannableStringBuilder.delete(length - 1, length);
            }
            // A text cue takes its placement and text size from the region with the same id.
            arrayList2.add(new Cue(spannableStringBuilder, null, region2.line, region2.lineType, region2.lineAnchor, region2.position, Integer.MIN_VALUE, region2.width, region2.textSizeType, region2.textSize));
        }
        return arrayList2;
    }

    /**
     * Records a (region, id) pair for each active div that has an id, using the nearest non-empty
     * region id on the path from the root. The descendants of such a div are not searched. The
     * children of an inactive node still are, because the recursion does not check activity.
     */
    private void addImageCues(long j, String str, List<Pair<String, String>> list) {
        if (!"".equals(this.regionId)) {
            str = this.regionId;
        }
        if (isActiveAt(j) && "div".equals(this.tag) && this.id != null) {
            list.add(new Pair<>(str, this.id));
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).addImageCues(j, str, list);
        }
    }

    /**
     * The flag says an ancestor is a p element, and text and br nodes contribute only when it is
     * set. Offsets are cleared first so that a node skipped at this time keeps no ranges from an
     * earlier call. Metadata subtrees are ignored entirely. The region id is passed down, and any
     * non-empty id on a node replaces the inherited one.
     */
    private void collectText(long j, boolean z, String str, Map<String, SpannableStringBuilder> map) {
        this.startOffsets.clear();
        this.endOffsets.clear();
        if ("metadata".equals(this.tag)) {
            return;
        }
        if (!"".equals(this.regionId)) {
            str = this.regionId;
        }
        if (this.containsText && z) {
            getOrCreateText(str, map).append((CharSequence) this.text);
        } else if ("br".equals(this.tag) && z) {
            getOrCreateText(str, map).append('\n');
        } else if (isActiveAt(j)) {
            for (Map.Entry<String, SpannableStringBuilder> entry : map.entrySet()) {
                // Only regions that already have a buffer get a start offset. Buffers first
                // created by the children start empty, so offset 0 is correct for them.
                this.startOffsets.put(entry.getKey(), Integer.valueOf(entry.getValue().length()));
            }
            boolean equals = "p".equals(this.tag);
            for (int i = 0; i < getChildCount(); i++) {
                getChild(i).collectText(j, z || equals, str, map);
            }
            if (equals) {
                SpannableStringBuilder orCreateText = getOrCreateText(str, map);
                // Looks back past trailing spaces. If the last other character is not a newline,
                // one is appended so that consecutive paragraphs end up on separate lines. An
                // empty or all-space buffer gets nothing.
                int length = orCreateText.length() - 1;
                while (length >= 0 && orCreateText.charAt(length) == ' ') {
                    length--;
                }
                if (length >= 0 && orCreateText.charAt(length) != '\n') {
                    orCreateText.append('\n');
                }
            }
            for (Map.Entry<String, SpannableStringBuilder> entry2 : map.entrySet()) {
                this.endOffsets.put(entry2.getKey(), Integer.valueOf(entry2.getValue().length()));
            }
        }
    }

    private static SpannableStringBuilder getOrCreateText(String str, Map<String, SpannableStringBuilder> map) {
        if (!map.containsKey(str)) {
            map.put(str, new SpannableStringBuilder());
        }
        return map.get(str);
    }

    /**
     * Adds spans over the text range this node produced in each region, then recurses into the
     * children. An inactive node and its whole subtree are skipped, matching collectText, which
     * did not fill their offsets for this time.
     */
    private void applyStyles(long j, Map<String, CueStyleBuilder> map, Map<String, SpannableStringBuilder> map2) {
        int i;
        if (isActiveAt(j)) {
            for (Map.Entry<String, Integer> entry : this.endOffsets.entrySet()) {
                String key = entry.getKey();
                if (this.startOffsets.containsKey(key)) {
                    i = this.startOffsets.get(key).intValue();
                } else {
                    i = 0;
                }
                int intValue = entry.getValue().intValue();
                // An equal start and end means the node added no text to that region, so no span
                // is made.
                if (i != intValue) {
                    SpannableStringBuilder spannableStringBuilder = map2.get(key);
                    CueStyleBuilder cueStyleBuilder = this.style;
                    String[] strArr = this.styleIds;
                    // Resolves the effective style. There is none when the node has neither an
                    // inline style nor style ids. With ids only, a single id is looked up directly
                    // and several ids are merged into a new builder. With both, the referenced
                    // styles are merged into the inline style.
                    if (cueStyleBuilder == null && strArr == null) {
                        cueStyleBuilder = null;
                    } else if (cueStyleBuilder == null && strArr.length == 1) {
                        cueStyleBuilder = map.get(strArr[0]);
                    } else if (cueStyleBuilder == null && strArr.length > 1) {
                        cueStyleBuilder = new CueStyleBuilder();
                        for (String str : strArr) {
                            cueStyleBuilder.merge(map.get(str));
                        }
                    } else if (cueStyleBuilder != null && strArr != null && strArr.length == 1) {
                        cueStyleBuilder = cueStyleBuilder.merge(map.get(strArr[0]));
                    } else if (cueStyleBuilder != null && strArr != null && strArr.length > 1) {
                        for (String str2 : strArr) {
                            cueStyleBuilder.merge(map.get(str2));
                        }
                    }
                    if (cueStyleBuilder != null) {
                        if (cueStyleBuilder.getFontStyleFlags() != -1) {
                            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so a span does not grow
                            // over text later inserted at either edge.
                            spannableStringBuilder.setSpan(new StyleSpan(cueStyleBuilder.getFontStyleFlags()), i, intValue, 33);
                        }
                        if (cueStyleBuilder.isLineThrough()) {
                            spannableStringBuilder.setSpan(new StrikethroughSpan(), i, intValue, 33);
                        }
                        if (cueStyleBuilder.isUnderline()) {
                            spannableStringBuilder.setSpan(new UnderlineSpan(), i, intValue, 33);
                        }
                        if (cueStyleBuilder.hasFontColor()) {
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(cueStyleBuilder.getFontColor()), i, intValue, 33);
                        }
                        if (cueStyleBuilder.hasBackgroundColor()) {
                            spannableStringBuilder.setSpan(new BackgroundColorSpan(cueStyleBuilder.getBackgroundColor()), i, intValue, 33);
                        }
                        if (cueStyleBuilder.getFontFamily() != null) {
                            spannableStringBuilder.setSpan(new TypefaceSpan(cueStyleBuilder.getFontFamily()), i, intValue, 33);
                        }
                        if (cueStyleBuilder.getTextAlignment() != null) {
                            spannableStringBuilder.setSpan(new AlignmentSpan.Standard(cueStyleBuilder.getTextAlignment()), i, intValue, 33);
                        }
                        // 1: absolute size, 2: relative size, 3: percentage
                        int fontSizeUnit = cueStyleBuilder.getFontSizeUnit();
                        if (fontSizeUnit != 1) {
                            if (fontSizeUnit != 2) {
                                if (fontSizeUnit == 3) {
                                    // A percentage becomes a relative factor, so a size of 150
                                    // gives RelativeSizeSpan(1.5).
                                    spannableStringBuilder.setSpan(new RelativeSizeSpan(cueStyleBuilder.getTextSize() / 100.0f), i, intValue, 33);
                                }
                            } else {
                                spannableStringBuilder.setSpan(new RelativeSizeSpan(cueStyleBuilder.getTextSize()), i, intValue, 33);
                            }
                        } else {
                            // The true argument makes the size count in density-independent
                            // pixels. The float size is truncated, so 12.9 becomes 12.
                            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) cueStyleBuilder.getTextSize(), true), i, intValue, 33);
                        }
                    }
                }
            }
            for (int i2 = 0; i2 < getChildCount(); i2++) {
                getChild(i2).applyStyles(j, map, map2);
            }
        }
    }
}
