/*
 * Binds the fragment_driver_found layout: a ConstraintLayout root holding a Button, two
 * ImageViews, three TextViews and a plain View. inflate inflates the layout and calls bind. bind
 * finds all seven children by ID in field order and passes them to the private constructor, and
 * the first missing child ends the search with a NullPointerException naming it. Every field is
 * final and checked before construction, so callers can use any of them without null checks.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

public final class FragmentDriverFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalData;

  @NonNull
  public final Button btnAddDestination;

  @NonNull
  public final ImageView driverImg;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final ImageView lblClose;

  @NonNull
  public final TextView textView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  private FragmentDriverFoundBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView additionalData, @NonNull final Button btnAddDestination,
      @NonNull final ImageView driverImg, @NonNull final TextView driverName,
      @NonNull final ImageView lblClose, @NonNull final TextView textView,
      @NonNull final View view) {
    this.rootView = rootView;
    this.additionalData = additionalData;
    this.btnAddDestination = btnAddDestination;
    this.driverImg = driverImg;
    this.driverName = driverName;
    this.lblClose = lblClose;
    this.textView = textView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverFoundBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriverFoundBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false leaves attaching to the addView call below. With a non-null parent, the
    // inflater still takes layout params from it.
    final View root = inflater.inflate(R.layout.fragment_driver_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverFoundBinding bind(@NonNull final View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The seven lookups run in sequence. If driverName is missing, additionalData,
    // btnAddDestination and driverImg have already been found, id is R.id.driverName, and
    // lblClose, textView and view are never searched.
    missingId: {
      id = R.id.additionalData;
      // A child with this ID that is not a TextView throws ClassCastException at the assignment,
      // not the missing-view error.
      final TextView additionalData = ViewBindings.findChildViewById(rootView, id);
      if (additionalData == null) {
        break missingId;
      }

      id = R.id.btnAddDestination;
      final Button btnAddDestination = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDestination == null) {
        break missingId;
      }

      id = R.id.driverImg;
      final ImageView driverImg = ViewBindings.findChildViewById(rootView, id);
      if (driverImg == null) {
        break missingId;
      }

      id = R.id.driverName;
      final TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.lblClose;
      final ImageView lblClose = ViewBindings.findChildViewById(rootView, id);
      if (lblClose == null) {
        break missingId;
      }

      id = R.id.textView;
      final TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view;
      // The result is typed as plain View, so a view of any type with this ID is accepted.
      final View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // seven children are found.
      return new FragmentDriverFoundBinding((ConstraintLayout) rootView, additionalData,
          btnAddDestination, driverImg, driverName, lblClose, textView, view);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
