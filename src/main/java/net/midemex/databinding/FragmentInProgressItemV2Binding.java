/*
 * Binds one card layout, a MaterialCardView root holding two indicator images, a connector view
 * and several text views, so callers reach each child through a field. Inflate creates the tree
 * and hands it to bind. Bind checks the ids one at a time and calls the private constructor only
 * when every one is present. Otherwise it throws, naming the first missing id.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.midemex.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class FragmentInProgressItemV2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as plain View, so any view class placed under this id passes the lookup.
   */
  @NonNull
  public final View connectorLine;

  @NonNull
  public final ImageView indicatorDestination;

  @NonNull
  public final ImageView indicatorOrigin;

  @NonNull
  public final TextView labelRideId;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDestination;

  @NonNull
  public final TextView textInit;

  @NonNull
  public final TextView textPassenger;

  @NonNull
  public final TextView textRideId;

  @NonNull
  public final TextView textStatus;

  private FragmentInProgressItemV2Binding(@NonNull MaterialCardView rootView,
      @NonNull View connectorLine, @NonNull ImageView indicatorDestination,
      @NonNull ImageView indicatorOrigin, @NonNull TextView labelRideId, @NonNull TextView textDate,
      @NonNull TextView textDestination, @NonNull TextView textInit, @NonNull TextView textPassenger,
      @NonNull TextView textRideId, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.connectorLine = connectorLine;
    this.indicatorDestination = indicatorDestination;
    this.indicatorOrigin = indicatorOrigin;
    this.labelRideId = labelRideId;
    this.textDate = textDate;
    this.textDestination = textDestination;
    this.textInit = textInit;
    this.textPassenger = textPassenger;
    this.textRideId = textRideId;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInProgressItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInProgressItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the root to parent itself when asked; parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_in_progress_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInProgressItemV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The only exit from this block other than the return is a break, which leaves the failing id
    // stored in id for the message below.
    missingId: {
      id = R.id.connectorLine;
      View connectorLine = ViewBindings.findChildViewById(rootView, id);
      if (connectorLine == null) {
        break missingId;
      }

      id = R.id.indicatorDestination;
      ImageView indicatorDestination = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDestination == null) {
        break missingId;
      }

      id = R.id.indicatorOrigin;
      ImageView indicatorOrigin = ViewBindings.findChildViewById(rootView, id);
      if (indicatorOrigin == null) {
        break missingId;
      }

      id = R.id.labelRideId;
      TextView labelRideId = ViewBindings.findChildViewById(rootView, id);
      if (labelRideId == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDestination;
      TextView textDestination = ViewBindings.findChildViewById(rootView, id);
      if (textDestination == null) {
        break missingId;
      }

      id = R.id.textInit;
      TextView textInit = ViewBindings.findChildViewById(rootView, id);
      if (textInit == null) {
        break missingId;
      }

      id = R.id.textPassenger;
      TextView textPassenger = ViewBindings.findChildViewById(rootView, id);
      if (textPassenger == null) {
        break missingId;
      }

      id = R.id.textRideId;
      TextView textRideId = ViewBindings.findChildViewById(rootView, id);
      if (textRideId == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // The root is not looked up but cast directly to MaterialCardView; a tree with any other
      // root type throws ClassCastException here, after all ten lookups have passed.
      return new FragmentInProgressItemV2Binding((MaterialCardView) rootView, connectorLine,
          indicatorDestination, indicatorOrigin, labelRideId, textDate, textDestination, textInit,
          textPassenger, textRideId, textStatus);
    }
    // Reached only through a break. The resource name of the stored id makes the exception point
    // to the first absent child in the order checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
