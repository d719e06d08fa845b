/*
 * Holds direct references to every view of the content_personal_office layout so callers can reach
 * them without repeated lookups. Instances come only from bind, either called directly on an
 * existing view tree or through inflate, which first builds the tree from the layout. bind takes
 * each required child by its id through ViewBindings.findChildViewById, in a fixed order, and passes the results to the
 * private constructor, so a returned binding never holds null fields. The first absent view
 * instead raises a NullPointerException naming its resource. The root itself must be a
 * RelativeLayout and is stored twice: as the private rootView returned by the ViewBinding override, and as
 * the public rlMain.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PersonalOfficeBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; it is the same object as rlMain and is
   * exposed only through ʾˆˆˆʾ.
   */
  @NonNull3
  private final RelativeLayout rootView;

  @NonNull3
  public final AutoCompleteTextView editText;

  /**
   * Each input below has a second copy with a Black suffix bound from its own id; both copies are
   * required, so a layout lacking either one fails bind.
   */
  @NonNull3
  public final AutoCompleteTextView editTextBlack;

  @NonNull3
  public final AutoCompleteTextView emailText;

  @NonNull3
  public final AutoCompleteTextView emailTextBlack;

  @NonNull3
  public final TextInputLayout emailTextInput;

  @NonNull3
  public final TextInputLayout emailTextInputBlack;

  @NonNull3
  public final LoginButton fbLoginButton;

  @NonNull3
  public final ProgressView loadingScreen;

  @NonNull3
  public final TextInputLayout passwordTextInput;

  @NonNull3
  public final TextInputLayout passwordTextInputBlack;

  @NonNull3
  public final RelativeLayout persOfficeErrorScreen;

  @NonNull3
  public final TextView persOfficeErrorText;

  @NonNull3
  public final CircleImageView personalOfficeAvatarImage;

  @NonNull3
  public final TextView personalOfficeChangeDataText;

  @NonNull3
  public final Button personalOfficeExitButton;

  @NonNull3
  public final ScrollView personalOfficeLoginScrollView;

  @NonNull3
  public final TextView personalOfficeLoginText;

  @NonNull3
  public final TextView personalOfficeNameText;

  @NonNull3
  public final RelativeLayout personalOfficeScreen;

  @NonNull3
  public final RelativeLayout personalOfficeScreenBottom;

  @NonNull3
  public final ScrollView personalOfficeScrollView;

  @NonNull3
  public final TextView registerText;

  /**
   * Not looked up by id: bind fills this with the root view itself, so it and ʾˆˆˆʾ return one
   * object.
   */
  @NonNull3
  public final RelativeLayout rlMain;

  @NonNull3
  public final LinearLayout socialButtons;

  @NonNull3
  public final TextView socialRegisterText;

  @NonNull3
  public final Button vkLoginButton;

  private PersonalOfficeBinding(@NonNull3 RelativeLayout rootView,
      @NonNull3 AutoCompleteTextView editText, @NonNull3 AutoCompleteTextView editTextBlack,
      @NonNull3 AutoCompleteTextView emailText, @NonNull3 AutoCompleteTextView emailTextBlack,
      @NonNull3 TextInputLayout emailTextInput, @NonNull3 TextInputLayout emailTextInputBlack,
      @NonNull3 LoginButton fbLoginButton, @NonNull3 ProgressView loadingScreen,
      @NonNull3 TextInputLayout passwordTextInput, @NonNull3 TextInputLayout passwordTextInputBlack,
      @NonNull3 RelativeLayout persOfficeErrorScreen, @NonNull3 TextView persOfficeErrorText,
      @NonNull3 CircleImageView personalOfficeAvatarImage,
      @NonNull3 TextView personalOfficeChangeDataText, @NonNull3 Button personalOfficeExitButton,
      @NonNull3 ScrollView personalOfficeLoginScrollView,
      @NonNull3 TextView personalOfficeLoginText, @NonNull3 TextView personalOfficeNameText,
      @NonNull3 RelativeLayout personalOfficeScreen,
      @NonNull3 RelativeLayout personalOfficeScreenBottom,
      @NonNull3 ScrollView personalOfficeScrollView, @NonNull3 TextView registerText,
      @NonNull3 RelativeLayout rlMain, @NonNull3 LinearLayout socialButtons,
      @NonNull3 TextView socialRegisterText, @NonNull3 Button vkLoginButton) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextBlack = editTextBlack;
    this.emailText = emailText;
    this.emailTextBlack = emailTextBlack;
    this.emailTextInput = emailTextInput;
    this.emailTextInputBlack = emailTextInputBlack;
    this.fbLoginButton = fbLoginButton;
    this.loadingScreen = loadingScreen;
    this.passwordTextInput = passwordTextInput;
    this.passwordTextInputBlack = passwordTextInputBlack;
    this.persOfficeErrorScreen = persOfficeErrorScreen;
    this.persOfficeErrorText = persOfficeErrorText;
    this.personalOfficeAvatarImage = personalOfficeAvatarImage;
    this.personalOfficeChangeDataText = personalOfficeChangeDataText;
    this.personalOfficeExitButton = personalOfficeExitButton;
    this.personalOfficeLoginScrollView = personalOfficeLoginScrollView;
    this.personalOfficeLoginText = personalOfficeLoginText;
    this.personalOfficeNameText = personalOfficeNameText;
    this.personalOfficeScreen = personalOfficeScreen;
    this.personalOfficeScreenBottom = personalOfficeScreenBottom;
    this.personalOfficeScrollView = personalOfficeScrollView;
    this.registerText = registerText;
    this.rlMain = rlMain;
    this.socialButtons = socialButtons;
    this.socialRegisterText = socialRegisterText;
    this.vkLoginButton = vkLoginButton;
  }

  /**
   * Returns the root view stored at construction, the one bind received and, when inflate was
   * used, the root it produced.
   */
  @Override
  @NonNull3
  public RelativeLayout ʾˆˆˆʾ() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; the tree comes back detached, and the root's layout
   * attributes are not turned into parameters for any parent.
   */
  @NonNull3
  public static PersonalOfficeBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static PersonalOfficeBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Always inflated with attaching off, and the attach is done by hand below, because
    // LayoutInflater returns the parent rather than the layout root when it attaches, and bind
    // needs the layout root. Passing parent still lets the root's layout attributes become
    // parameters fit for that parent.
    View root = inflater.inflate(R.layout.content_personal_office, parent, false);
    // With attachToParent true and a null parent this fails at addView with a
    // NullPointerException, after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of content_personal_office or a tree of the same shape: a RelativeLayout
   * holding all the ids below. If every lookup succeeds but the root is not a RelativeLayout, the
   * cast for rlMain throws ClassCastException.
   */
  @NonNull3
  public static PersonalOfficeBinding bind(@NonNull3 View rootView) {
    // Looks up every child view; the first one missing leaves the block and is reported by id.
    int id;
    missingId: {
      // The order of lookups decides what is reported: if both edit_text and vk_login_button are
      // absent, only edit_text is named, since the block is left at the first null.
      id = R.id.edit_text;
      // A view found under the id but of another class makes this cast throw ClassCastException
      // instead of the missing-view error.
      AutoCompleteTextView editText = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_black;
      AutoCompleteTextView editTextBlack = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (editTextBlack == null) {
        break missingId;
      }

      id = R.id.email_text;
      AutoCompleteTextView emailText = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.email_text_black;
      AutoCompleteTextView emailTextBlack = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailTextBlack == null) {
        break missingId;
      }

      id = R.id.email_text_input;
      TextInputLayout emailTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.email_text_input_black;
      TextInputLayout emailTextInputBlack = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputBlack == null) {
        break missingId;
      }

      id = R.id.fb_login_button;
      LoginButton fbLoginButton = (LoginButton) ViewBindings.findChildViewById(rootView, id);
      if (fbLoginButton == null) {
        break missingId;
      }

      id = R.id.loading_screen;
      ProgressView loadingScreen = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.password_text_input;
      TextInputLayout passwordTextInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInput == null) {
        break missingId;
      }

      id = R.id.password_text_input_black;
      TextInputLayout passwordTextInputBlack = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputBlack == null) {
        break missingId;
      }

      id = R.id.pers_office_error_screen;
      RelativeLayout persOfficeErrorScreen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (persOfficeErrorScreen == null) {
        break missingId;
      }

      id = R.id.pers_office_error_text;
      TextView persOfficeErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (persOfficeErrorText == null) {
        break missingId;
      }

      id = R.id.personal_office_avatar_image;
      CircleImageView personalOfficeAvatarImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (personalOfficeAvatarImage == null) {
        break missingId;
      }

      id = R.id.personal_office_change_data_text;
      TextView personalOfficeChangeDataText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalOfficeChangeDataText == null) {
        break missingId;
      }

      id = R.id.personal_office_exit_button;
      Button personalOfficeExitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (personalOfficeExitButton == null) {
        break missingId;
      }

      id = R.id.personal_office_login_scroll_view;
      ScrollView personalOfficeLoginScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (personalOfficeLoginScrollView == null) {
        break missingId;
      }

      id = R.id.personal_office_login_text;
      TextView personalOfficeLoginText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalOfficeLoginText == null) {
        break missingId;
      }

      id = R.id.personal_office_name_text;
      TextView personalOfficeNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (personalOfficeNameText == null) {
        break missingId;
      }

      id = R.id.personal_office_screen;
      RelativeLayout personalOfficeScreen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalOfficeScreen == null) {
        break missingId;
      }

      id = R.id.personal_office_screen_bottom;
      RelativeLayout personalOfficeScreenBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalOfficeScreenBottom == null) {
        break missingId;
      }

      id = R.id.personal_office_scroll_view;
      ScrollView personalOfficeScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (personalOfficeScrollView == null) {
        break missingId;
      }

      id = R.id.register_text;
      TextView registerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      // rlMain is the root itself rather than a child found by id, so no id is checked for it, and
      // a root that is not a RelativeLayout fails at this cast.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.social_buttons;
      LinearLayout socialButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialButtons == null) {
        break missingId;
      }

      id = R.id.social_register_text;
      TextView socialRegisterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (socialRegisterText == null) {
        break missingId;
      }

      id = R.id.vk_login_button;
      Button vkLoginButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (vkLoginButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again for the private
      // rootView field.
      return new PersonalOfficeBinding((RelativeLayout) rootView, editText, editTextBlack,
          emailText, emailTextBlack, emailTextInput, emailTextInputBlack, fbLoginButton,
          loadingScreen, passwordTextInput, passwordTextInputBlack, persOfficeErrorScreen,
          persOfficeErrorText, personalOfficeAvatarImage, personalOfficeChangeDataText,
          personalOfficeExitButton, personalOfficeLoginScrollView, personalOfficeLoginText,
          personalOfficeNameText, personalOfficeScreen, personalOfficeScreenBottom,
          personalOfficeScrollView, registerText, rlMain, socialButtons, socialRegisterText,
          vkLoginButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message shows a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
