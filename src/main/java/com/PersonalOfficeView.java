/*
 * A RelativeLayout screen that shows either a login form or a profile, depending on whether
 * AuthStore holds a non-empty access token. On attach it inflates its layout once, registers with
 * the default EventBus, finds and themes its child views, wires listeners and chooses the visible
 * sections. On detach it unregisters, hides the keyboard and stores the typed email. Email login
 * and profile loading run as tasks whose results come back as DoLoginSent and DoProfileDownloaded
 * events, handled on the main thread, which hide the progress view and update AuthStore and the
 * widgets. Handlers receive events only between attach and detach, and the view fields are set
 * only in onAttachedToWindow.
 */
package com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.event.comments.PersonalOfficeShowProgress;
import ru.belrolia.reader4.event.comments.PersonalOfficeVkError;
import ru.belrolia.reader4.event.settings.DoLoginSent;
import ru.belrolia.reader4.event.settings.DoLoginSettingsClicked;
import ru.belrolia.reader4.event.settings.DoLogoutSent;
import ru.belrolia.reader4.event.settings.DoProfileDownloaded;
import ru.belrolia.reader4.event.settings.DoSettingsOnActivityResult;
import ru.belrolia.reader4.ui.view.ProgressView;
import ru.belrolia.reader4.util.imageloader.ImageLoaderHelper;
import ru.belrolia.reader5.util.VkSdkWrapper;
import de.greenrobot.event.EventBus;

public class PersonalOfficeView extends RelativeLayout {

    /**
     * Both ProfileLoadTask and EmailLoginTask are started with this same value passed to
     * executeOnThreadCustomExecutor.
     */
    private static final String LOADING_SCREEN_SOURCE_ID = "null";

    public Context mContext; // контекст
    public Activity mActivity; // активити
    public EditText mEmailEditText; // поле с email
    public EditText mPasswordEditText; // поле с паролем
    public TextView mRegisterText; // текст
    public TextView mSocialRegisterText; // текст
    public TextView mLoginText; // текст с почтой
    public TextView mNameText; // текст с именем
    public CircleImageView mAvatarImage; // фото профиля
    public TextView mChangeDataText; // текст
    public Button mExitButton; // кнопка выхода
    public Button mVkLoginButton; // кнопка входа ВК
    public ScrollView mLoginScrollView; // скроллинг
    public ScrollView mPersonalScrollView; // скроллинг
    public RelativeLayout mScreenBottomLayout; // секция
    public RelativeLayout mScreenLayout; // секция

    public RelativeLayout mErrorScreen; // экран с ошибкой
    public TextView mErrorText; // текст с ошибкой
    public ProgressView mProgressView; // полноэкранный индикатор загрузки
    public TextInputLayout mEmailInputLayout; //для вывода сообщений об ошибках для поля ввода почтового ящика
    public TextInputLayout mPasswordInputLayout; //для вывода сообщений об ошибках для поля ввода пароля

    /**
     * Read once in the constructor from "settings_theme" (default 0); value 1 selects the black
     * variants of inputs and placeholder, so a later setting change does not affect an existing
     * view.
     */
    public int mTheme; // тема

    /**
     * Set by the VK button and cleared by logout and after an activity result is forwarded;
     * DoSettingsOnActivityResult is ignored while it is false.
     */
    public boolean bvkLoginInProgress; // признак ожидания ответа от ВК о входе

    /**
     * mContext is used for the register dialog and mActivity for the VK login call; no child views
     * exist yet at this point.
     */
    public PersonalOfficeView(Context context, Activity activity){
        super(context);
        mContext = context;
        mActivity = activity;
        bvkLoginInProgress = false;
        mTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The layout is inflated on the first attach only; the views below are looked up and their
        // listeners set again each time the view is attached.
        View view = getChildCount() == 0 ? inflate(getContext(), LayoutResources.content_personal_office, this) : this;

        // Attach can happen more than once, and registering an already registered subscriber is an
        // error in EventBus, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setBackgroundColor(ThemeColors.getBackgroundColor(getContext(),mTheme));

        // Orientation comes from comparing width and height: 1080x1920 gives width < height and
        // the portrait margin, 1920x1080 gives the landscape one, and a square display also gets
        // the landscape margin.
        DisplayMetrics displayMetrics = ReaderApp.getInstance().getResources().getDisplayMetrics();
        int mWidth = displayMetrics.widthPixels;
        int mHeight = displayMetrics.heightPixels;

        int mPersOfficeHorzMargin = ReaderApp.getInstance().getResources().getDimensionPixelSize(DimenRes.pers_office_horz_margin);
        int mPersOfficeVertMargin = (mWidth<mHeight) ?
                ReaderApp.getInstance().getResources().getDimensionPixelSize(DimenRes.pers_office_portrait_vert_margin) :
                ReaderApp.getInstance().getResources().getDimensionPixelSize(DimenRes.pers_office_landscape_vert_margin);

        // секции
        mPersonalScrollView = (ScrollView)view.findViewById(ResourceIds2.personal_office_scroll_view);
        mLoginScrollView = (ScrollView)view.findViewById(ResourceIds2.personal_office_login_scroll_view);
        mScreenLayout = (RelativeLayout)view.findViewById(ResourceIds2.personal_office_screen );
        // Horizontal margin on both sides and vertical margin on top only; the bottom padding is
        // 0.
        mScreenLayout.setPadding(mPersOfficeHorzMargin, mPersOfficeVertMargin, mPersOfficeHorzMargin, 0);
        mScreenBottomLayout = (RelativeLayout)view.findViewById(ResourceIds2.personal_office_screen_bottom );

        // фото
        mAvatarImage = (CircleImageView)view.findViewById(ResourceIds2.personal_office_avatar_image );
        mAvatarImage.setBorderColor(ThemeColors.getBorderColor(getContext(),mTheme));

        // имя
        mNameText = (TextView)view.findViewById(ResourceIds2.personal_office_name_text );
        mNameText.setTextColor(ThemeColors.getNameTextColor(getContext(),mTheme));
        mNameText.setTypeface(FontManager.getInstance().getRegular());

        // почта
        mLoginText = (TextView)view.findViewById(ResourceIds2.personal_office_login_text );
        mLoginText.setTextColor(ThemeColors.getTextColor(getContext(),mTheme));
        mLoginText.setTypeface(FontManager.getInstance().getMedium());

        // ссылка на изменение данных
        mChangeDataText = (TextView)view.findViewById(ResourceIds2.personal_office_change_data_text );
        mChangeDataText.setTextColor(ThemeColors.getChangeDataTextColor(getContext(),mTheme));
        mChangeDataText.setTypeface(FontManager.getInstance().getLinkFont());
        mChangeDataText.setLinkTextColor(ThemeColors.getChangeDataTextColor(getContext(),mTheme));
        // The label becomes a single anchor whose href comes from
        // HandshakeManager.getSourceUrl(260); the spaces around it stay in the shown text.
        Spanned resultChangeDataText = Html.fromHtml(" <a href=\"" + HandshakeManager.getSourceUrl(260) + "\">"
                + getResources().getString(R.string.personal_office_change_data_text) + "</a> ");
        SpannableStringBuilder spannableChangeDataText = new SpannableStringBuilder(resultChangeDataText);
        // Each URLSpan from Html.fromHtml is swapped for a ClickableSpan, so a tap opens the link
        // through ExternalLinkOpener.
        URLSpan[] currentChangeDataTextSpans = spannableChangeDataText.getSpans(0, resultChangeDataText.length(), URLSpan.class);
        for (URLSpan span : currentChangeDataTextSpans) {
            makeLinkClickable(spannableChangeDataText, span);
        }
        mChangeDataText.setText(spannableChangeDataText);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        mChangeDataText.setMovementMethod(LinkMovementMethod.getInstance());

        // кнопка выхода
        mExitButton = (Button)view.findViewById(ResourceIds2.personal_office_exit_button);
        mExitButton.setTypeface(FontManager.getInstance().getRegular());
        mExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears the VK flag, the password, all four AuthStore values and the VK
                // session, then shows the login sections, posts DoLogoutSent(true) and logs a
                // "Login" screen view. The email field keeps its text, so saveEmail writes it back
                // to AuthStore on detach.
                bvkLoginInProgress = false;
                getPasswordField(PersonalOfficeView.this).setText("");
                AuthStore.setAccessToken(null);
                AuthStore.setProfileId(null);
                AuthStore.setDisplayName(null);
                AuthStore.setEmail(null);
                VkSdkWrapper vkSdk = new VkSdkWrapper();
                vkSdk.vkLogout();

                mLoginScrollView.setVisibility(VISIBLE);
                mPersonalScrollView.setVisibility(INVISIBLE);
                mScreenLayout.setVisibility(INVISIBLE);
                mScreenBottomLayout.setVisibility(INVISIBLE);

                new DoLogoutSent(true).post();

                // Records a screen view for the given screen.
                AnalyticsEvent analyticsEvent = new AnalyticsEvent.AnalyticsEventBuilder()
                        .setScreenName("Login")
                        .build();
                Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", analyticsEvent);
            }
        });

        // email
        mEmailInputLayout = (TextInputLayout)view.findViewById(
                (mTheme == 1) ? ResourceIds2.email_text_input_black : ResourceIds2.email_text_input);
        mEmailInputLayout.setVisibility(VISIBLE);
        mEmailEditText = (EditText)view.findViewById(
                (mTheme == 1) ? ResourceIds2.email_text_black : ResourceIds2.email_text );
        // The email variation flag must be combined with TYPE_CLASS_TEXT to take effect; the
        // password field below does the same with its masking variation.
        mEmailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEmailEditText.setTypeface(FontManager.getInstance().getRegular());
        mEmailEditText.setVisibility(View.VISIBLE);

        // пароль
        mPasswordInputLayout = (TextInputLayout)view.findViewById((mTheme == 1) ? ResourceIds2.password_text_input_black : ResourceIds2.password_text_input);
        mPasswordInputLayout.setVisibility(VISIBLE);
        mPasswordEditText = (EditText)view.findViewById( (mTheme == 1) ? ResourceIds2.edit_text_black : ResourceIds2.edit_text );
        mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
        mPasswordEditText.setTypeface(FontManager.getInstance().getRegular());
        mPasswordEditText.setVisibility(View.VISIBLE);

        int inputTextColor = ThemeColors.getInputTextColor(getContext(),mTheme);

        mEmailEditText.setTextColor(inputTextColor);
        mPasswordEditText.setTextColor(inputTextColor);

        // текст со ссылками на регистрацию
        final String firstPart = getResources().getString(R.string.personal_office_register_text_part1);
        final String regRef = getResources().getString(R.string.personal_office_register_text_part2);
        final String secondPart = getResources().getString(R.string.personal_office_register_text_part3);
        final String regThen = getResources().getString(R.string.personal_office_register_text_part4);

        // Builds part1, a link to getSourceUrl(270) around part2, part3, then a link to
        // getSourceUrl(280) whose text is part4 wrapped in literal quotes.
        String registerTextStr = firstPart
                + " <a href=\"" + HandshakeManager.getSourceUrl(270) + "\">" + regRef + "</a> "
                + secondPart + " <a href=\"" + HandshakeManager.getSourceUrl(280) + "\">\"" + regThen + "\"</a>";
        mRegisterText = (TextView)view.findViewById(ResourceIds2.register_text );
        Spanned resultRegisterText = Html.fromHtml(registerTextStr);
        SpannableStringBuilder spannableRegisterText = new SpannableStringBuilder(resultRegisterText);
        URLSpan[] currentRegisterTextSpans = spannableRegisterText.getSpans(0, resultRegisterText.length(), URLSpan.class);
        for (URLSpan span : currentRegisterTextSpans) {
            makeLinkClickable(spannableRegisterText, span);
        }
        mRegisterText.setTextColor(ThemeColors.getTextColor(getContext(),mTheme));
        mRegisterText.setLinkTextColor(ThemeColors.getLinkTextColor(getContext(),mTheme));
        mRegisterText.setText(spannableRegisterText);
        mRegisterText.setTypeface(FontManager.getInstance().getMedium());
        mRegisterText.setMovementMethod(LinkMovementMethod.getInstance());

        // далее секция с аккаунтами для регистрации
        // надпись
        mSocialRegisterText = (TextView)view.findViewById(ResourceIds2.social_register_text );
        mSocialRegisterText.setTextColor(ThemeColors.getTextColor(getContext(),mTheme));
        mSocialRegisterText.setTypeface(FontManager.getInstance().getMedium());
        // кнопка входа/регистрации через ВК
        mVkLoginButton = (Button)view.findViewById(ResourceIds2.vk_login_button );
        // The flag is set before vkLogin so the activity result that follows is accepted by the
        // DoSettingsOnActivityResult handler.
        mVkLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bvkLoginInProgress = true;
                VkSdkWrapper vkSdk = new VkSdkWrapper();
                vkSdk.vkLogin(mActivity);
            }
        });

        // экран с ошибкой
        mErrorScreen = (RelativeLayout)view.findViewById(ResourceIds2.pers_office_error_screen );
        mErrorScreen.setBackgroundColor(ThemeColors.getErrorBackgroundColor(getContext(), mTheme));
        mErrorText = (TextView)view.findViewById( ResourceIds2.pers_office_error_text );
        mErrorText.setTextColor(ThemeColors.getErrorTextColor(getContext(),mTheme));

        // экран загрузки
        mProgressView = (ProgressView) view.findViewById(ResourceIds2.loading_screen);
        mProgressView.setTheme(mTheme);

        // Если есть токен (залогинены), то показываем профиль
        if (!AuthStore.getAccessToken().isEmpty())
        {
            mLoginScrollView.setVisibility(INVISIBLE);
            mPersonalScrollView.setVisibility(VISIBLE);
            mScreenLayout.setVisibility(VISIBLE);
            mScreenBottomLayout.setVisibility(VISIBLE);

            // The placeholder shows until DoProfileDownloaded brings an avatar URL, which replaces
            // it.
            setupDefaultAvatar(mTheme);
            loadProfile();

            // Records a screen view for the given screen.
            AnalyticsEvent analyticsEvent = new AnalyticsEvent.AnalyticsEventBuilder()
                    .setScreenName("Settings::PersonalOffice")
                    .build();
            Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", analyticsEvent);
        }
        else
        {
            // профиль еще не залогинен, показываем экран для залогинивания
            mLoginScrollView.setVisibility(VISIBLE);
            mPersonalScrollView.setVisibility(INVISIBLE);
            mScreenLayout.setVisibility(INVISIBLE);
            mScreenBottomLayout.setVisibility(INVISIBLE);

            // On the login screen the email field is refilled from AuthStore, mirroring saveEmail
            // on detach.
            restoreEmail();

            // Records a screen view for the given screen.
            AnalyticsEvent analyticsEvent = new AnalyticsEvent.AnalyticsEventBuilder()
                    .setScreenName("Login")
                    .build();
            Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", analyticsEvent);
        }

        // Нажатие клавиш на поле email (переход к паролю после нажатия Enter)
        mEmailEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter is consumed; the matching key-up and all other keys
                // return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Focusable-in-touch-mode is set first so requestFocus can land while the
                    // device is in touch mode.
                    getPasswordField(PersonalOfficeView.this).setFocusableInTouchMode(true);
                    getPasswordField(PersonalOfficeView.this).requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Нажатие клавиш на поле пароля (Следует выполнить вход по паролю после нажатия Enter)
        mPasswordEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter posts DoLoginSettingsClicked, which this view's own handler receives while
                // registered and turns into an email login.
                if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    DoLoginSettingsClicked e = new DoLoginSettingsClicked();
                    e.post();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // After unregistering, login or profile results that arrive later no longer reach this
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        hideKeyboard();
        // Whatever the field holds is stored, including an empty string.
        saveEmail();

        super.onDetachedFromWindow();
    }

    public void onEventMainThread(final DoSettingsOnActivityResult e) {

        //если не пришел результат онActivityResult либо он не для пользователя и текущих настроек то закрываемся
        if ( (e == null) || ( bvkLoginInProgress == false) ) {
            return;
        }

        VkSdkWrapper vkSdk = new VkSdkWrapper();
        vkSdk.vkOnActivityResult(e.getRequestCode(), e.getResultCode(), e.getData());
        // Cleared after forwarding, so a second result is ignored until the VK button is pressed
        // again.
        bvkLoginInProgress = false;
    }

    /**
     * Does nothing with an empty token; otherwise it starts ProfileLoadTask and shows progress,
     * which the DoProfileDownloaded handler hides again.
     */
    public final void loadProfile() {
        final String accessToken = AuthStore.getAccessToken();
        if (!accessToken.isEmpty()) {
            new ProfileLoadTask(accessToken).executeOnThreadCustomExecutor(LOADING_SCREEN_SOURCE_ID);
            showProgress();
        }
    }

    public void hideKeyboard() {
        try {
            // Uses the password field's window token when it has focus and the email field's
            // otherwise; any exception is printed and swallowed.
            EditText editText = (mPasswordEditText.isFocused()) ? mPasswordEditText : mEmailEditText;
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(
                    editText.getWindowToken(),
                    0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        // Start, end and flags are read before the URLSpan is removed, because a removed span no
        // longer has a position in the builder.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                String url = span.getURL();
                // The URL is read from the captured span at click time; removing the span from the
                // builder does not change what getURL returns.
                ExternalLinkOpener.open(ReaderApp.getInstance(), url);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    public final void restoreEmail()
    {
        // The field is null before the first attach, so the call does nothing then; saveEmail
        // below follows the same rule.
        if (null != mEmailEditText) {
            mEmailEditText.setText(AuthStore.getEmail());
        }
    }

    public final void saveEmail()
    {
        if (null != mEmailEditText) {
            AuthStore.setEmail(mEmailEditText.getText().toString());
        }
    }

    private void setupDefaultAvatar(final int theme) {
        // Theme 1 gets the black placeholder, and every other theme value gets the default one.
        if (theme == 1) {
            mAvatarImage.setImageResource(DrawableIds2.placeholder_lk_black);
        } else {
            mAvatarImage.setImageResource(DrawableIds2.placeholder_lk);
        }
    }

    public void showError(final String message) {
        // Progress is hidden on every call; message must be non-null, and an empty message shows
        // no snackbar.
        mProgressView.setVisibility(View.GONE);

        if (!message.isEmpty()) {
            final Snackbar mySnackbar = Snackbar
                    .make(mErrorScreen, message, 0);
            final View snackbarView = mySnackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(ColorResources.urgent_red));
            mySnackbar.show();
        }
    }

    public final void showProgress()
    {
        mProgressView.setVisibility(VISIBLE);
    }

    /**
     * Shown when a social login finds no user: the positive button opens getSourceUrl(270) in a
     * browser, skipped when that URL is null, and the negative button only closes the dialog.
     */
    public final void showRegisterDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(mContext.getResources().getString(R.string.personal_office_need_register_text));
        builder.setPositiveButton(mContext.getResources().getString(R.string.personal_office_need_register_reg_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String regUriStr = HandshakeManager.getSourceUrl(270);
                        if (regUriStr != null)
                        {
                            Intent webBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(regUriStr));
                            getContext().startActivity(webBrowserIntent);
                        }
                    }
                });
        builder.setNegativeButton(mContext.getResources().getString(R.string.personal_office_need_register_cancel_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        builder.show();
    }

    /**
     * Shows the full-screen progress whenever another component posts PersonalOfficeShowProgress.
     */
    public void onEventMainThread(PersonalOfficeShowProgress e) {
        showProgress();
    }

    /**
     * Shows the VK error message through showError, which also hides progress.
     */
    public void onEventMainThread(PersonalOfficeVkError e) {
        showError(e.getErrorMessage());
    }

    public void onEventMainThread(DoLoginSettingsClicked e) {

        // The email is saved before the task starts, so it survives even if the login fails; the
        // result comes back as DoLoginSent.
        saveEmail();
        hideKeyboard();
        new EmailLoginTask(mEmailEditText.getText().toString(),
                           mPasswordEditText.getText().toString())
                .executeOnThreadCustomExecutor(LOADING_SCREEN_SOURCE_ID);
        showProgress();
    }

    public void onEventMainThread(DoLoginSent e) {


        // On success the profile sections replace the login form, and loadProfile shows progress
        // again right after it was hidden here.
        if (e.isSuccessful()) {
            // Login OK!
            // profile load ...
            mProgressView.setVisibility(View.GONE);
            mLoginScrollView.setVisibility(INVISIBLE);
            mPersonalScrollView.setVisibility(VISIBLE);
            mScreenLayout.setVisibility(VISIBLE);
            mScreenBottomLayout.setVisibility(VISIBLE);
            loadProfile();

            // Tracks a specific user action were triggered.
            AnalyticsEvent analyticsEvent = new AnalyticsEvent.AnalyticsEventBuilder()
                    .build();
            Analytics.getInstance().logEvent(ReaderApp.getInstance(), "LoginSuccessful", analyticsEvent);

            // Records a screen view for the given screen.
            analyticsEvent = new AnalyticsEvent.AnalyticsEventBuilder()
                    .setScreenName("Settings::PersonalOffice")
                    .build();
            Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", analyticsEvent);
        } else {
            // check registration need
            // registration...
            if (e.getErrorCode().equals("user_is_not_found") && e.isSocialLogin()) {
                mProgressView.setVisibility(View.GONE);
                showRegisterDialog();
            }
            else
            {
                showError(e.getErrorMessage());
            }
        }

        // Tracks a specific user action were triggered.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.AnalyticsEventBuilder()
                .build();
        // LoginAttempt is logged for every result, after LoginSuccessful in the success case.
        Analytics.getInstance().logEvent(ReaderApp.getInstance(), "LoginAttempt", analyticsEvent);
    }

    public void onEventMainThread(DoProfileDownloaded e) {


        // Each empty profile field leaves the stored and shown value unchanged; only the avatar
        // URL is also checked for null.
        if (e.isSuccessful()) {
            mProgressView.setVisibility(View.GONE);
            if (!e.getProfileId().isEmpty()) {
                AuthStore.setProfileId(e.getProfileId());
            }
            if (!e.getDisplayName().isEmpty()) {
                AuthStore.setDisplayName(e.getDisplayName());
                mNameText.setText(e.getDisplayName());
            }
            if (!e.getEmail().isEmpty()) {
                AuthStore.setEmail(e.getEmail());
                mLoginText.setText(e.getEmail());
            }

            if (null != e.getAvatarUrl() && !e.getAvatarUrl().isEmpty()) {

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(e.getAvatarUrl(),
                        mAvatarImage,
                        ImageLoaderHelper.getInstance().getConfigNewItemListArticleImage(),
                        null);
            }
        } else {
            // A failed download shows the error, and the profile widgets keep their current
            // content.
            showError(e.getErrorMessage());
        }

    }

    /**
     * Static accessor that the anonymous listeners use to reach the password field.
     */
    public static EditText getPasswordField(PersonalOfficeView personalOfficeView) {
        return personalOfficeView.mPasswordEditText;
    }
}
