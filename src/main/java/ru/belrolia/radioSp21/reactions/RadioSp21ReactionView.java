/*
 * Displays one reaction as an icon, a count label and a rounded background, all inflated from a
 * layout. The constructors inflate and look up the three child views through initViews. bind then
 * fills them from a ReactionUnit: the icon and label come from ReactionHelper, and the reaction's
 * type picks a color. A reaction that is on gets that color as its background and the on-tint
 * label color. A reaction that is off gets a transparent background and the secondary label color.
 */
package ru.belrolia.radioSp21.reactions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ColorResources;
import com.ContextCompatHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.LayoutResources;
import kotlin.jvm.internal.Intrinsics;
import com.ReactionHelper;
import com.ResourceIds2;

import ru.belrolia.reader4.data.reaction.ReactionUnit;
import ru.belrolia.reader5.ui.view.RoundedImageView;

public final class RadioSp21ReactionView extends RelativeLayout {

    public static final Companion Companion = new Companion(null);
    public static final int MAX_REACTIONS = 8;

    public RoundedImageView backgroundImage;
    /**
     * Held only through its accessors; bind does not read it.
     */
    public boolean bubbledUp;
    public AppCompatImageView iconImage;

    public TextView numberText;

    public RadioSp21ReactionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // A null attribute set throws here, so this view cannot be built without one.
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        initViews(context);
    }

    public final boolean getBubbledUp() {
        return this.bubbledUp;
    }

    public final void setBubbledUp(boolean bubbledUp) {
        this.bubbledUp = bubbledUp;
    }

    public RadioSp21ReactionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        initViews(context);
    }

    /**
     * Throws a plain Exception for a type outside the six handled values, after the icon and label
     * have already been set.
     */
    public final void bind(ReactionUnit reaction) throws Exception {
        int colorRes;
        Intrinsics.checkNotNullParameter(reaction, "reaction");
        AppCompatImageView appCompatImageView = this.iconImage;
        View backgroundView = null;
        // throwUninitializedPropertyAccessException throws, so the null assignment after it never
        // takes effect.
        if (appCompatImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageIcon");
            appCompatImageView = null;
        }
        appCompatImageView.setImageResource(ReactionHelper.getIconResource(reaction));
        TextView textView = this.numberText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberReaction");
            textView = null;
        }
        textView.setText(ReactionHelper.getLabel(reaction));
        // Maps the type code to a color: 5 like, 10 haha, 20 wow, 30 sad, 40 angry, 50 dislike. A
        // type of 30, for example, ends at emoji_sad.
        int type = reaction.getType();
        if (type != 5) {
            if (type != 10) {
                if (type != 20) {
                    if (type != 30) {
                        if (type != 40) {
                            if (type == 50) {
                                colorRes = ColorResources.emoji_dislike;
                            } else {
                                throw new Exception("not possible color");
                            }
                        } else {
                            colorRes = ColorResources.emoji_angry;
                        }
                    } else {
                        colorRes = ColorResources.emoji_sad;
                    }
                } else {
                    colorRes = ColorResources.emoji_wow;
                }
            } else {
                colorRes = ColorResources.emoji_haha;
            }
        } else {
            colorRes = ColorResources.emoji_like;
        }
        // Only the on state uses colorRes. The off branch below ignores it, though an unknown type
        // has already thrown by this point.
        if (reaction.isOn()) {
            TextView textView2 = this.numberText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("numberReaction");
                textView2 = null;
            }
            textView2.setTextColor(ContextCompatHelper.getColor(getContext(), ColorResources.label_on_tint));
            RoundedImageView roundedImageView = this.backgroundImage;
            if (roundedImageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageBg");
            } else {
                backgroundView = roundedImageView;
            }
            backgroundView.setBackgroundColor(ContextCompatHelper.getColor(getContext(), colorRes));
            return;
        }
        TextView textView3 = this.numberText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberReaction");
            textView3 = null;
        }
        textView3.setTextColor(ContextCompatHelper.getColor(getContext(), ColorResources.label_secondary));
        RoundedImageView roundedImageView2 = this.backgroundImage;
        if (roundedImageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageBg");
        } else {
            backgroundView = roundedImageView2;
        }
        // Setting transparent explicitly clears a color left by an earlier bind of a reaction that
        // was on.
        backgroundView.setBackgroundColor(ContextCompatHelper.getColor(getContext(), ColorResources.transparent));
    }

    public final void initViews(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Centers the inflated content within this RelativeLayout.
        setGravity(Gravity.CENTER);
        // Attaching to this view makes the layout's children its own, which the lookups below rely
        // on.
        LayoutInflater.from(context).inflate(LayoutResources.radio_sp21_view_reaction, this, true);
        View findViewById = findViewById(ResourceIds2.reaction_number);
        // Throws if the layout lacks this id, so a missing child fails at construction instead of
        // at bind.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.numberText = (TextView) findViewById;
        View findViewById2 = findViewById(ResourceIds2.reaction_image);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.iconImage = (AppCompatImageView) findViewById2;
        View findViewById3 = findViewById(ResourceIds2.reaction_background);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.backgroundImage = (RoundedImageView) findViewById3;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
