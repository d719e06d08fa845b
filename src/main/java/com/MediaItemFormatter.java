package com;

public interface MediaItemFormatter {
  /**
   * Returns a display name for the given media object.
   */
  String toDisplayName(androidx.media3.common.u2bb mediaItem);
}
