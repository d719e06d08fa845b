/*
 * Builds the account screen as a custom layout that switches between a login form and a profile
 * panel depending on whether a login token is stored. On attach it inflates the layout, styles
 * every view by the theme read in the constructor, wires email/password, Facebook and VK login,
 * and registers with EventBus; on detach it unregisters and saves the typed email. Login and
 * profile downloads run as background tasks, and their results arrive as events handled on the
 * main thread, which hide the loading overlay and update the views. Activity results come back as
 * events and go to either VK or Facebook depending on the vkLoginPending flag.
 */
package ru.belrolia.reader4.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.IntentUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.FacebookCallback;
import com.AppSettings;
import com.facebook.CallbackManager;
import com.ProfileDownloadTask;
import com.EmailLoginTask;
import com.SocialLoginTask;
import com.ThemeColors;
import com.facebook.login.LoginResult;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import com.HandshakeManager;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.analytics.AnalyticsEvent;
import ru.belrolia.reader4.analytics.AnalyticsTracker;
import ru.belrolia.reader4.event.comments.PersonalOfficeShowProgress;
import ru.belrolia.reader4.event.comments.PersonalOfficeVkError;
import ru.belrolia.reader4.event.settings.DoLoginSent;
import ru.belrolia.reader4.event.settings.DoLoginSettingsClicked;
import ru.belrolia.reader4.event.settings.DoLogoutSent;
import ru.belrolia.reader4.event.settings.DoProfileDownloaded;
import ru.belrolia.reader4.event.settings.DoSettingsOnActivityResult;
import ru.belrolia.reader4.util.FontManager;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader5.util.VkSdkWrapper;

/**
 * View fields are looked up only in onAttachedToWindow, so they stay null until the view is first
 * attached; the anonymous listeners reach them through the public fields and the static helpers at
 * the end.
 */
public class PersonalOfficeView extends RelativeLayout {

    public Context context;
    public Activity activity;

    public ScrollView scrollView;
    public ScrollView loginScrollView;
    public RelativeLayout personalOfficeScreen;
    public RelativeLayout screenBottom;
    public RelativeLayout errorScreen;
    public TextView errorText;
    public CircleImageView avatarImage;
    public TextView nameText;
    public TextView loginText;
    public TextView changeDataText;
    public Button exitButton;
    public Button vkLoginButton;
    public LoginButton facebookLoginButton;
    public TextInputLayout emailInputLayout;
    public TextInputLayout passwordInputLayout;
    public TextView registerText;
    public TextView socialRegisterText;

    public CallbackManager callbackManager;
    public ProgressView loadingScreen;

    /**
     * Facebook login permission and auth type, passed to the login button on attach; the rerequest
     * auth type makes Facebook ask again for permissions the user declined earlier.
     */
    private static final String EMAIL_PERMISSION = "email";
    private static final String REREQUEST_AUTH_TYPE = "rerequest";

    private EditText emailField;
    private EditText passwordField;

    /**
     * Set just before VK login starts, and cleared on logout and after the next activity result,
     * so that one result goes to VK and every other result goes to the Facebook callback manager.
     */
    public boolean vkLoginPending;
    /**
     * Read once in the constructor; 1 selects the dark resources and any other value the light
     * ones, so a theme change does not reach an instance that already exists.
     */
    private int theme;

    public PersonalOfficeView(final Context context, final Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        vkLoginPending = false;
        // An unset setting reads as 0, which gives the light theme.
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
    }



    /**
     * The placeholder stays until DoProfileDownloaded brings a non-empty avatar URL and the image
     * loader replaces it.
     */
    private void setupDefaultAvatar(int theme) {
        if (theme == 1)
            avatarImage.setImageResource(R.drawable.placeholder_lk_black);
        else
            avatarImage.setImageResource(R.drawable.placeholder_lk);
    }


    /**
     * Does nothing when no token is stored, and then no overlay is shown; otherwise the overlay
     * stays up until DoProfileDownloaded hides it on success or showError hides it on failure.
     */
    private void loadProfile() {
        String token = AppSettings.getLoginToken();
        if (!token.isEmpty()) {
            new ProfileDownloadTask(token).executeOnThreadCustomExecutor("null");
            showProgress();
        }
    }

    /**
     * Replaces a URLSpan produced by Html.fromHtml with a ClickableSpan over the same range and
     * flags, so a tap opens the URL through IntentUtils with the application context instead of
     * the span's default handling.
     */
    private void makeLinksClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // Start, end and flags must be read before removeSpan, because a detached span reports -1
        // as its position.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                String url = span.getURL();
                IntentUtils.openUrl(ReaderApp.getInstance2(), url);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * The null check covers calls made before onAttachedToWindow has assigned the field.
     */
    private void restoreEmail() {
        if (emailField != null) {
            emailField.setText(AppSettings.getLoginEmail());
        }
    }

    /**
     * Called on detach and before each login, so the last typed address is there for restoreEmail
     * the next time the form is shown.
     */
    private void saveEmail() {
        if (emailField != null) {
            AppSettings.setLoginEmail(emailField.getText().toString());
        }
    }

    /**
     * Callers pair this with a later showError or a successful DoLoginSent or DoProfileDownloaded,
     * which are the only places that hide the overlay again.
     */
    private void showProgress() {
        loadingScreen.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when a social login reports that the user does not exist. The positive button opens
     * source URL 270 in an external viewer if that URL is known, and the negative button only
     * closes the dialog.
     */
    private void showRegisterDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setMessage(context.getResources().getString(R.string.personal_office_need_register_text));

        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.personal_office_need_register_reg_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String link = HandshakeManager.getSourceUrl(270);
                if (link != null)
                {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    getContext().startActivity(myIntent);
                }
            }
        });
        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.personal_office_need_register_cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialogBuilder.show();
    }

    /**
     * Builds the whole screen here rather than in the constructor, so every view lookup and
     * listener depends on the view being attached first.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout goes in on the first attach only; a later attach of this view finds it there.
        View view = getChildCount() == 0 ? inflate(getContext(), R.layout.content_personal_office, this) : this;

        // The guard matters because EventBus throws if an already registered subscriber registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setBackgroundColor(ThemeColors.getWhiteBlackGrayColor(getContext(), theme));

        int screenWidth = ReaderApp.getInstance2().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = ReaderApp.getInstance2().getResources().getDisplayMetrics().heightPixels;

        // Horizontal margin
        final int horzMargin = ReaderApp.getInstance2().getResources().getDimensionPixelSize(R.dimen.pers_office_horz_margin);

        // Setup vert margin depending on screen orientation
        final int vertMargin;
        // Width smaller than height counts as portrait, for example 1080x1920; a square screen
        // falls into the landscape branch.
        if (screenWidth < screenHeight)
            vertMargin = ReaderApp.getInstance2().getResources().getDimensionPixelSize(R.dimen.pers_office_portrait_vert_margin);
        else
            vertMargin = ReaderApp.getInstance2().getResources().getDimensionPixelSize(R.dimen.pers_office_landscape_vert_margin);

        scrollView = view.findViewById(R.id.personal_office_scroll_view);

        loginScrollView = view.findViewById(R.id.personal_office_login_scroll_view);

        personalOfficeScreen = view.findViewById(R.id.personal_office_screen);
        // Margins apply on the sides and top only; the bottom padding is always 0.
        personalOfficeScreen.setPadding(horzMargin, vertMargin, horzMargin, 0);

        screenBottom = view.findViewById(R.id.personal_office_screen_bottom);

        avatarImage = view.findViewById(R.id.personal_office_avatar_image);
        avatarImage.setBorderColor(ThemeColors.getPersonalOfficeAvatarBorderColor(getContext(), theme));

        nameText = view.findViewById(R.id.personal_office_name_text);
        nameText.setTextColor(ThemeColors.getPersonalOfficeNameTextColor(getContext(), theme));
        nameText.setTypeface(FontManager.getInstance().getSemiBold());

        loginText = view.findViewById(R.id.personal_office_login_text);
        loginText.setTextColor(ThemeColors.getPersonalOfficeLoginTextColor(getContext(), theme));
        loginText.setTypeface(FontManager.getInstance().getRegularSmallcell());

        changeDataText = view.findViewById(R.id.personal_office_change_data_text);
        changeDataText.setTextColor(ThemeColors.getPersonalOfficeChangeDataTextColor(getContext(), theme));
        changeDataText.setTypeface(FontManager.getInstance().getItalic());
        changeDataText.setLinkTextColor(ThemeColors.getPersonalOfficeChangeDataTextColor(getContext(), theme));

        // The anchor text is padded with spaces, and Html.fromHtml turns the anchor into a
        // URLSpan, which the loop below swaps for a ClickableSpan.
        String changeDataUrl =  " <a href=\"" + HandshakeManager.getSourceUrl(260) + "\">" + getResources().getString(R.string.personal_office_change_data_text) + "</a> ";
        CharSequence sequence = Html.fromHtml(changeDataUrl);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // The builder holds the same text as sequence, so this range covers every span.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls)
            makeLinksClickable(strBuilder, span);

        changeDataText.setText(strBuilder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        changeDataText.setMovementMethod(LinkMovementMethod.getInstance());

        exitButton = view.findViewById(R.id.personal_office_exit_button);
        exitButton.setTypeface(FontManager.getInstance().getSemiBold());
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the flag here means the next activity result goes to the Facebook
                // callback manager.
                vkLoginPending = false;

                // Clear password
                getPasswordField(PersonalOfficeView.this).setText("");

                // Clear stored login data
                AppSettings.setLoginToken(null);
                AppSettings.setProfileDisplayName(null);
                AppSettings.setLoginEmail(null);

                // Clear facebook and vk
                LoginManager.getInstance().logOut();
                // Logs out of both social providers so the next social login starts fresh.
                new VkSdkWrapper().vkLogout();

                // The same four visibility changes appear in onAttachedToWindow and in
                // DoLoginSent; the sets must stay in sync or both panels could show at once.
                loginScrollView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.INVISIBLE);
                personalOfficeScreen.setVisibility(View.INVISIBLE);
                screenBottom.setVisibility(View.INVISIBLE);

                // Tells other EventBus subscribers that the user logged out.
                new DoLogoutSent(true).post();

                AnalyticsEvent event = new AnalyticsEvent.Builder()
                        .setScreen("Login").build();
                AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance2(), "ScreenView", event);
            }
        });

        // Get light/black theme for email field
        emailInputLayout = theme == 1 ? view.findViewById(R.id.email_text_input_black) : view.findViewById(R.id.email_text_input);
        // The layout holds a light and a dark copy of each input; only the copy chosen by theme is
        // made visible and stored, so the field lookups below must use the matching pair.
        emailInputLayout.setVisibility(View.VISIBLE);
        emailField = theme == 1 ? view.findViewById(R.id.email_text_black) : view.findViewById(R.id.email_text);
        // The email variation brings up the email keyboard; the password field below uses the
        // password variation so its input is masked.
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setTypeface(FontManager.getInstance().getSemiBold());
        emailField.setVisibility(View.VISIBLE);

        // Get light/black theme for password field
        passwordInputLayout = theme == 1 ? view.findViewById(R.id.password_text_input_black) : view.findViewById(R.id.password_text_input);
        passwordInputLayout.setVisibility(View.VISIBLE);
        passwordField = theme == 1 ? view.findViewById(R.id.edit_text_black) : view.findViewById(R.id.edit_text);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTypeface(FontManager.getInstance().getSemiBold());
        passwordField.setVisibility(View.VISIBLE);

        int editTextColor = ThemeColors.getPersonalOfficeEditTextColor(getContext(), theme);
        emailField.setTextColor(editTextColor);
        passwordField.setTextColor(editTextColor);

        String part1 = getResources().getString(R.string.personal_office_register_text_part1);
        String part2 = getResources().getString(R.string.personal_office_register_text_part2);
        String part3 = getResources().getString(R.string.personal_office_register_text_part3);
        String part4 = getResources().getString(R.string.personal_office_register_text_part4);

        // Builds two links, source URL 270 on part2 and source URL 280 on part4, with part4
        // wrapped in literal quote marks inside the second link.
        String url = part1 + " <a href=\"" + HandshakeManager.getSourceUrl(270) + "\">" + part2 +
                "</a> " + part3 + " <a href=\"" + HandshakeManager.getSourceUrl(280) + "\">" + '\"' + part4 + '\"' + "</a>";
        registerText = view.findViewById(R.id.register_text);
        sequence = Html.fromHtml(url);
        SpannableStringBuilder registerTextBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] registerUrls = registerTextBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : registerUrls)
            makeLinksClickable(registerTextBuilder, span);

        registerText.setTextColor(ThemeColors.getPersonalOfficeLoginTextColor(getContext(), theme));
        registerText.setLinkTextColor(ThemeColors.getPersonalOfficeLoginLinkColor(getContext(), theme));
        registerText.setText(registerTextBuilder);
        registerText.setTypeface(FontManager.getInstance().getRegularSmallcell());
        registerText.setMovementMethod(LinkMovementMethod.getInstance());

        socialRegisterText = view.findViewById(R.id.social_register_text);
        socialRegisterText.setTextColor(ThemeColors.getPersonalOfficeLoginTextColor(getContext(), theme));
        socialRegisterText.setTypeface(FontManager.getInstance().getRegularSmallcell());

        facebookLoginButton = view.findViewById(R.id.fb_login_button);
        facebookLoginButton.setPermissions(EMAIL_PERMISSION);
        facebookLoginButton.setAuthType(REREQUEST_AUTH_TYPE);
        // Created before any login can start; DoSettingsOnActivityResult passes non-VK results to
        // this manager, so it must exist once the screen is attached.
        callbackManager = CallbackManager.Factory.create();

        FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                AccessToken token = loginResult.getAccessToken();

                // A null or expired token ends the flow without progress or error, so the user
                // sees nothing happen.
                boolean tokenValid = token != null && !token.isExpired();

                if (tokenValid) {
                    // The Facebook token is handed to the social login task, and the overlay shown
                    // next stays up until a result handler hides it.
                    new SocialLoginTask(token.getToken()).executeOnThreadCustomExecutor("null");
                    // The static helper lets this anonymous callback call the private
                    // showProgress.
                    triggerShowProgress(PersonalOfficeView.this);
                }
            }

            @Override
            public void onCancel() {}

            @Override
            public void onError(FacebookException exception) {
                // An empty localized message hides the overlay without showing a Snackbar.
                showError(exception.getLocalizedMessage());
            }
        };

        facebookLoginButton.registerCallback(callbackManager, callback);

        vkLoginButton = view.findViewById(R.id.vk_login_button);
        vkLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before launching, because the activity result can only be
                // routed to VK if it is already true.
                vkLoginPending = true;
                new VkSdkWrapper().vkLogin(activity);
            }
        });

        errorScreen = view.findViewById(R.id.pers_office_error_screen);
        errorScreen.setBackgroundColor(ThemeColors.getPersonalOfficeErrorBgColor(getContext(), theme));

        errorText = view.findViewById(R.id.pers_office_error_text);
        errorText.setTextColor(ThemeColors.getPersonalOfficeErrorTextColor(getContext(), theme));

        loadingScreen = view.findViewById(R.id.loading_screen);
        loadingScreen.setTheme(theme);

        // The stored token decides which panel shows first; an empty token means logged out.
        if (!AppSettings.getLoginToken().isEmpty())
        {
            loginScrollView.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            personalOfficeScreen.setVisibility(View.VISIBLE);
            screenBottom.setVisibility(View.VISIBLE);

            // The placeholder goes in first so something shows while the profile download runs.
            setupDefaultAvatar(theme);
            loadProfile();

            AnalyticsEvent event = new AnalyticsEvent.Builder()
                    .setScreen("Settings::PersonalOffice").build();
            AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance2(), "ScreenView", event);
        }
        else
        {
            loginScrollView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            personalOfficeScreen.setVisibility(View.INVISIBLE);
            screenBottom.setVisibility(View.INVISIBLE);

            restoreEmail();

            AnalyticsEvent event = new AnalyticsEvent.Builder()
                    .setScreen("Login").build();
            AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance2(), "ScreenView", event);
        }

        // Enter on key-down moves focus to the password field and consumes the event; every other
        // key is left to the field.
        emailField.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    //go to password field
                    getPasswordField(PersonalOfficeView.this).setFocusableInTouchMode(true);
                    getPasswordField(PersonalOfficeView.this).requestFocus();
                    return true;
                }
                return false;
            }
        });

        passwordField.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    // Login goes through the event bus, so this key and any other poster of
                    // DoLoginSettingsClicked reach the same handler below.
                    DoLoginSettingsClicked eventLogin = new DoLoginSettingsClicked();
                    eventLogin.post();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering stops a detached view from receiving login and profile events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        hideKeyboard();
        // Saves the typed email so restoreEmail can fill it in when the login form is shown again.
        saveEmail();
        super.onDetachedFromWindow();
    }


    /**
     * Sends the result to the VK wrapper when a VK login is pending and clears the flag after that
     * one result; all other results go to the Facebook callback manager.
     */
    public void onEventMainThread(DoSettingsOnActivityResult event) {

        if (event == null)
            return;

        if (vkLoginPending) {
            new VkSdkWrapper().vkOnActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
            vkLoginPending = false;
        }
        else
            callbackManager.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    public void hideKeyboard() {
        // The catch also covers calls made before the field lookups, when both fields are still
        // null.
        try {
            // Hides the keyboard through whichever field has focus, falling back to the email
            // field.
            View theView = passwordField.isFocused() ? passwordField : emailField;
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(theView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showError(String message) {
        // Every error path hides the overlay, even when the message is empty and no Snackbar is
        // shown.
        loadingScreen.setVisibility(View.GONE);

        if (!message.isEmpty()) {
            // The Snackbar is anchored on errorScreen and shown on the app's urgent red
            // background.
            Snackbar snackbar = Snackbar.make(errorScreen, message, Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.urgent_red));
            snackbar.show();
        }
    }

    public void onEventMainThread(PersonalOfficeShowProgress event) {
        showProgress();
    }

    public void onEventMainThread(PersonalOfficeVkError event) {
        showError(event.getErrorMessage());
    }

    /**
     * Reads both fields at the moment of the click; the email is saved first so it is kept even if
     * the login fails.
     */
    public void onEventMainThread(DoLoginSettingsClicked event) {

        saveEmail();
        hideKeyboard();
        new EmailLoginTask(emailField.getText().toString(), passwordField.getText().toString()).executeOnThreadCustomExecutor("null");
        showProgress();
    }

    public void onEventMainThread(DoLoginSent event) {
        String errorMessage;
        if (!event.isSuccessful()) {
            String code = event.getErrorCode();
            // user_is_not_found opens the register dialog only for social logins; for an email
            // login the same code falls through to showError with the server message.
            if (code.equals("user_is_not_found") && event.isSocialLogin()) {
                loadingScreen.setVisibility(View.GONE);
                showRegisterDialog();
            } else {
                errorMessage = event.getErrorMessage();
                showError(errorMessage);
            }
        } else {
            loadingScreen.setVisibility(View.GONE);

            loginScrollView.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            personalOfficeScreen.setVisibility(View.VISIBLE);
            screenBottom.setVisibility(View.VISIBLE);
            // A successful login fetches the profile with the new token, and loadProfile shows the
            // overlay again until DoProfileDownloaded arrives.
            loadProfile();

            // Analytics event
            AnalyticsEvent loginSuccessfulEvent = new AnalyticsEvent.Builder().build();
            AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance2(), "LoginSuccessful", loginSuccessfulEvent);

            // Analytics event
            AnalyticsEvent screenViewEvent = new AnalyticsEvent.Builder()
                    .setScreen("Settings::PersonalOffice").build();
            AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance2(), "ScreenView", screenViewEvent);
        }

        // Analytics event
        AnalyticsEvent loginAttemptEvent = new AnalyticsEvent.Builder().build();
        // LoginAttempt is logged for every outcome, after the success events when the login
        // worked.
        AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance2(), "LoginAttempt", loginAttemptEvent);
    }

    /**
     * On success, each empty field keeps the text already shown, and only non-empty values are
     * stored in AppSettings. On failure the overlay is hidden through showError.
     */
    public void onEventMainThread(DoProfileDownloaded event) {

        if (event.isSuccessful()) {

            loadingScreen.setVisibility(View.GONE);

            if (!event.getDisplayName().isEmpty()) {
                AppSettings.setProfileDisplayName(event.getDisplayName());
                nameText.setText(event.getDisplayName());
            }
            if (!event.getEmail().isEmpty()) {
                AppSettings.setLoginEmail(event.getEmail());
                loginText.setText(event.getEmail());
            }
            // The avatar is replaced only for a non-null, non-empty URL; otherwise the placeholder
            // stays.
            if (event.getAvatarUrl() != null && !event.getAvatarUrl().isEmpty()) {
                ImageLoader.getInstance().displayImage(event.getAvatarUrl(), avatarImage, ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(), null);
            }
        } else
            showError(event.getErrorMessage());
    }

    /**
     * Static accessor that lets the anonymous listeners reach the private password field.
     */
    public static EditText getPasswordField(PersonalOfficeView view) {
        return view.passwordField;
    }

    /**
     * Static wrapper that lets the Facebook callback start the overlay through the private
     * showProgress.
     */
    public static void triggerShowProgress(PersonalOfficeView view) {
        view.showProgress();
    }
}
