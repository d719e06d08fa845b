package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlParserUtils {

  /**
   * Returns the value of the input {@code attribute} for the current element.
   */
  public static @Nullable String getAttributeValue(XmlPullParser parser, String attribute) {
    int count = parser.getAttributeCount();
    for (int i = 0; i < count; i++) {
      if (parser.getAttributeName(i).equals(attribute)) {
        return parser.getAttributeValue(i);
      }
    }
    return null;
  }

  /**
   * Checks if the parser is at the end of a tag with the given {@code name}.
   */
  public static boolean isEndTagNamed(XmlPullParser parser, String name)
      throws XmlPullParserException {
    return parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(name);
  }

  /**
   * Checks if the parser is at the start of a tag with the given {@code name}.
   */
  public static boolean isStartTagNamed(XmlPullParser parser, String name)
      throws XmlPullParserException {
    return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
  }
}
