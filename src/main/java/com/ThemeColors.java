/*
 * Maps a theme code to concrete colors and drawables for the reader's screens. Nearly every getter
 * compares its sheme argument with LIGHT_THEME (0) and picks one of two color resources. Any other
 * value, such as 1 or -3, picks the dark resource. Colors are resolved through getCachedColor,
 * which stores each resolved value in one static SparseIntArray keyed by resource id, so repeat
 * calls skip the resource lookup. The public methods that reach that cache are static synchronized
 * on the class, so only one thread touches the array at a time. A few helpers apply theme
 * drawables to views, set the window's status bar color for the running Android version, or tint
 * the back arrow.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import ru.ria.ria.R;
import ru.belrolia.reader5.activity.MainActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;

/**
 * Holds only static members; the private constructor below keeps anyone from creating an instance,
 * so all state lives in the shared static cache.
 */
public class ThemeColors {

    private ThemeColors() {
    }

    /**
     * Shared by every caller and never cleared: once a resource id is stored, its value stays for
     * the life of the process, whatever Context later asks for it. SparseIntArray does no locking
     * of its own, so it is read and written only in getCachedColor, which the shown code reaches
     * only from synchronized methods.
     */
    private static final SparseIntArray colorCache = new SparseIntArray();
    /**
     * The only value that selects light resources. The color getters treat every other int as the
     * dark theme, so there is no third theme and the argument is never range-checked.
     */
    @ColorInt
    private static final int LIGHT_THEME = 0;

    /**
     * Example: sheme 0 returns the resolved menu_bg_w_theme color, while sheme 1 returns
     * menu_bg_b_theme. The getters that follow use the same two-way choice, differing only in the
     * resource pair.
     */
    public static synchronized int getMenuBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.menu_bg_w_theme) : getCachedColor(context, R.color.menu_bg_b_theme);
    }

    /**
     * The light theme yields the transparent resource and the dark theme plain black, so callers
     * get either no backdrop at all or a solid black one.
     */
    public static synchronized int getTransparentBlackColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.transparent) : getCachedColor(context, R.color.black);
    }

    /**
     * Resolved once per resource id and then served from the cache, like every color getter here.
     */
    public static synchronized int getAccentColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.accent_color_w_theme) : getCachedColor(context, R.color.accent_color_b_theme);
    }

    @ColorInt
    public static synchronized int getBlackOrWhiteColor(Context context, int sheme) {
        // Gives black content on the light theme and white content on the dark theme, the usual
        // contrast pair for text or icons drawn over the background.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.black) : getCachedColor(context, R.color.white);
    }

    public static synchronized int getWhiteDelimiterSettingsColor(Context context, int sheme) {
        // The dark branch reuses bar_bg_b_theme rather than its own resource, so changing that bar
        // color also changes this delimiter in the dark theme.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.white_delimiter_settings) : getCachedColor(context, R.color.bar_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getMenuItemHeaderTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.menu_item_header_text_w_theme) : getCachedColor(context, R.color.menu_item_header_text_b_theme);
    }

    @ColorInt
    public static synchronized int getMenuItemHeaderBottomLineColor(Context context, int sheme) {
        // Both branches name the same resource, so the result is identical for every sheme value;
        // a separate dark color takes a change to the second branch.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.menu_item_header_bottom_line) : getCachedColor(context, R.color.menu_item_header_bottom_line);
    }

    @ColorInt
    public static synchronized int getAuthorNameColor(Context context, int sheme) {
        // The light and dark resources use the white_theme and dark_theme suffixes rather than the
        // w_theme and b_theme suffixes used elsewhere, so search by both forms when renaming.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.author_name_color_white_theme) : getCachedColor(context, R.color.author_name_color_dark_theme);
    }

    @ColorInt
    public static synchronized int getMenuItemHeaderBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.menu_item_header_bg_w_theme) : getCachedColor(context, R.color.menu_item_header_bg_b_theme);
    }

    public static synchronized int getImagePlaceholderColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.image_placeholder_w_theme) : getCachedColor(context, R.color.image_placeholder_b_theme);
    }

    @ColorInt
    public static synchronized int getMenuItemSubitemUnselectedBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.menu_item_subitem_unselected_bg_w_theme) : getCachedColor(context, R.color.menu_item_subitem_unselected_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getMenuItemSubitemSelectedBgColor(Context context, int sheme) {
        // Selected and unselected subitem colors come in separate pairs; a caller switches between
        // this getter and getMenuItemSubitemUnselectedBgColor as selection changes.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.menu_item_subitem_selected_bg_w_theme) : getCachedColor(context, R.color.menu_item_subitem_selected_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getMenuItemSubitemFirstLetterColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.menu_item_subitem_first_letter_w_theme) : getCachedColor(context, R.color.menu_item_subitem_first_letter_b_theme);
    }

    @ColorInt
    public static synchronized int getMenuItemSubitemUnselectedTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.menu_item_subitem_unselected_text_w_theme) : getCachedColor(context, R.color.menu_item_subitem_unselected_tetx_b_theme);
    }

    @ColorInt
    public static synchronized int getMenuItemSubitemSelectedTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.menu_item_subitem_selected_text_w_theme) : getCachedColor(context, R.color.menu_item_subitem_selected_text_b_theme);
    }

    public static synchronized int getNewsBgColor(Context context, int sheme) {
        // Sheme 0 gives news_bg_w_theme and any other value gives news_bg_b_theme, resolved once
        // and then read from the cache.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.news_bg_w_theme) : getCachedColor(context, R.color.news_bg_b_theme);
    }

    public static synchronized int getArticleLinkColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_link_w_theme) : getCachedColor(context, R.color.article_link_b_theme);
    }

    public static synchronized int getArticleTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_text_w_theme) : getCachedColor(context, R.color.article_text_b_theme);
    }

    public static synchronized int getArticleQuoteBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_quote_bg_w_theme) : getCachedColor(context, R.color.article_quote_bg_b_theme);
    }

    public static synchronized int getArticleLinkedBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_linked_bg_w_theme) : getCachedColor(context, R.color.article_linked_bg_b_theme);
    }

    public static synchronized int getDateSchemeColor(Context context, int sheme) {
        // The resource names here use the white_sheme and black_sheme suffixes; the choice still
        // depends only on whether sheme equals 0.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.date_white_sheme) : getCachedColor(context, R.color.date_black_sheme);
    }

    public static synchronized int getArticleLinkedTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_linked_text_w_theme) : getCachedColor(context, R.color.article_linked_text_b_theme);
    }

    public static synchronized int getArticleTitleBgColor(Context context, int sheme) {
        // The light branch shares article_title_bg_without_image_w_theme with
        // getArticleTitleBgWithoutImageColor, but the dark branch uses bar_bg_b_theme instead of
        // that getter's own dark resource, so the two getters agree only in the light theme.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_title_bg_without_image_w_theme) : getCachedColor(context, R.color.bar_bg_b_theme);
    }

    public static synchronized int getQuoteColor(Context context, int sheme) {
        // The light resource has no theme suffix, while the dark one is quote_black_scheme; both
        // are cached by their own ids.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.quote) : getCachedColor(context, R.color.quote_black_scheme);
    }

    /**
     * The personal office getters through getPersonalOfficeEditTextColor each use a dedicated
     * light and dark resource pair, with no resource shared between them.
     */
    public static synchronized int getPersonalOfficeErrorBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.personal_office_error_bg_w_theme) : getCachedColor(context, R.color.personal_office_error_bg_b_theme);
    }

    public static synchronized int getPersonalOfficeErrorTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.personal_office_error_text_w_theme) : getCachedColor(context, R.color.personal_office_error_text_b_theme);
    }

    public static synchronized int getPersonalOfficeLoginLinkColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.personal_office_login_link_w_theme) : getCachedColor(context, R.color.personal_office_login_link_b_theme);
    }

    public static synchronized int getPersonalOfficeLoginTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.personal_office_login_text_w_theme) : getCachedColor(context, R.color.personal_office_login_text_b_theme);
    }

    public static synchronized int getPersonalOfficeNameTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.personal_office_name_text_w_theme) : getCachedColor(context, R.color.personal_office_name_text_b_theme);
    }

    public static synchronized int getPersonalOfficeAvatarBorderColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.personal_office_avatar_border_w_theme) : getCachedColor(context, R.color.personal_office_avatar_border_b_theme);
    }

    public static synchronized int getPersonalOfficeChangeDataTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.personal_office_change_data_text_w_theme) : getCachedColor(context, R.color.personal_office_change_data_text_b_theme);
    }

    public static synchronized int getPersonalOfficeEditTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.personal_office_edit_text_w_theme) : getCachedColor(context, R.color.personal_office_edit_text_b_theme);
    }

    public static synchronized int getLoadingBgColor(Context context, int sheme) {
        // The dark branch borrows the selected menu subitem background, so the loading screen and
        // a selected menu row always share one dark color.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.loading_bg_w_theme) : getCachedColor(context, R.color.menu_item_subitem_selected_bg_b_theme);
    }

    public static synchronized int getSearchListBgColor(Context context, int sheme) {
        // A cached light and dark pair for the search list background; the favourites getter below
        // follows the same form with its own pair.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.search_list_bg_color) : getCachedColor(context, R.color.search_list_bg_color_dark);
    }

    public static synchronized int getFavouritesListBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.favourites_list_bg_color) : getCachedColor(context, R.color.favourites_list_bg_color_dark);
    }

    public static synchronized int getMediaDescriptionBackgroundColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.media_description_background_w_theme) : getCachedColor(context, R.color.media_description_background_b_theme);
    }

    public static synchronized int getDatePublishedColor(Context context, int sheme) {
        // Uses the date_published pair with white_sheme and black_sheme suffixes, separate from
        // the pair read by getDateSchemeColor.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.date_published_white_sheme) : getCachedColor(context, R.color.date_published_black_sheme);
    }

    public static synchronized int getMediaOrTitleBottomLineColor(Context context, int sheme) {
        // The light branch uses the media description background and the dark branch the title
        // block bottom line color, so edits to those resources for getMediaDescriptionBgColor or
        // getArticleTitleBlockBottomLineBgColor show up here as well.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.media_description_background_w_theme) : getCachedColor(context, R.color.article_title_block_bottom_line_bg_b_theme);
    }

    public static synchronized int getMediaDescriptionBgColor(Context context, int sheme) {
        // Resolves exactly the same pair as getMediaDescriptionBackgroundColor, so both names
        // always return the same value for a given sheme.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.media_description_background_w_theme) : getCachedColor(context, R.color.media_description_background_b_theme);
    }

    public static synchronized int getArticleTitleBgWithoutImageColor(Context context, int sheme) {
        // The dark branch here uses article_title_bg_without_image_b_theme, unlike
        // getArticleTitleBgColor, which falls back to bar_bg_b_theme.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_title_bg_without_image_w_theme) : getCachedColor(context, R.color.article_title_bg_without_image_b_theme);
    }

    public static synchronized int getArticleTitleWithoutImageColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_title_without_image_w_theme) : getCachedColor(context, R.color.article_title_without_image_b_theme);
    }

    public static synchronized int getArticleTitleBlockBottomLineBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_title_block_bottom_line_bg_w_theme) : getCachedColor(context, R.color.article_title_block_bottom_line_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getDescriptionTextSettingsColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.description_text_settings_w_theme) : getCachedColor(context, R.color.description_text_settings_b_theme);
    }

    @ColorInt
    public static synchronized int getValueTextSettingsColor(Context context, int sheme) {
        // Paired with getDescriptionTextSettingsColor: each row in the settings draws its
        // description and value texts from these two separate pairs.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.value_text_settings_w_theme) : getCachedColor(context, R.color.value_text_settings_b_theme);
    }

    public static synchronized int getTabletFirstBlockDelimiterColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.tablet_first_block_delimiter_w_theme) : getCachedColor(context, R.color.tablet_first_block_delimiter_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentBgColor(Context context, int sheme) {
        // The comment getters from here on each resolve a dedicated pair. The own and parent
        // variants are separate resources, so a caller picks the getter by whether the comment is
        // the user's own or a quoted parent.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_bg_w_theme) : getCachedColor(context, R.color.comment_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentBodyBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_body_bg_w_theme) : getCachedColor(context, R.color.comment_body_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentBodySelBgColor(Context context, int sheme) {
        // The selected body background has its own pair, apart from getCommentBodyBgColor, so a
        // caller switches getters when selection changes.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_body_sel_bg_w_theme) : getCachedColor(context, R.color.comment_body_sel_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentUserNameColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_user_name_w_theme) : getCachedColor(context, R.color.comment_user_name_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentBodyColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_body_w_theme) : getCachedColor(context, R.color.comment_body_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentBodyOwnColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_body_own_w_theme) : getCachedColor(context, R.color.comment_body_own_b_theme);
    }

    @ColorInt
    public static synchronized int getArticleCommentBodyColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_comment_body_w_theme) : getCachedColor(context, R.color.article_comment_body_b_theme);
    }

    @ColorInt
    public static synchronized int getArticleCommentUserNameColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_comment_user_name_w_theme) : getCachedColor(context, R.color.article_comment_user_name_b_theme);
    }

    @ColorInt
    public static synchronized int getArticleCommentDateColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_comment_date_w_theme) : getCachedColor(context, R.color.article_comment_date_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentDateColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_date_w_theme) : getCachedColor(context, R.color.comment_date_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentParentBodyOwnColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_parent_body_own_w_theme) : getCachedColor(context, R.color.comment_parent_body_own_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentParentUserNameOwnColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_parent_user_name_own_w_theme) : getCachedColor(context, R.color.comment_parent_user_name_own_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentParentUserNameColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_parent_user_name_w_theme) : getCachedColor(context, R.color.comment_parent_user_name_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentParentBodyColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_parent_body_w_theme) : getCachedColor(context, R.color.comment_parent_body_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentParentBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_parent_bg_w_theme) : getCachedColor(context, R.color.comment_parent_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentDateOwnColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_date_own_w_theme) : getCachedColor(context, R.color.comment_date_own_b_theme);
    }

    @ColorInt
    public static synchronized int getArticleCommentSeparatorColor(Context context, int sheme) {
        // Like the other article comment getters, this reads the article_comment pair, which is
        // separate from the plain comment resources.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.article_comment_separator_color_w_theme) : getCachedColor(context, R.color.article_comment_separator_color_b_theme);
    }

    @ColorInt
    public static synchronized int getWhiteBarBgColor(Context context, int sheme) {
        // The light branch is plain white and the dark branch bar_bg_b_theme, the same dark color
        // as getWhiteDelimiterSettingsColor.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.white) : getCachedColor(context, R.color.bar_bg_b_theme);
    }

    public static synchronized int getWhiteBlackGrayColor(Context context, int sheme) {
        // Pure white in the light theme and black_gray in the dark theme; it shares its light
        // value with getWhiteBarBgColor.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.white) : getCachedColor(context, R.color.black_gray);
    }

    @ColorInt
    public static synchronized int getCommentBottomSheetBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_bottom_sheet_bg_w_theme) : getCachedColor(context, R.color.comment_bottom_sheet_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentBottomSheetTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_bottom_sheet_text_w_theme) : getCachedColor(context, R.color.comment_bottom_sheet_text_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentReplyUserNameTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_reply_user_name_text_w_theme) : getCachedColor(context, R.color.comment_reply_user_name_text_b_theme);
    }

    public static synchronized int getOneCommentDialogBgColor(Context context, int sheme) {
        // Unlike its neighbors this getter carries no ColorInt annotation, but it returns a
        // resolved color value the same way.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.one_comment_dialog_bg_w_theme) : getCachedColor(context, R.color.one_comment_dialog_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentSendMessageLayoutBgColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_send_message_layout_bg_w_theme) : getCachedColor(context, R.color.comment_send_message_layout_bg_b_theme);
    }

    @ColorInt
    public static synchronized int getCommentSendMessageTextColor(Context context, int sheme) {
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.comment_send_message_text_w_theme) : getCachedColor(context, R.color.comment_send_message_text_b_theme);
    }

    public static synchronized int getAudioHolderBgColor(Context context, int sheme) {
        // The dark branch reuses the dark image placeholder color, so audio blocks and image
        // placeholders match in the dark theme.
        return sheme == LIGHT_THEME ? ThemeColors.getCachedColor(context, R.color.bg_audio_holder) : getCachedColor(context, R.color.image_placeholder_b_theme);
    }

    /**
     * Sets a resource id directly, so nothing is cached. Like any view change, it belongs on the
     * UI thread even though the method holds the class lock.
     */
    public static synchronized void setBlockSeparatorImage(@NonNull ImageView view, int sheme) {
        view.setImageResource(sheme == LIGHT_THEME ? R.drawable.block_separator : R.drawable.block_separator_black);
    }

    public static synchronized void setButtonBackground(@NonNull View view, int sheme) {
        final int buttonBg = sheme == LIGHT_THEME ? R.drawable.button_bg_white : R.drawable.button_bg_black;
        // View.setBackground exists only from API 16 (JELLY_BEAN). Older devices take
        // setBackgroundDrawable, which takes the same drawable. Each call loads a fresh drawable
        // through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), buttonBg));
        } else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), buttonBg));
        }
    }

    // Resolves each color resource once and keeps the value for later calls.
    @ColorInt
    private static int getCachedColor(Context context, @androidx.annotation.ColorRes int color) {
        SparseIntArray sparseIntArray = ThemeColors.colorCache;
        // indexOfKey is negative only when the id was never stored. This test is needed because a
        // real color of 0 (fully transparent) would look the same as a missing key to a get with
        // default 0, and would be looked up again on every call.
        if (sparseIntArray.indexOfKey(color) < 0) {
            // ContextCompat.getColor resolves the id against this context's theme and resources,
            // and that first result is kept for every later caller.
            sparseIntArray.put(color, ContextCompat.getColor(context, color));
        }
        // The default 0 never applies here, because the step above ensures the key is present
        // before this read.
        return sparseIntArray.get(color, 0);
    }

    /**
     * Returns a drawable resource id, not a loaded drawable, so there is no cache access and no
     * lock is needed.
     */
    public static int getQuizTitleDrawableRes(Context context, int theme) {
        return theme == LIGHT_THEME ? R.drawable.quiz_title_w_bg : R.drawable.quiz_title_b_bg;
    }

    /**
     * Same pattern as getQuizTitleDrawableRes: a plain resource id chosen by comparing theme with
     * LIGHT_THEME.
     */
    public static int getReactionsBgDrawableRes(Context context, int theme) {
        return theme == LIGHT_THEME ? R.drawable.reactions_bg_w_theme : R.drawable.reactions_bg_b_theme;
    }

    /**
     * The status bar color depends only on the activity's type, not on the theme code.
     */
    public static synchronized void applyStatusBarTheme(Activity activity, int sheme) {
        // A null activity, or one whose window is null, returns quietly and leaves the status bar
        // as it was.
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // The main screen (its menu) gets the primary color and every other activity gets nobble_gray, both
        // through the shared cache, which this synchronized method may use.
        int color = activity instanceof MainActivity ? ThemeColors.getCachedColor(activity, R.color.primary) : ThemeColors.getCachedColor(activity, R.color.nobble_gray);

        // API 19 and 20 have no Window.setStatusBarColor, so the bar is made translucent and a
        // SystemBarTintManager for the activity is given true and then the chosen color. Below API
        // 19 neither branch runs and nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the translucent flag is cleared first, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, or setStatusBarColor has no visible
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Looks up the AppCompat back arrow by name at run time and tries two names. It then applies
     * the int passed as sheme as the ARGB color of a SRC_ATOP filter, which keeps the arrow's
     * alpha shape and fills it with that color. Returns null when neither name resolves or the
     * drawable cannot be loaded.
     */
    @Nullable
    public static Drawable getBackArrowDrawable(Context context, int sheme) {
        final String abc_ic_ab_back_material_id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                "abc_ic_ab_back_material" :
                "abc_ic_ab_back_mtrl_am_alpha";

        // getIdentifier returns 0 when the package has no drawable with that name.
        int resourceId = context.getResources().getIdentifier(abc_ic_ab_back_material_id, "drawable", context.getPackageName());

        // A second try with abc_ic_ab_back_material. On API 23 and above the first lookup already
        // used this name, so a miss there stays a miss here.
        if (resourceId == 0) {
            resourceId = context.getResources().getIdentifier("abc_ic_ab_back_material", "drawable", context.getPackageName());
        }

        if (resourceId == 0) {
            return null;
        }
        // ContextCompat.getDrawable may return null, and the branch below passes that on as null
        // rather than throwing.
        final Drawable mDrawable = ContextCompat.getDrawable(context, resourceId);
        if (mDrawable != null) {
            mDrawable.setColorFilter(sheme, PorterDuff.Mode.SRC_ATOP);
            return mDrawable;
        } else {
            return null;
        }
    }


    /** The background of a list row: the news list's. */
    @ColorInt
    public static synchronized int getBackgroundColor(Context context, int sheme) {
        return getNewsBgColor(context, sheme);
    }

    /** An image view of a row shows the placeholder colour of the scheme behind its picture. */
    public static void applyImageTheme(ImageView imageView, int sheme) {
        if (imageView != null) {
            imageView.setBackgroundColor(getImagePlaceholderColor(imageView.getContext(), sheme));
        }
    }

    /** The lines between the rows of a list block. */
    @ColorInt
    public static synchronized int getDelimiterColor(Context context, int sheme) {
        return getTabletFirstBlockDelimiterColor(context, sheme);
    }

    /** The publication time of a list row. */
    @ColorInt
    public static synchronized int getDateColor(Context context, int sheme) {
        return getDateSchemeColor(context, sheme);
    }

    /** The title and the time of a list row. */
    @ColorInt
    public static synchronized int getTitleTextColor(Context context, int sheme) {
        return getArticleTitleWithoutImageColor(context, sheme);
    }

    @ColorInt
    public static synchronized int getDateTimeTextColor(Context context, int sheme) {
        return getDateSchemeColor(context, sheme);
    }

    /** A news row's title and a body text: the article text colour of the scheme. */
    public static synchronized int getTitleColor(Context context, int sheme) {
        return getArticleTextColor(context, sheme);
    }

    public static synchronized int getTextColor(Context context, int sheme) {
        return getArticleTextColor(context, sheme);
    }

    public static synchronized int getLinkColor(Context context, int sheme) {
        return getArticleLinkColor(context, sheme);
    }

    /** The main text of an article block (html, event, embedded post, search row). */
    public static synchronized int getPrimaryTextColor(Context context, int sheme) {
        return getArticleTextColor(context, sheme);
    }
}
