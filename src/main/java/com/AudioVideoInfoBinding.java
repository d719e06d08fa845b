/*
 * Binds the layout_audio_video_info layout, whose LinearLayout root also serves as the container
 * field, together with its one length text view. inflate creates the view and passes it to bind.
 * bind fails with the missing view's resource name when that child is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioVideoInfoBinding implements ViewBinding {
  @NonNull3
  private final LinearLayout rootView;

  @NonNull3
  public final LinearLayout container;

  @NonNull3
  public final MediumTextView audioVideoLength;

  private AudioVideoInfoBinding(@NonNull3 LinearLayout rootView,
      @NonNull3 LinearLayout container, @NonNull3 MediumTextView audioVideoLength) {
    this.rootView = rootView;
    this.container = container;
    this.audioVideoLength = audioVideoLength;
  }

  @Override
  @NonNull3
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static AudioVideoInfoBinding inflate(@NonNull3 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static AudioVideoInfoBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so the inflater never adds the view a second
    // time.
    View root = inflater.inflate(R.layout.layout_audio_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static AudioVideoInfoBinding bind(@NonNull3 View rootView) {
    // container is the root itself, and this cast runs before the child lookup, so a root that is
    // not a LinearLayout fails here first.
    LinearLayout container = (LinearLayout) rootView;

    // A missing child view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.audioVideoLength;
      MediumTextView audioVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (audioVideoLength == null) {
        break missingId;
      }

      return new AudioVideoInfoBinding((LinearLayout) rootView, container, audioVideoLength);
    }
    // For example, an absent length view yields a name ending in id/audioVideoLength.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
