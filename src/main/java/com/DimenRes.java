/*
 * Copies resource ids from the app's R.dimen into public static constants. Each field holds an id,
 * not a size. Resolving it through Resources, for example with getDimensionPixelSize, gives the
 * pixel value for the current configuration. Resource folders with qualifiers can therefore supply
 * different values per screen while the id stays the same. The class holds no state and does
 * nothing beyond these assignments.
 */
package com;

import ru.ria.ria.R;

/**
 * The app's dimension resources under the short names the views and holders use.
 */
public final class DimenRes {
    /**
     * The class only carries static fields, so the private constructor keeps it from being
     * instantiated.
     */
    private DimenRes() {
    }

    /**
     * Each value is read from R.dimen when the class is initialized. Changing a size means editing
     * the dimension resource, not this field.
     */
    public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
    public static final int article_event_title_text_size_body = R.dimen.article_event_title_text_size_body;
    public static final int article_html_text_size_body = R.dimen.article_html_text_size_body;
    public static final int article_quote_text_size_body = R.dimen.article_quote_text_size_body;
    public static final int best_article_start_end_padding = R.dimen.best_article_start_end_padding;
    public static final int best_feed_hor_list_item_start_end_margin = R.dimen.best_feed_hor_list_item_start_end_margin;
    public static final int best_feed_hor_list_two_item_start_end_margin = R.dimen.best_feed_hor_list_two_item_start_end_margin;
    public static final int big_ads_card_height = R.dimen.big_ads_card_height;
    public static final int big_ads_list_height = R.dimen.big_ads_list_height;
    public static final int bottom_dialog_comments_own_height = R.dimen.bottom_dialog_comments_own_height;
    public static final int bottom_dialog_incision_height = R.dimen.bottom_dialog_incision_height;
    public static final int chat_room_icon_bg_width = R.dimen.chat_room_icon_bg_width;
    public static final int chat_room_icon_size = R.dimen.chat_room_icon_size;
    public static final int chat_room_icon_text_margin_y = R.dimen.chat_room_icon_text_margin_y;
    public static final int chat_room_icon_text_size = R.dimen.chat_room_icon_text_size;
    public static final int chat_room_tablet_margin = R.dimen.chat_room_tablet_margin;
    public static final int comment_dialog_4line_height = R.dimen.comment_dialog_4line_height;
    public static final int comment_dialog_5line_height = R.dimen.comment_dialog_5line_height;
    public static final int comment_dialog_unblock_height = R.dimen.comment_dialog_unblock_height;
    public static final int comment_list_bottom_margin = R.dimen.comment_list_bottom_margin;
    public static final int comment_own_emotions_reactions_layout_padding = R.dimen.comment_own_emotions_reactions_layout_padding;
    public static final int comment_reply_layout_height = R.dimen.comment_reply_layout_height;
    public static final int comment_text_size_like_number = R.dimen.comment_text_size_like_number;
    public static final int corner_radius_img_best = R.dimen.corner_radius_img_best;
    public static final int feed_tab_padding = R.dimen.feed_tab_padding;
    /**
     * The three quote font sizes are separate resources, and nothing here picks one of them. The
     * code that resolves the id decides which applies.
     */
    public static final int font_size_quote_1 = R.dimen.font_size_quote_1;
    public static final int font_size_quote_2 = R.dimen.font_size_quote_2;
    public static final int font_size_quote_3 = R.dimen.font_size_quote_3;
    public static final int inosmi_additional_start_end_padding_ads_in_article = R.dimen.inosmi_additional_start_end_padding_ads_in_article;
    public static final int pers_office_horz_margin = R.dimen.pers_office_horz_margin;
    public static final int pers_office_landscape_vert_margin = R.dimen.pers_office_landscape_vert_margin;
    public static final int pers_office_portrait_vert_margin = R.dimen.pers_office_portrait_vert_margin;
    public static final int quiz_answer_button_left_margin = R.dimen.quiz_answer_button_left_margin;
    public static final int quiz_answer_button_top_margin = R.dimen.quiz_answer_button_top_margin;
    public static final int quiz_bg_image_height = R.dimen.quiz_bg_image_height;
    public static final int quiz_question_padding = R.dimen.quiz_question_padding;
    public static final int search_item_article_image_size = R.dimen.search_item_article_image_size;
    public static final int settings_horizontal_marginStart = R.dimen.settings_horizontal_marginStart;
    public static final int settings_horizontal_padding = R.dimen.settings_horizontal_padding;
    public static final int small_ads_card_height = R.dimen.small_ads_card_height;
    public static final int small_ads_list_height = R.dimen.small_ads_list_height;
    public static final int start_gradient_size = R.dimen.start_gradient_size;
    public static final int tags_default_typeface_size = R.dimen.tags_default_typeface_size;
    public static final int text_size_article_text = R.dimen.text_size_article_text;
    public static final int text_size_article_title = R.dimen.text_size_article_title;
    public static final int text_size_news_announce = R.dimen.text_size_news_announce;
    public static final int text_size_news_date_time = R.dimen.text_size_news_date_time;
    /**
     * The tablet and big_tablet entries are distinct ids next to their plain counterparts.
     * Choosing between them is left to the caller, since this class does not look at the device.
     */
    public static final int text_size_news_date_time_big_tablet = R.dimen.text_size_news_date_time_big_tablet;
    public static final int text_size_news_title = R.dimen.text_size_news_title;
    public static final int text_size_news_title_big_tablet = R.dimen.text_size_news_title_big_tablet;
    public static final int text_size_news_title_right_column_tablet = R.dimen.text_size_news_title_right_column_tablet;
    public static final int text_size_news_title_tablet = R.dimen.text_size_news_title_tablet;
    public static final int widget_list_img_corner_rad = R.dimen.widget_list_img_corner_rad;
    public static final int widget_list_item_corner_rad = R.dimen.widget_list_item_corner_rad;
    /**
     * The big and normal widget text heights are two separate resources, so a widget has to
     * resolve whichever one matches its setting.
     */
    public static final int widget_text_height_setting_big = R.dimen.widget_text_height_setting_big;
    public static final int widget_text_height_setting_normal = R.dimen.widget_text_height_setting_normal;
}
