/*
 * Binds the online informer layout, whose views are inflated straight into a given parent, to
 * typed fields. inflate adds the layout's children to the parent and then binds that parent, so
 * the parent becomes the root. bind looks up seven child views by id and throws, naming the first
 * one that is missing. Once constructed, every field refers to a view in that tree and never
 * changes.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Objects;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InformerOnlineBinding implements ViewBinding {
  @NonNull3
  private final View rootView;

  @NonNull3
  public final View borderView;

  @NonNull3
  public final RegTextView counterView;

  @NonNull3
  public final FrameLayout counterViewGroup;

  @NonNull3
  public final ReaderImageView leftIconView;

  @NonNull3
  public final ReaderImageView rightIconView;

  @NonNull3
  public final MediumTextView timeView;

  @NonNull3
  public final MediumTextView titleView;

  private InformerOnlineBinding(@NonNull3 View rootView, @NonNull3 View borderView,
      @NonNull3 RegTextView counterView, @NonNull3 FrameLayout counterViewGroup,
      @NonNull3 ReaderImageView leftIconView, @NonNull3 ReaderImageView rightIconView,
      @NonNull3 MediumTextView timeView, @NonNull3 MediumTextView titleView) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.counterView = counterView;
    this.counterViewGroup = counterViewGroup;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
    this.timeView = timeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull3
  public View getRoot() {
    return rootView;
  }

  @NonNull3
  public static InformerOnlineBinding inflate(@NonNull3 LayoutInflater inflater,
      @NonNull3 ViewGroup parent) {
    // The parent is required because the layout attaches to it directly and it becomes the
    // binding's root. A null parent fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.inf_online, parent);
    // Binds the parent, not a child: inflating with a parent attaches the views and returns that
    // parent, so the lookups search its children.
    return bind(parent);
  }

  @NonNull3
  public static InformerOnlineBinding bind(@NonNull3 View rootView) {
    int id;
    // Each lookup stores id before searching, so breaking out leaves id naming the missing view.
    // The border view is kept as a plain View; the other views are cast to their widget types and
    // throw if the layout uses another class.
    missingId: {
      id = R.id.informerOnlineBorder;
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.informerOnlineCounterView;
      RegTextView counterView = (RegTextView) ViewBindings.findChildViewById(rootView, id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.informerOnlineCounterViewGroup;
      FrameLayout counterViewGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (counterViewGroup == null) {
        break missingId;
      }

      id = R.id.informerOnlineLeftIconView;
      ReaderImageView leftIconView = (ReaderImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.informerOnlineRightIconView;
      ReaderImageView rightIconView = (ReaderImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.informerOnlineTimeView;
      MediumTextView timeView = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.informerOnlineTitleView;
      MediumTextView titleView = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new InformerOnlineBinding(rootView, borderView, counterView, counterViewGroup,
          leftIconView, rightIconView, timeView, titleView);
    }
    // The resource name goes into the message instead of the numeric id; getResourceName throws
    // its own exception if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
