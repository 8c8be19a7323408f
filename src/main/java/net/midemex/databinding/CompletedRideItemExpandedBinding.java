/*
 * Holds typed references to the views of the completed_ride_item_expanded layout, whose root is a
 * MaterialCardView holding two Buttons, a FrameLayout, an ImageView, a CircularProgressIndicator
 * and three TextViews. Callers go through inflate, which always ends in bind, or call bind on an
 * already inflated root. bind looks up the eight children in a fixed order and either returns a
 * binding with every field set or throws for the first view it could not find.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import net.midemex.R;

public final class CompletedRideItemExpandedBinding implements ViewBinding {
  /**
   * The same object handed to bind, cast to MaterialCardView, and returned as is by getRoot.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final Button btnReorderExpanded;

  @NonNull
  public final Button btnSeeRide;

  @NonNull
  public final FrameLayout frameMap;

  @NonNull
  public final ImageView imgMap;

  @NonNull
  public final CircularProgressIndicator progressImage;

  @NonNull
  public final TextView txtAddressFrom;

  @NonNull
  public final TextView txtAddressTo;

  @NonNull
  public final TextView txtExpandedDate;

  /**
   * Private so that instances come only from bind, after each of the eight lookups has returned a
   * view.
   */
  private CompletedRideItemExpandedBinding(
      @NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull Button btnReorderExpanded, @NonNull Button btnSeeRide, @NonNull FrameLayout frameMap,
      @NonNull ImageView imgMap, @NonNull CircularProgressIndicator progressImage,
      @NonNull TextView txtAddressFrom, @NonNull TextView txtAddressTo,
      @NonNull TextView txtExpandedDate) {
    this.rootView = rootView;
    this.btnReorderExpanded = btnReorderExpanded;
    this.btnSeeRide = btnSeeRide;
    this.frameMap = frameMap;
    this.imgMap = imgMap;
    this.progressImage = progressImage;
    this.txtAddressFrom = txtAddressFrom;
    this.txtAddressTo = txtAddressTo;
    this.txtExpandedDate = txtExpandedDate;
  }

  /**
   * The return type narrows ViewBinding's View to MaterialCardView, so callers can use card
   * methods without casting.
   */
  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletedRideItemExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's own layout params from the XML
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletedRideItemExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added with
    // addView below, which fails if parent is null.
    View root = inflater.inflate(R.layout.completed_ride_item_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CompletedRideItemExpandedBinding.bind(root);
  }

  @NonNull
  public static CompletedRideItemExpandedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The lookups run in this order, so if both imgMap and txtAddressTo are missing, only imgMap
      // is reported.
      id = R.id.btnReorderExpanded;
      Button btnReorderExpanded = ViewBindings.findChildViewById(rootView, id);
      if (btnReorderExpanded == null) {
        break missingId;
      }

      id = R.id.btnSeeRide;
      Button btnSeeRide = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeRide == null) {
        break missingId;
      }

      id = R.id.frameMap;
      FrameLayout frameMap = ViewBindings.findChildViewById(rootView, id);
      if (frameMap == null) {
        break missingId;
      }

      id = R.id.imgMap;
      ImageView imgMap = ViewBindings.findChildViewById(rootView, id);
      if (imgMap == null) {
        break missingId;
      }

      id = R.id.progressImage;
      CircularProgressIndicator progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.txtAddressFrom;
      TextView txtAddressFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressFrom == null) {
        break missingId;
      }

      id = R.id.txtAddressTo;
      TextView txtAddressTo = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressTo == null) {
        break missingId;
      }

      id = R.id.txtExpandedDate;
      TextView txtExpandedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpandedDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a MaterialCardView, even when all
      // children were found.
      return new CompletedRideItemExpandedBinding((com.google.android.material.card.MaterialCardView) rootView,
          btnReorderExpanded, btnSeeRide, frameMap, imgMap, progressImage, txtAddressFrom,
          txtAddressTo, txtExpandedDate);
    }
    // getResourceName gives the full name in the package:id/entry form, so the message shows which
    // id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
