/*
 * Shows the tags of one TagsBodyItem as a single row of chips inside a horizontally scrolling
 * container, with at most four chips inline and an arrow that opens a bottom sheet listing every
 * tag. onBind rebuilds the whole view and remembers its item, so rebindLast and the bottom sheet
 * can reuse it. Both the row and the sheet build their chips through createChip. It marks a tag as
 * checked when its id matches one of the pinned tags that TagsRepository holds. Pinned tags are
 * read from the repository on every bind and every dialog opening.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ColorResources;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.StyleResourceIds;
import com.DisplayUtils;
import com.LayoutIds;
import com.ContextCompatHelper;
import com.ResourceIds;
import com.TagClickListener;
import com.TagsRepository;
import ru.belrolia.reader5.util.TypefaceHelperKt;
import com.DrawableIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader5.listener.TagsOnPinButtonClickListener;
import ru.belrolia.riadata.settings.consts.RiaFontSize;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class TagsFeedView extends HorizontalScrollView {
    /**
     * Holds the item from the latest onBind, which showBottomSheetDialog and rebindLast read. It
     * is null until the first bind.
     */
    private TagsBodyItem lastTagBodyItem;
    /**
     * Caps the number of chips shown inline. It is also the tag count above which the arrow button
     * is added.
     */
    private static final int MAX_PINNED_TAGS = 4;
    /**
     * Every chip shares this click listener. Each constructor calls init, so the listener is set
     * before any chip is created.
     */
    private View.OnClickListener mTagListener;
    public static final int $stable = 8;

    public static final Companion Companion = new Companion(null);

    public TagsFeedView(Context context) {
        super(context);
        init();
    }

    public TagsFeedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public TagsFeedView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private final void init() {
        this.mTagListener = new TagClickListener();
    }

    public final void setPinnedTag() {

    }


    /**
     * Clears earlier children first, so repeated binds replace the row rather than append to it.
     * The container is a LinearLayout holding a single-line ChipGroup, followed by the arrow when
     * needed. tagsBodyItem must be non-null because its tags are read directly.
     */
    public final void onBind(TagsBodyItem tagsBodyItem) {
        removeAllViews();
        this.lastTagBodyItem = tagsBodyItem;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        ArrayList<TagItem> pinnedTags = null;

        // When the repository has no pinned item, pinnedTags stays null and createChip leaves
        // every chip unchecked.
        TagsBodyItem pinnedTagsBodyItem = TagsRepository.INSTANCE.getPinnedTagsFeedItem().getTagsBodyItem();
        if (pinnedTagsBodyItem != null) {
            pinnedTags = pinnedTagsBodyItem.getAllTagItems();
        }

        ArrayList<TagItem> tags = tagsBodyItem.getAllTagItems();


        final LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final ChipGroup chipGroup = new ChipGroup(getContext());
        chipGroup.setSingleLine(true);

        linearLayout.addView(chipGroup);

        addView(linearLayout);


        // The counter ends the loop once MAX_PINNED_TAGS chips exist. With seven tags, chips are
        // made for the first four and the loop breaks on the fifth.
        int counter = 0;
        Iterator<TagItem> it = tags.iterator();
        ArrayList<TagItem> finalPinnedTags = pinnedTags;
        while (it.hasNext()) {
            final TagItem tagItem = it.next();
            if (counter > MAX_PINNED_TAGS - 1) {
                break;
            }
            counter++;

            Chip chip = createChip(tagItem, finalPinnedTags);

            chipGroup.addView(chip);

        }


        // remaining tags are reachable through the arrow button
        if (tags.size() > MAX_PINNED_TAGS) {
            // Seven tags exceed four, so the arrow is added. Exactly four tags give four chips and
            // no arrow.
            addImageView(linearLayout);
        }
    }

    /**
     * Appends a 40 dp square arrow after the ChipGroup, with a 4 dp top margin. The dp values are
     * converted to pixels for the display density before the int cast.
     */
    private void addImageView(LinearLayout linearLayout) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(ru.ria.ria.R.drawable.ic_pinned_tag_arrow_down);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(imageView.getContext(), 40),
                (int) DisplayUtils.dpToPx(imageView.getContext(), 40));

        layoutParams.topMargin = (int) DisplayUtils.dpToPx(imageView.getContext(), 4);

        imageView.setLayoutParams(layoutParams);
        // Each click builds a new bottom sheet from lastTagBodyItem.
        imageView.setOnClickListener( v -> showBottomSheetDialog());
        linearLayout.addView(imageView);
    }

    /**
     * Builds one chip and stores its TagItem on it under the tags_tag_object key. Pinned state
     * shows as the checked state plus the close icon tint. The close icon carries the pin
     * listener.
     */
    private Chip createChip(TagItem tagItem, ArrayList<TagItem> finalPinnedTags) {

        Chip chip = new Chip(getContext());
        chip.setText(tagItem.getTitle());
        chip.setTag(ru.ria.ria.R.id.tags_tag_object, tagItem);
        chip.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        chip.setChipBackgroundColorResource(ColorResources.bg_primary);
        chip.setCloseIconVisible(true);
        chip.setChipStrokeWidth(2f);
        chip.setChipStrokeColorResource(ColorResources.stroke_primary);

        // The text color follows the global dark-mode flag at creation time. Existing chips change
        // only when they are rebuilt.
        if (GlobalInjectionsKt.isDarkMode()) {
            chip.setTextColor(ContextCompatHelper.getColor(chip.getContext(), ColorResources.label_on_tint_primary));
        } else {
            chip.setTextColor(ContextCompatHelper.getColor(chip.getContext(), ColorResources.label_primary));
        }

        // The chip is checkable but shows no check mark, so pinned state is visible only through
        // the checked styling and the icon tint.
        chip.setCheckable(true);
        chip.setCheckedIconVisible(false);

        // withCornerSize returns a new model, which is assigned back to the chip.
        chip.setShapeAppearanceModel(chip.getShapeAppearanceModel().withCornerSize(20f));
        chip.setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(chip);

        chip.setOnClickListener(mTagListener);

        chip.setCloseIcon(ContextCompatHelper.getDrawable(chip.getContext(), ru.ria.ria.R.drawable.ic_unpinned_tag));
        chip.setCloseIconTintResource(ColorResources.secondary_font);
        // Every chip starts unchecked with the secondary tint. The loop below switches both only
        // when an id matches.
        chip.setChecked(false);


        // a tag that is already pinned is shown as checked
        if (finalPinnedTags != null) {
            for (TagItem pinnedTagItem : finalPinnedTags) {
                // Objects.equals compares the ids null-safely. The first match ends the scan.
                if (Objects.equals(pinnedTagItem.getId(), tagItem.getId())) {
                    chip.setChecked(true);
                    chip.setCloseIconTintResource(ColorResources.tint_primary);
                    break;
                }
            }
        }

        // Each chip gets its own TagsOnPinButtonClickListener instance.
        chip.setOnCloseIconClickListener(new TagsOnPinButtonClickListener());



        return chip;
    }


    /**
     * Sets a medium typeface, then picks a text appearance from the global font size setting.
     * Sizes other than XXL, XL, L and M use the Other style.
     */
    private void setTextSize(Chip chip) {
        chip.setTypeface(TypefaceHelperKt.medium());

        switch (GlobalInjectionsKt.getRiaFontSize()) {
            case XXL:
                chip.setTextAppearance(StyleResourceIds.TagChipTextStyleRiaFontSizeXXL);
                break;
            case XL:
                chip.setTextAppearance(StyleResourceIds.TagChipTextStyleRiaFontSizeXL);
                break;
            case L:
                chip.setTextAppearance(StyleResourceIds.TagChipTextStyleRiaFontSizeL);
                break;
            case M:
                chip.setTextAppearance(StyleResourceIds.TagChipTextStyleRiaFontSizeM);
                break;
            default:
                chip.setTextAppearance(StyleResourceIds.TagChipTextStyleRiaFontSizeOther);
                break;
        }


    }

    /**
     * Lists every tag of the last bound item, not only the first four, in the dialog's chip_group.
     * Pinned state is read again from the repository.
     */
    private void showBottomSheetDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(ru.ria.ria.R.layout.tag_feed_view_dialog);


        ChipGroup dialogChipGroup = bottomSheetDialog.findViewById(ru.ria.ria.R.id.chip_group);


        TagsBodyItem tagsBodyItem = lastTagBodyItem;
        ArrayList<TagItem> tags;
        if (tagsBodyItem != null) {
            tags = tagsBodyItem.getAllTagItems();
        } else {
            tags = null;
        }

        TagsBodyItem pinnedTagsBodyItem =  TagsRepository.INSTANCE.getPinnedTagsFeedItem().getTagsBodyItem();
        ArrayList<TagItem> pinnedTags;
        if (pinnedTagsBodyItem != null) {
            pinnedTags = pinnedTagsBodyItem.getAllTagItems();
        } else {
            pinnedTags = null;
        }

        Iterator<TagItem> tagIterator = tags.iterator();
        while (tagIterator.hasNext()) {
            TagItem tag = tagIterator.next();
            Chip chip = createChip(tag, pinnedTags);
            // If the layout has no chip_group, the chips are still created but never added, and
            // the sheet opens without them.
            if (dialogChipGroup != null) {
                dialogChipGroup.addView(chip);
            }

        }


        bottomSheetDialog.show();
    }


    /**
     * Rebuilds the row from the stored item, picking up changes to pinned tags, font size or dark
     * mode. Does nothing before the first bind.
     */
    public final void rebindLast() {
        TagsBodyItem tagsBodyItem = this.lastTagBodyItem;
        if (tagsBodyItem != null) {
            onBind(tagsBodyItem);
        }
    }

    /**
     * Has no members. The public constructor takes a marker it does not use and delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
