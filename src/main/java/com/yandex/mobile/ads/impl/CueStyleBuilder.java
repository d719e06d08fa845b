/*
 * Collects styling for one cue and keeps set and unset states apart so styles can be layered,
 * since merge fills only the properties this builder lacks. Boolean style properties are stored as
 * -1 (unset), 0 (off) or 1 (on). Colors carry separate has-flags, and their getters throw until a
 * color has been set.
 */
package com.yandex.mobile.ads.impl;

import android.text.Layout;

/* package */ final class CueStyleBuilder {

  /**
   * Marks a tri-state int property as never set, so it stays distinct from 0 for off and 1 for on.
   */
  private static final int UNSET = -1;

  private int backgroundColor;
  private int fontColor;
  private String fontFamily;
  private int underline = UNSET;
  private int lineThrough = UNSET;
  private int bold = UNSET;
  private int italic = UNSET;
  private int rubyPosition = UNSET;
  private String rubyText;
  private Layout.Alignment textAlignment;
  private float fontSize;
  /**
   * Needed because 0 is a valid color, so the color field alone cannot show whether a color was
   * set.
   */
  private boolean hasBackgroundColor;
  private boolean hasFontColor;

  /** Sets the value of the {@code bold} property. */
  public CueStyleBuilder setBold(boolean bold) {
    Assertions.checkState(true);
    this.bold = bold ? 1 : 0;
    return this;
  }

  /** Sets the value of the {@code italic} property. */
  public CueStyleBuilder setItalic(boolean italic) {
    Assertions.checkState(true);
    this.italic = italic ? 1 : 0;
    return this;
  }

  /** Sets the value of the {@code underline} property. */
  public CueStyleBuilder setUnderline(boolean underline) {
    Assertions.checkState(true);
    this.underline = underline ? 1 : 0;
    return this;
  }

  /** Sets the value of the {@code linethrough} property. */
  public CueStyleBuilder setLineThrough(boolean lineThrough) {
    Assertions.checkState(true);
    this.lineThrough = lineThrough ? 1 : 0;
    return this;
  }

  /** Gets the value of the {@code rubyPosition} property. The default is -1. */
  public int getRubyPosition() {
    return rubyPosition;
  }

  /** Gets the value of the {@code rubyText} property. The default is null. */
  public String getRubyText() {
    return rubyText;
  }

  /**
   * Returns a bitmask of the font style properties (1 for bold, 2 for italic), or -1 if neither
   * is set.
   */
  public int getFontStyleFlags() {
    if (bold == UNSET && italic == UNSET) {
      return UNSET;
    }
    // For example, bold 1 with italic unset gives 1, bold 0 with italic 1 gives 2, and bold 0 with
    // italic 0 gives 0 rather than -1.
    return (bold == 1 ? 1 : 0) | (italic == 1 ? 2 : 0);
  }

  /** Returns the value of the {@code textAlignment} property. The default is null. */
  public Layout.Alignment getTextAlignment() {
    return textAlignment;
  }

  /** Returns whether the {@code backgroundColor} property is set. */
  public boolean hasBackgroundColor() {
    return hasBackgroundColor;
  }

  /** Returns whether the {@code fontColor} property is set. */
  public boolean hasFontColor() {
    return hasFontColor;
  }

  /** Returns whether the {@code underline} property is on. */
  public boolean isUnderline() {
    return underline == 1;
  }

  /** Returns whether the {@code linethrough} property is on. */
  public boolean isLineThrough() {
    return lineThrough == 1;
  }

  public CueStyleBuilder setFontFamily(String fontFamily) {
    Assertions.checkState(true);
    this.fontFamily = fontFamily;
    return this;
  }

  /**
   * Gets the value of the {@code color} property.
   *
   * @throws IllegalStateException The property is not yet set.
   */
  public int getFontColor() {
    // Throws rather than returning 0, so an unset color cannot be mistaken for a real one; callers
    // should check hasFontColor first.
    if (hasFontColor) {
      return fontColor;
    }
    throw new IllegalStateException("Font color has not been defined.");
  }

  /** Returns the value of the {@code fontFamily} property. The default is null. */
  public String getFontFamily() {
    return fontFamily;
  }

  /** Returns the value of the {@code fontSize} property. */
  public float getTextSize() {
    return fontSize;
  }

  public CueStyleBuilder setRubyPosition(int ruby) {
    rubyPosition = ruby;
    return this;
  }

  /**
   * Follows the same rule as getFontColor: the value is returned only after setBackgroundColor or
   * a merge supplied one, otherwise IllegalStateException is thrown.
   */
  public int getBackgroundColor() {
    if (hasBackgroundColor) {
      return backgroundColor;
    }
    throw new IllegalStateException("Background color has not been defined.");
  }

  public CueStyleBuilder setFontColor(int fontColor) {
    Assertions.checkState(true);
    this.fontColor = fontColor;
    hasFontColor = true;
    return this;
  }

  public CueStyleBuilder setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    hasBackgroundColor = true;
    return this;
  }

  public CueStyleBuilder setRubyText(String ruby) {
    rubyText = ruby;
    return this;
  }

  public CueStyleBuilder() {
  }

  /**
   * Merge "this" with "other" style. Properties that are not set in "this" style are taken from
   * "other".
   *
   * @param other The chaining style or null.
   * @return The merged style.
   */
  public CueStyleBuilder merge(CueStyleBuilder other) {
    // Merging changes and returns this builder rather than a copy; a null other leaves it
    // unchanged.
    if (other == null) {
      return this;
    }

    if (!this.hasFontColor && other.hasFontColor) {
      // Goes through setFontColor so that hasFontColor is raised along with the value.
      setFontColor(other.fontColor);
    }

    // An explicit 0 (off) here is kept; only -1 lets the other builder's value through, even when
    // that value is itself -1.
    if (this.bold == UNSET) {
      this.bold = other.bold;
    }
    if (this.italic == UNSET) {
      this.italic = other.italic;
    }
    if (this.fontFamily == null) {
      this.fontFamily = other.fontFamily;
    }
    if (this.underline == UNSET) {
      this.underline = other.underline;
    }
    if (this.lineThrough == UNSET) {
      this.lineThrough = other.lineThrough;
    }
    if (this.textAlignment == null) {
      this.textAlignment = other.textAlignment;
    }
    // fontSize is copied only in this branch, and only when this builder has none (0), so it is
    // inherited together with rubyPosition; if this builder has rubyPosition 1 and fontSize 0, the
    // other builder's fontSize is not taken.
    if (this.rubyPosition == UNSET) {
      this.rubyPosition = other.rubyPosition;
      if (this.fontSize == 0) {
        this.fontSize = other.fontSize;
      }
    }
    if (!this.hasBackgroundColor && other.hasBackgroundColor) {
      setBackgroundColor(other.backgroundColor);
    }
    return this;
  }

  public CueStyleBuilder setTextAlignment(Layout.Alignment textAlignment) {
    this.textAlignment = textAlignment;
    return this;
  }

  public CueStyleBuilder setFontSize(float fontSize) {
    this.fontSize = fontSize;
    return this;
  }
}
