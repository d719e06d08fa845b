/*
 * Shows a feedback form with email and message fields inside an ArticleActivity2, keeps the typed
 * text as a draft in AppSettings, and drives sending through EventBus events. The fields and
 * screens exist only after onAttachedToWindow inflates the layout. From then on the view handles
 * two events. DoFeedbackSendSettingsClicked checks the message and starts FeedbackSendTask under a
 * loading screen. DoFeedbackSent shows a success or error screen. Three seconds after a result,
 * success closes the form through the activity's back action and failure hides the error screen
 * again. Detaching unregisters, hides the keyboard and saves the draft.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ErrorLogger;
import com.google.android.material.textfield.TextInputLayout;
import com.AppSettings;
import com.ArticleActivity2;
import com.FeedbackSendTask;
import com.ThemeColors;

import de.greenrobot.event.EventBus;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.settings.DoFeedbackSendSettingsClicked;
import ru.belrolia.reader4.event.settings.DoFeedbackSent;

public class FeedbackView extends RelativeLayout {


    public FeedbackView(Context context) {
        super(context);
    }


    /**
     * Result and loading overlays stay null until onAttachedToWindow finds them in the inflated
     * layout. Each is given the theme background so it covers the form beneath it.
     */
    public RelativeLayout successScreen;
    public RelativeLayout errorScreen;
    public RelativeLayout loadingScreen;
    private EditText messageText;
    private EditText emailText;
    public TextInputLayout emailInputLayout;
    public ScrollView scrollView;

    public TextView errorText;

    /**
     * Static entry used by the delayed dismiss in scheduleDismiss; it closes the form for the
     * given view.
     */
    public static void leaveFeedback(FeedbackView view) {
        view.closeFeedback();
    }

    /**
     * Requires the view's context to be ArticleActivity2, otherwise the cast throws. The back
     * action is skipped when the form has been left (the view is detached) or the activity is
     * destroyed or finishing, which can happen because this runs three seconds after a send
     * result. Any exception from the back action is logged, not rethrown.
     */
    private void closeFeedback() {
        hideKeyboard();
        ArticleActivity2 activity = (ArticleActivity2) getContext();
        if(isAttachedToWindow() && !activity.isDestroyed() && !activity.isFinishing()) {
            try {
                activity.onBackPressed();
            }
            catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }



    /**
     * Static pass-through to updateCharCounter, called by the message field's watcher on every
     * edit.
     */
    public static boolean refreshCharCounter(FeedbackView view, int length, boolean instructionOnly) {
        return view.updateCharCounter(length, instructionOnly);
    }

    /**
     * Fills the fields from the stored draft. It runs before the message watcher is attached, so
     * the counter is refreshed separately afterwards.
     */
    private void restoreDraft() {
        if(emailText != null) {
            emailText.setText(AppSettings.getFeedbackEmail());
        }

        if(messageText != null) {
            messageText.setText(AppSettings.getFeedbackText());
        }
    }

    /**
     * Stores the current field text as the draft. It is called on detach and right before a send.
     */
    private void saveDraft() {
        if(emailText != null) {
            AppSettings.setFeedbackEmail(emailText.getText().toString());
        }

        if(messageText != null) {
            AppSettings.setFeedbackText(messageText.getText().toString());
        }
    }

    /**
     * Figure the remaining-characters counter counts down from. Nothing here limits the input
     * itself.
     */
    private static final int MAX_TEXT_SIZE = 500;



    // Returns true when the message is empty and sending has to be blocked
    private boolean updateCharCounter(int length, boolean instructionOnly) {
        // The defaults describe the blocked case: red text and a true result.
        boolean invalid = true;
        int colorId = R.color.urgent_red;
        String text = "";

        // Only the send check passes instructionOnly, so an empty message then shows
        // feedback_warn_2 in red and blocks sending. While typing, an empty field still gets the
        // normal counter.
        if(instructionOnly && length == 0) {
            text = getResources().getString(R.string.feedback_warn_2);
        }
        else {
            // Counter mode: 120 typed characters give 500 - 120 = 380 remaining, shown in the
            // warning colour and formatted with (380, 500). Exactly 500 characters turns it red.
            colorId = (MAX_TEXT_SIZE - length == 0) ? R.color.urgent_red : R.color.feedback_warning_color;
            text = String.format(getResources().getString(R.string.feedback_warn_1), (MAX_TEXT_SIZE - length), MAX_TEXT_SIZE);
            invalid = false;
        }

        errorText.setText(text);
        errorText.setTextColor(getResources().getColor(colorId));

        return invalid;
    }

    /**
     * Both result screens hide the loading overlay that showLoadingScreen raised when the send
     * started.
     */
    private void showErrorScreen() {
        errorScreen.setVisibility(View.VISIBLE);
        loadingScreen.setVisibility(View.GONE);
    }

    /**
     * Covers the form while FeedbackSendTask runs. Only a result screen hides it again.
     */
    private void showLoadingScreen() {
        loadingScreen.setVisibility(View.VISIBLE);
    }

    private void showSuccessScreen() {
        successScreen.setVisibility(View.VISIBLE);
        loadingScreen.setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout is inflated into this view on its first attach, and every field below is looked
        // up from it, so none of the other methods work before this point.
        View view = getChildCount() == 0 ? RelativeLayout.inflate(getContext(), R.layout.content_feedback, this) : this;
        // Guarded so that a repeated attach does not register the same view twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Stored theme index, default 0, chooses both the background and the text colour.
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        int backgroundColor = ThemeColors.getWhiteBlackGrayColor(getContext(), theme);
        setBackgroundColor(backgroundColor);
        int textColor = ThemeColors.getArticleTextColor(getContext(), theme);

        emailText = (EditText) view.findViewById(R.id.email_text);
        // The email variation gives an email-style keyboard on the address field.
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInputLayout = (TextInputLayout) view.findViewById(R.id.email_text_input);
        successScreen = (RelativeLayout) view.findViewById(R.id.sent_success_screen);
        errorScreen = (RelativeLayout) view.findViewById(R.id.sent_error_screen);
        loadingScreen = (RelativeLayout) view.findViewById(R.id.loading_screen);
        messageText = (EditText) view.findViewById(R.id.edit_text);
        errorText = (TextView) view.findViewById(R.id.error_content_text);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);

        messageText.setTextColor(textColor);
        emailText.setTextColor(textColor);

        loadingScreen.setBackgroundColor(backgroundColor);
        errorScreen.setBackgroundColor(backgroundColor);
        successScreen.setBackgroundColor(backgroundColor);

        // Restore first, then count, so the counter matches the restored message before any
        // typing.
        restoreDraft();
        updateCharCounter(messageText.length(), false);

        emailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        messageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit recounts the message, including the clearing done after a successful
            // send.
            @Override
            public void afterTextChanged(Editable s) {
                refreshCharCounter(FeedbackView.this, s.length(), false );
            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        // Unregistering first keeps send results from reaching a detached view. The draft is then
        // saved while the fields still hold the text.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideKeyboard();
        saveDraft();
        super.onDetachedFromWindow();
    }

    /**
     * On success both fields and the stored draft are cleared, so a reopened form starts empty. On
     * failure the draft is kept.
     */
    public void onEventMainThread(DoFeedbackSent event) {
        if(event.isSuccess()) {
            hideKeyboard();
            emailText.setText("");
            messageText.setText("");
            AppSettings.setFeedbackText(null);
            AppSettings.setFeedbackEmail(null);
            showSuccessScreen();
        } else {
            showErrorScreen();
        }

        scheduleDismiss(event.isSuccess());

    }

    public void hideKeyboard() {
        try {
            // The keyboard is hidden from whichever field has focus, with the email field as the
            // default. Before attach the fields are null, and that exception is only printed.
            View view = messageText.isFocused() ? messageText : emailText;
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Runs after 3000 ms on the main handler. True leaves the form through closeFeedback. False
     * only hides the error screen, so the kept text can be edited and sent again.
     */
    public void scheduleDismiss(final boolean dismiss) {
        ReaderApp.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dismiss) {
                    leaveFeedback(FeedbackView.this);
                }
                else {
                    errorScreen.setVisibility(GONE);
                }

            }
        }, 3000);
    }


    public void onEventMainThread(DoFeedbackSendSettingsClicked event) {
        // Runs the check with instructionOnly set, so an empty message is refused. Otherwise the
        // draft is saved first, so the text survives if the view detaches while sending.
        if(!updateCharCounter(messageText.length(), true)) {
            saveDraft();
            new FeedbackSendTask().executeOnThreadCustomExecutor("null");
            showLoadingScreen();
        }
        else {
            // Posts a failed result event instead of sending anything.
            new DoFeedbackSent(false).post();
        }

    }
}
