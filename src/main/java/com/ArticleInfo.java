/*
 * Immutable record of one article's flags, text fields and lists. The constructor's parameter
 * order differs from the field order, so callers pass enabled, selected, title, url, tags, author,
 * images, source.
 */
package com;

import java.util.List;

public final class ArticleInfo {
   public final boolean enabled;
   public final List images;
   public final String source;
   public final String title;
   public final String url;
   public final boolean selected;
   public final String author;
   public final List tags;

   public ArticleInfo(boolean enabled, boolean selected, String title, String url, List tags, String author, List images, String source) {
      this.enabled = enabled;
      this.selected = selected;
      this.title = title;
      this.url = url;
      // The lists are stored as passed, so later changes made by the caller show through here.
      this.tags = tags;
      this.author = author;
      this.images = images;
      this.source = source;
   }

   public final String getTitle() {
      return this.title;
   }

   public final List getImages() {
      return this.images;
   }

   public final String getAuthor() {
      return this.author;
   }

   public final String getUrl() {
      return this.url;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }
}
