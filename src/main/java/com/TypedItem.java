/*
 * A list item whose view type is fixed at construction while its text fields and selection flag
 * stay mutable. equals and hashCode read every field, so two items match only when type, selected
 * and all five strings agree, with null matching only null.
 */
package com;
import androidx.annotation.Nullable;

/**
 * Item that carries a view type and optional text fields.
 */
public class TypedItem implements PlaceholderItem {

  private final int type;

  @Nullable
  private String url;

  @Nullable
  private String description;

  private boolean selected;

  @Nullable
  private String id;

  @Nullable
  private String title;

  @Nullable
  private String subtitle;

  public TypedItem(int type) {
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses instanceof rather than a class check, so a subclass instance can equal a TypedItem.
    if (!(o instanceof TypedItem)) {
      return false;
    }
    TypedItem that = (TypedItem) o;
    if (type != that.type) {
      return false;
    }
    if (selected != that.selected) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) {
      return false;
    }
    if (url != null ? !url.equals(that.url) : that.url != null) {
      return false;
    }
    if (description != null ? !description.equals(that.description) : that.description != null) {
      return false;
    }
    return id != null ? id.equals(that.id) : that.id == null;
  }

  @Override
  public int getType() {
    return type;
  }

  /**
   * Folds the fields in with the factor 31. For type 2, all strings null and selected false, this
   * yields 1775007362, and 1775007363 once selected is set. Because every setter changes this
   * value, an item kept in a hash-based set or map must not be changed while it is there.
   */
  @Override
  public int hashCode() {
    int result = type;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (id != null ? id.hashCode() : 0);
    result = 31 * result + (selected ? 1 : 0);
    return result;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  @Nullable
  public String getDescription() {
    return description;
  }

  @Nullable
  public String getUrl() {
    return url;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setUrl(@Nullable String url) {
    this.url = url;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setTitle(@Nullable String title) {
    this.title = title;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setDescription(@Nullable String description) {
    this.description = description;
  }
}
