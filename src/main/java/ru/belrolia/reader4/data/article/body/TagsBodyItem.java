/*
 * Tag body item that keeps the raw tag list and packs it into display rows whose summed title
 * lengths fit a character limit. Tags are collected first, through the list constructor or addTag.
 * setupTagRows then distributes them, and getTagRows returns an empty list until that call. The
 * limit depends on the device type, an optional font setting read through ApiEngineHelper and the
 * screen width. getAllTags and getAllTagItems skip tags with empty titles, while row packing uses
 * every tag.
 */
package ru.belrolia.reader4.data.article.body;

import android.content.Context;
import android.text.TextUtils;

import com.DeviceUtils;
import com.ScreenUtils2;

import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.article.TagRow;

public class TagsBodyItem extends BaseBodyItem {

    private final static int MAX_LEN = 20;
    private final static int MAX_LEN_SPUTNIK = 19;
    private static final int MAX_LEN_SPUTNIK_CN_FONT_L = 15;
    private static final int MAX_LEN_SPUTNIK_CN_FONT_M = 17;
    private static final int MAX_LEN_SPUTNIK_CN_FONT_S = 19;
    private static final int MAX_LEN_SPUTNIK_CN_FONT_XL = 13;
    private static final int MAX_LEN_SPUTNIK_CN_FONT_XXL = 10;
    private static final long serialVersionUID = -8255665841728484874L;

    private ArrayList<TagItem> originalTags;
    private ArrayList<TagRow> tagRows;

    public TagsBodyItem() {
        mType = this.getClass().getSimpleName();
        tagRows = new ArrayList<>();
        originalTags = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so addTag appends into the caller's list.
     */
    public TagsBodyItem (ArrayList tagItems) {
        mType = this.getClass().getSimpleName();
        tagRows = new ArrayList<>();
        originalTags = tagItems;
    }

    public void addTag(TagItem tagItem) {
        originalTags.add(tagItem);
    }

    public ArrayList<TagItem> getAllTagItems() {
        ArrayList<TagItem> ret = new ArrayList<>();
        for (TagItem tagItem : originalTags) {
            final String title = tagItem.getTitle();
            if (!TextUtils.isEmpty(title)) ret.add(tagItem);
        }
        return ret;
    }

    public ArrayList<String> getAllTags() {
        ArrayList<String> ret = new ArrayList<>();
        for (TagItem tagItem : originalTags) {
            String title = tagItem.getTitle();
            if (!TextUtils.isEmpty(title)) {
                ret.add(tagItem.getTitle());
            }
        }
        return ret;
    }

    @Override
    public int getIntType() {
        return 360;
    }

    public ArrayList<TagRow> getTagRows() {
        return tagRows;
    }

    public boolean hasOriginalTags() {
        return !originalTags.isEmpty();
    }

    public void setupTagRows() {
        // Tablets allow 20 characters per row, other devices 30.
        int maxLen = DeviceUtils.isTablet() ? MAX_LEN : 30;
        int fontScalingMode = ApiEngineHelper.getInstance().getIntValue("settings_tag", 0);
        final Context applicationContext = ReaderApp.getInstance2().getApplicationContext();
        // A positive setting divides the screen width by it and can only lower the limit. Example:
        // a phone with width 1080 and setting 60 gives 18, so maxLen becomes 18, while a setting
        // of 0 keeps 30.
        if (fontScalingMode > 0) {
            DeviceUtils.isTablet();
            int newNameLength = ScreenUtils2.getScreenWidth(applicationContext) / fontScalingMode;
            maxLen = newNameLength < maxLen ? newNameLength : maxLen;
        }

        // First fit: each tag goes into the earliest row whose current length plus the title
        // length stays within maxLen. Example with limit 18, rows of length 10 and 5, and a
        // 9-character tag: 19 exceeds the limit, 14 fits, so the tag joins the second row.
        for (final TagItem tagItem: originalTags) {
            boolean tagAdded = false;
            for (final TagRow tagRow : tagRows) {
                if (tagRow.getLength() + tagItem.getTitle().length() <= maxLen) {
                    tagRow.addTag(tagItem);
                    tagAdded = true;
                    break;
                }
            }

            if (!tagAdded) {
                // no row has room left, start a new one
                TagRow tagRow = new TagRow();
                tagRow.addTag(tagItem);
                tagRows.add(tagRow);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TagsBodyItem that = (TagsBodyItem) o;
        return Objects.equals(originalTags, that.originalTags) &&
               Objects.equals(tagRows, that.tagRows);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), originalTags, tagRows);
    }
}
