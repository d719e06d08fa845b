/*
 * Holds typed references to the seven required child views of the news list item layout and its
 * FrameLayout root. inflate creates the layout, optionally adds it to a parent, and passes it to
 * bind. bind looks the children up one by one and builds the binding only when all of them are
 * found. The first missing child stops the chain and raises an exception naming that child's
 * resource.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.ria.ria.R;

public final class NewsItemBinding implements LayoutBinding {
   /**
    * The root is private and exposed through getRoot, while the children are public final fields
    * set once at construction.
    */
   @NonNull3
   private final FrameLayout root;
   @NonNull3
   public final View firstNewsDelimiter;
   @NonNull3
   public final LinearLayout newsBottomTextGroup;
   @NonNull3
   public final TextView dateTimeText;
   @NonNull3
   public final ImageView newsImage;
   @NonNull3
   public final LinearLayout newsInfoLayout;
   @NonNull3
   public final ImageView openedArticleImage;
   @NonNull3
   public final TextView titleText;

   private NewsItemBinding(@NonNull3 FrameLayout rootView, @NonNull3 View firstNewsDelimiter,
                           @NonNull3 LinearLayout newsBottomTextGroup, @NonNull3 TextView dateTimeText,
                           @NonNull3 ImageView newsImage, @NonNull3 LinearLayout newsInfoLayout,
                           @NonNull3 ImageView openedArticleImage, @NonNull3 TextView titleText) {
      this.root = rootView;
      this.firstNewsDelimiter = firstNewsDelimiter;
      this.newsBottomTextGroup = newsBottomTextGroup;
      this.dateTimeText = dateTimeText;
      this.newsImage = newsImage;
      this.newsInfoLayout = newsInfoLayout;
      this.openedArticleImage = openedArticleImage;
      this.titleText = titleText;
   }

   @NonNull3
   @Override
   public FrameLayout getRoot() {
      return this.root;
   }

   @NonNull3
   public static NewsItemBinding inflate(@NonNull3 LayoutInflater inflater) {
      // This single-argument form inflates without a parent, so no parent supplies layout
      // parameters for the root.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull3
   public static NewsItemBinding inflate(@NonNull3 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
      // Passing the parent with attach false lets it supply layout parameters, while the addView
      // below decides attachment; a true flag with a null parent throws NullPointerException.
      View root = inflater.inflate(R.layout.item_news_adapter, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull3
   public static NewsItemBinding bind(@NonNull3 View rootView) {
      // Lookups run in a fixed order from the delimiter to the title, and id always holds the one
      // being tried; if the image is absent, id stays item_news_image and the message names it.
      int id = R.id.item_first_news_delimiter;
      View firstNewsDelimiter = LayoutBindings.findChildViewById(rootView, R.id.item_first_news_delimiter);
      if (firstNewsDelimiter != null) {
         id = R.id.item_news_bottom_text_group_view;
         LinearLayout newsBottomTextGroup = (LinearLayout) LayoutBindings.findChildViewById(rootView, R.id.item_news_bottom_text_group_view);
         if (newsBottomTextGroup != null) {
            id = R.id.item_news_date_time_text_view;
            TextView dateTimeText = (TextView) LayoutBindings.findChildViewById(rootView, R.id.item_news_date_time_text_view);
            if (dateTimeText != null) {
               id = R.id.item_news_image;
               ImageView newsImage = (ImageView) LayoutBindings.findChildViewById(rootView, R.id.item_news_image);
               if (newsImage != null) {
                  id = R.id.item_news_info_layout;
                  LinearLayout newsInfoLayout = (LinearLayout) LayoutBindings.findChildViewById(rootView, R.id.item_news_info_layout);
                  if (newsInfoLayout != null) {
                     id = R.id.item_news_opened_article_image_view;
                     ImageView openedArticleImage = (ImageView) LayoutBindings.findChildViewById(rootView, R.id.item_news_opened_article_image_view);
                     if (openedArticleImage != null) {
                        id = R.id.item_news_title_text_view;
                        TextView titleText = (TextView) LayoutBindings.findChildViewById(rootView, R.id.item_news_title_text_view);
                        if (titleText != null) {
                           // The cast fails with ClassCastException if the root is not a
                           // FrameLayout.
                           return new NewsItemBinding((FrameLayout)rootView, firstNewsDelimiter, newsBottomTextGroup, dateTimeText, newsImage, newsInfoLayout, openedArticleImage, titleText);
                        }
                     }
                  }
               }
            }
         }
      }

      // This is reached only when a lookup returned null; getResourceName turns the numeric id
      // into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
