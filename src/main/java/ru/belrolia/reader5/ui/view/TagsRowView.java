/*
 * Shows up to seven tags from a TagRow as text chips, each slot paired with an optional pin icon.
 * Every constructor calls init, which inflates the row layout. init then collects the text views
 * and pin images in the order of their id arrays and records each text view's typeface as
 * inflated. bindTagRow walks a fixed seven slots: it styles and shows the first getNumberTags()
 * slots and hides the rest. When the row holds a single tag, it posts fitSingleTagWidth to trim
 * that chip's width after layout. setListener and setPinnedTag only store state, so they take
 * effect at the next bindTagRow call.
 */
package ru.belrolia.reader5.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ColorResources;
import com.DrawableIds2;
import com.LayoutResources;
import com.ContextCompatHelper;
import com.FontManager;
import com.ResourceIds2;
import com.TagsRepository;
import com.TextSizeCalculator;


import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.article.TagRow;
import ru.belrolia.reader5.listener.TagsOnLongClickListener;
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;

public final class TagsRowView extends LinearLayout {
    public static final Companion Companion = new Companion();
    public static final int $stable = 8;

    /**
     * Read only inside bindTagRow and assigned to every shown tag there, so replacing it does not
     * affect chips that are already bound until the row is bound again.
     */
    private View.OnClickListener listener;

    /**
     * Set only by setPinnedTag and never cleared here; once true, bindTagRow hides every pin icon
     * regardless of the repository's pinned state.
     */
    private boolean isInPinnedTagView;

    private final List<AppCompatImageView> tagPins = new ArrayList();

    /**
     * Index i in this list is slot i, the view for ids[i]; bindTagRow maps tagRow.getTag(i) to
     * this index.
     */
    private final List<TextView> tags = new ArrayList();

    /**
     * Kept in step with tags during init so a slot that earlier showed a super tag can get back
     * its original typeface when rebound with a normal tag.
     */
    private final List<Typeface> defaultTypefaces = new ArrayList();

    private final int[] ids = {ResourceIds2.tag_text_view_0, ResourceIds2.tag_text_view_1, ResourceIds2.tag_text_view_2, ResourceIds2.tag_text_view_3, ResourceIds2.tag_text_view_4, ResourceIds2.tag_text_view_5, ResourceIds2.tag_text_view_6};

    private final int[] idsPins = {ResourceIds2.tag_pin_view_0, ResourceIds2.tag_pin_view_1, ResourceIds2.tag_pin_view_2, ResourceIds2.tag_pin_view_3, ResourceIds2.tag_pin_view_4, ResourceIds2.tag_pin_view_5, ResourceIds2.tag_pin_view_6};
    private static final int MAX_TAGS_PER_ROW = 7;

    public static final class Companion {

        private Companion() {
        }
    }

    public TagsRowView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Colors are resolved once per bind, and a single long-click listener instance is shared by
     * every shown slot.
     */
    public final void bindTagRow(TagRow tagRow) {
        Context context = getContext();
        int labelColor = ContextCompatHelper.getColor(context, ColorResources.label_primary);
        int tintColor = ContextCompatHelper.getColor(getContext(), ColorResources.tint_primary);
        TagsOnLongClickListener tagsOnLongClickListener = new TagsOnLongClickListener();
        // The loop always visits seven slots; for a row of three tags, slots 0 to 2 are shown and
        // filled and slots 3 to 6 take the else branch and are hidden.
        for (int i = 0; i < 7; i++) {
            if (i < tagRow.getNumberTags()) {
                if (!this.isInPinnedTagView) {
                    TagsRepository tagsRepository = TagsRepository.INSTANCE;
                    TagItem tag = tagRow.getTag(i);
                    // The pin becomes visible only outside pinned-tag mode and only when the
                    // repository reports this tag as pinned; otherwise it is set to GONE so a
                    // reused row does not keep a stale pin.
                    if (tagsRepository.containsPinnedTag(tag)) {
                        this.tagPins.get(i).setVisibility(View.VISIBLE);
                    } else {
                        this.tagPins.get(i).setVisibility(View.GONE);
                    }
                } else {
                    this.tagPins.get(i).setVisibility(View.GONE);
                }
                this.tags.get(i).setVisibility(View.VISIBLE);
                this.tags.get(i).setText(tagRow.getTag(i).getTitle());
                if (tagRow.getTag(i).isSuper()) {
                    TextView textView = this.tags.get(i);
                    Context tagContext = this.tags.get(i).getContext();
                    // The background depends on two flags, super or normal and dark or light mode,
                    // giving one of four drawables; it is re-evaluated on every bind.
                    textView.setBackground(ContextCompatHelper.getDrawable(tagContext, GlobalInjectionsKt.isDarkMode() ? DrawableIds2.bg_super_tag_night : DrawableIds2.bg_super_tag));
                } else {
                    TextView textView = this.tags.get(i);
                    Context tagContext = this.tags.get(i).getContext();
                    textView.setBackground(ContextCompatHelper.getDrawable(tagContext, GlobalInjectionsKt.isDarkMode() ? DrawableIds2.bg_tag_night : DrawableIds2.bg_tag));
                }
                // Super tags set their own typeface; normal tags get back the typeface the view
                // had after inflation.
                if (tagRow.getTag(i).isSuper()) {
                    this.tags.get(i).setTypeface(FontManager.getInstance().getRegular());
                    this.tags.get(i).setTextColor(tintColor);
                } else {
                    this.tags.get(i).setTypeface(this.defaultTypefaces.get(i));
                    this.tags.get(i).setTextColor(labelColor);
                }
                // Stores the TagItem on the view so click and long-click handlers can read it
                // back; hidden slots have it reset to null further down.
                this.tags.get(i).setTag(ru.ria.ria.R.id.tags_tag_object, tagRow.getTag(i));
                this.tags.get(i).setOnClickListener(this.listener);
                this.tags.get(i).setOnLongClickListener(tagsOnLongClickListener);
                // Only a lone tag gets width fitting. Posting defers the work until the view has
                // been laid out, when getLayout and the line count are available.
                if (tagRow.getNumberTags() == 1) {
                    try {
                        final int index = i;
                        this.tags.get(i).post(new Runnable() {
                            @Override
                            public final void run() {
                                TagsRowView.fitSingleTagWidth(TagsRowView.this, index);
                            }
                        });
                    } catch (Exception unused) {
                    }
                }
            } else {
                // Unused slots hide both chip and pin and drop their TagItem, so a row rebound
                // with fewer tags keeps nothing from the previous bind.
                this.tagPins.get(i).setVisibility(View.GONE);
                this.tags.get(i).setVisibility(View.GONE);
                this.tags.get(i).setTag(ru.ria.ria.R.id.tags_tag_object, null);
            }
        }
    }

    // Shrinks a wrapped tag to the width of its widest line; a single-line tag wraps its content.
    private static void fitSingleTagWidth(TagsRowView tagsRowView, int index) {
        float maxLineWidth;
        float extraWidth;
        TextView textView = tagsRowView.tags.get(index);
        if (textView != null) {
            Layout layout = textView.getLayout();
            String text = textView.getText().toString();
            // With no layout yet there is nothing to measure, so the width stays as it is.
            if (layout == null || text == null) {
                return;
            }
            // A tag that fits on one line just wraps its content and keeps its current padding.
            if (textView.getLineCount() <= 1) {
                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                return;
            }
            int lineCount = textView.getLineCount();
            int line = 0;
            float widest = 0.0f;
            int lineStart = 0;
            // Each line is the text from the previous line's end to getLineEnd(line), measured
            // with the view's paint; lines of 120 px and 95 px give a maxLineWidth of 120.
            while (true) {
                if (line >= lineCount) {
                    maxLineWidth = widest;
                    break;
                }
                int lineEnd = layout.getLineEnd(line);
                String substring = text.substring(lineStart, lineEnd);
                float measureText = textView.getPaint().measureText(substring);
                if (widest < measureText) {
                    widest = measureText;
                }
                line++;
                lineStart = lineEnd;
            }
            // The new width is the widest line plus 18 dp. For example, with a 120 px line and 18
            // dp converting to 36 px, the width becomes 156 px. Left padding is twice the 5 dp
            // value and right padding is zero.
            int padding = (int) TextSizeCalculator.dpToPx(textView.getContext(), 5.0f);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            int width = (int) maxLineWidth;
            extraWidth = TextSizeCalculator.dpToPx(textView.getContext(), 18.0f);
            layoutParams.width = width + ((int) extraWidth);
            textView.setPadding(padding + padding, padding, 0, padding);
            // Layout params were changed in place, so a new layout pass must be requested for the
            // width to apply.
            textView.requestLayout();
        }
    }

    public final View.OnClickListener getListener() {
        return this.listener;
    }

    /**
     * Runs from every constructor; the layout is inflated into this view, so the text and pin
     * views become its children.
     */
    public final void init(Context context) {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(LayoutResources.tags_row_view, this, true);
        // Ids with no matching view are skipped, so a layout with fewer views yields shorter
        // lists.
        for (int id : this.ids) {
            TextView textView = findViewById(id);
            if (textView != null) {
                this.tags.add(textView);
                this.defaultTypefaces.add(textView.getTypeface());
            }
        }
        for (int pinId : this.idsPins) {
            AppCompatImageView appCompatImageView = findViewById(pinId);
            if (appCompatImageView != null) {
                this.tagPins.add(appCompatImageView);
            }
        }
    }

    /**
     * Must be called before bindTagRow to hide pins for the next bind; there is no way to turn it
     * back off.
     */
    public final void setPinnedTag() {
        this.isInPinnedTagView = true;
    }

    public final void setListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    public TagsRowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public TagsRowView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public TagsRowView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init(context);
    }
}
