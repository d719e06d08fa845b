/*
 * Receiver for a user's profile display fields; every string setter accepts null, and verification
 * is a plain flag.
 */
package com;
import androidx.annotation.Nullable;

public interface UserProfileView {

  void setUserAvatarUrl(@Nullable String avatarUrl);

  void setUserName(@Nullable String name);

  void setUserNickname(@Nullable String nickname);

  void setUserProfileUrl(@Nullable String profileUrl);

  void setUserAsVerified(boolean isVerified);
}
