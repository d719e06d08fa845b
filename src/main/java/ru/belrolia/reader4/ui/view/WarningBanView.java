/*
 * Shows a chat warning or ban notice built from an IncomingChatUserNotificationResult. The
 * constructors inflate a layout picked by DeviceUtils.isTablet(), look up the image and text
 * views, and color them. setData then switches on the result's subtype to set the icon, the text
 * and the clickable spans. Both span helpers write into the shared secondLineText and rulesText,
 * so the subtype bound last decides their content. Rules links start CommentingRulesActivity
 * through the app's main handler, the ban's write link opens a URL from HandshakeManager, and
 * tapping the bottom text posts a WarningBanViewClosedEvent.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ColorResources;
import com.DeviceUtils;
import com.DrawableIds2;
import com.ExternalLinkOpener;
import com.HandshakeManager;
import com.LayoutResources;
import com.ResourceIds2;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.comments.IncomingChatUserNotificationResult;
import ru.belrolia.reader4.event.comments.WarningBanViewClosedEvent;
import ru.belrolia.reader5.activity.CommentingRulesActivity;
import ru.belrolia.riadata.core.utils.StarterActivity;

public class WarningBanView extends RelativeLayout {
    public RelativeLayout topLayout;
    public ImageView imageView;
    public TextView firstLineText;
    public TextView secondLineText;
    public TextView thirdLineText;
    public TextView rulesText;
    public TextView bottomText;

    public WarningBanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public WarningBanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * A null result changes nothing, and so does any subtype other than the two cases. A String
     * switch needs a non-null subtype.
     */
    public void setData(IncomingChatUserNotificationResult result) {
        if (result != null) {
            String subtype = result.getSubtype();
            switch (subtype) {
                case "site_profanity":
                    imageView.setImageResource(DrawableIds2.ic_chat_attention);
                    firstLineText.setText(R.string.view_warning_first_line_text);
                    thirdLineText.setText(R.string.view_warning_third_line_text);
                    // Set visible again here because the ban case hides it on the same view.
                    thirdLineText.setVisibility(VISIBLE);
                    bottomText.setText(getResources().getString(R.string.view_warning_bottom_text));

                    String count = result.getCount();
                    // Integer.parseInt throws NumberFormatException when the count is null or not
                    // numeric. In that case the second line and rules text are not updated,
                    // although the lines above were already set.
                    setWarningSpans(Integer.parseInt(count));
                    break;
                case "site_user_ban":
                    imageView.setImageResource(DrawableIds2.ic_chat_block);
                    firstLineText.setText(R.string.view_ban_first_line_text);
                    // Hidden for bans; a later warning bound to this same view shows the third
                    // line again.
                    thirdLineText.setVisibility(GONE);
                    bottomText.setText(getResources().getString(R.string.view_ban_bottom_text));

                    setBanSpans();
                    break;
            }
        }
    }

    public final void initViews() {
        // Passing this as the root attaches the inflated views directly under this layout, so the
        // findViewById calls below can find them.
        inflate(getContext(),
                DeviceUtils.isTablet() ? LayoutResources.view_warning_ban : LayoutResources.view_warning_ban_tablet,
                this);

        topLayout = (RelativeLayout) findViewById(ResourceIds2.view_warning_ban_top_layout);
        topLayout.setBackgroundColor(getResources().getColor(ColorResources.bg_primary));

        imageView = (ImageView) findViewById(ResourceIds2.view_warning_ban_image_view);

        firstLineText = (TextView) findViewById(ResourceIds2.view_warning_ban_first_line_text_view);
        firstLineText.setTextColor(getResources().getColor(ColorResources.label_primary));

        secondLineText = (TextView) findViewById(ResourceIds2.view_warning_ban_second_line_text_view);
        secondLineText.setTextColor(getResources().getColor(ColorResources.label_primary));

        thirdLineText = (TextView) findViewById(ResourceIds2.view_warning_ban_third_line_text_view);
        thirdLineText.setTextColor(getResources().getColor(ColorResources.label_primary));

        rulesText = (TextView) findViewById(ResourceIds2.view_warning_ban_rules_text_view);
        rulesText.setTextColor(getResources().getColor(ColorResources.label_primary));

        bottomText = (TextView) findViewById(ResourceIds2.view_warning_ban_bottom_text_view);
        bottomText.setBackground(getResources().getDrawable(DrawableIds2.view_warning_ban_bottom_text_view_b_theme));
        bottomText.setTextColor(getResources().getColor(ColorResources.label_on_tint_primary));
        // The click only posts the event; nothing in this class hides or removes the view.
        bottomText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WarningBanViewClosedEvent event = new WarningBanViewClosedEvent();
                event.post();
            }
        });
    }

    /**
     * The second-line template contains the first-warning phrase. A count of 1 keeps it, 2 or 3
     * swaps in the second or third phrase, and any other count removes the phrase. For example, a
     * count of 2 replaces the first-warning text with the second-warning text.
     */
    private void setWarningSpans(Integer count) {
        String warningSecondLineStr = getResources().getString(R.string.view_warning_second_line_text);
        switch (count) {
            case 1:
                break;
            case 2:
                warningSecondLineStr = warningSecondLineStr.replace(
                        getResources().getString(R.string.view_warning_first_warning_text),
                        getResources().getString(R.string.view_warning_second_warning_text));
                break;
            case 3:
                warningSecondLineStr = warningSecondLineStr.replace(
                        getResources().getString(R.string.view_warning_first_warning_text),
                        getResources().getString(R.string.view_warning_third_warning_text));
                break;
            default:
                warningSecondLineStr = warningSecondLineStr.replace(
                        getResources().getString(R.string.view_warning_first_warning_text),
                        "");
        }

        SpannableString warningSecondTextSpannable = new SpannableString(warningSecondLineStr);
        // This span's click does nothing, and it is drawn in label_primary without underline. The
        // text from index 12 on therefore keeps its plain look. setSpan throws if the resulting
        // line is shorter than 12 characters.
        warningSecondTextSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(ColorResources.label_primary));
                ds.setUnderlineText(false);
            }
        }, 12, warningSecondTextSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondLineText.setText(warningSecondTextSpannable);
        // LinkMovementMethod routes taps to ClickableSpan.onClick. The transparent highlight stops
        // the tapped span from being tinted while it is pressed.
        secondLineText.setMovementMethod(LinkMovementMethod.getInstance());
        secondLineText.setHighlightColor(Color.TRANSPARENT);

        SpannableString warningRulesTextSpannable = new SpannableString(getResources().getString(R.string.view_warning_rules_text));
        // The whole rules text is one link, drawn in tint_primary without underline.
        warningRulesTextSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openRules(WarningBanView.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(ColorResources.tint_primary));
                ds.setUnderlineText(false);
            }
        }, 0, warningRulesTextSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rulesText.setText(warningRulesTextSpannable);
        rulesText.setMovementMethod(LinkMovementMethod.getInstance());
        rulesText.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * The ban text is clickable from index 46 to its end, and the write text only from 40 to 55.
     * setSpan throws if either string is shorter than its range.
     */
    public final void setBanSpans() {
        SpannableString warningSecondTextSpannable = new SpannableString(getResources().getString(R.string.view_ban_second_line_text));
        warningSecondTextSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openRules(WarningBanView.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(ColorResources.tint_primary));
                ds.setUnderlineText(false);
            }
        }, 46, warningSecondTextSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondLineText.setText(warningSecondTextSpannable);
        secondLineText.setMovementMethod(LinkMovementMethod.getInstance());
        secondLineText.setHighlightColor(Color.TRANSPARENT);

        SpannableString warningRulesTextSpannable = new SpannableString(getResources().getString(R.string.comments_ban_write_text));
        warningRulesTextSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Looks up a URL by a numeric key. When no URL is found, the tap does nothing.
                String feedbackUrlFound = HandshakeManager.getSourceUrl(185);
                if (feedbackUrlFound != null)
                    ExternalLinkOpener.openLink(ReaderApp.getInstance(), feedbackUrlFound);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(ColorResources.tint_primary));
                ds.setUnderlineText(false);
            }
        }, 40, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rulesText.setText(warningRulesTextSpannable);
        rulesText.setMovementMethod(LinkMovementMethod.getInstance());
        rulesText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Takes the view itself and delegates to its startRulesActivity.
     */
    public static void openRules(WarningBanView context) {
        context.startRulesActivity();
    }

    public final void startRulesActivity() {
        StarterActivity.StarterActivityBuilder builder =
                new StarterActivity.StarterActivityBuilder(CommentingRulesActivity.class);

        // With NEW_TASK and CLEAR_TOP, an existing CommentingRulesActivity in the task is brought
        // forward and the activities above it are finished.
        StarterActivity starterActivity = builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build();

        // Posting defers the start until after the current click handling returns on the main
        // looper.
        ReaderApp.getInstance().getMainHandler().post(starterActivity);
    }
}
