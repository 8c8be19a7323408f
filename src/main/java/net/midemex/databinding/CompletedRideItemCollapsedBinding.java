/*
 * Holds typed references to the views of the completed_ride_item_collapsed layout: a LinearLayout
 * root, one Button, one ImageView and three TextViews. Both inflate methods end in bind, and bind
 * can also take a root that was inflated elsewhere. bind resolves every child id before building
 * the object, so a returned binding never has a null field, and a missing view fails at once with
 * an exception naming its id.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

public final class CompletedRideItemCollapsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReorder;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtPriceStatus;

  @NonNull
  public final TextView txtTitle;

  private CompletedRideItemCollapsedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReorder, @NonNull ImageView imgLocation, @NonNull TextView txtDate,
      @NonNull TextView txtPriceStatus, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnReorder = btnReorder;
    this.imgLocation = imgLocation;
    this.txtDate = txtDate;
    this.txtPriceStatus = txtPriceStatus;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletedRideItemCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletedRideItemCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; adding is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.completed_ride_item_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CompletedRideItemCollapsedBinding.bind(root);
  }

  @NonNull
  public static CompletedRideItemCollapsedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnReorder;
      Button btnReorder = ViewBindings.findChildViewById(rootView, id);
      if (btnReorder == null) {
        break missingId;
      }

      id = R.id.imgLocation;
      ImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtPriceStatus;
      TextView txtPriceStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceStatus == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CompletedRideItemCollapsedBinding((LinearLayout) rootView, btnReorder, imgLocation,
          txtDate, txtPriceStatus, txtTitle);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null; if
    // btnReorder was found but imgLocation was not, id is R.id.imgLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
