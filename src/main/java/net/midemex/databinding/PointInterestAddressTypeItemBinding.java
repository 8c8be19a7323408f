/*
 * Wraps an inflated point_interest_address_type_item layout whose root is a MaterialCardView, with
 * typed references to its image and title views. Callers either use inflate, which builds the view
 * tree and passes it to bind, or call bind on an existing tree. bind looks up each child once, and
 * the fields never change afterwards.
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

public final class PointInterestAddressTypeItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imgPoi;

  @NonNull
  public final TextView title;

  private PointInterestAddressTypeItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imgPoi, @NonNull TextView title) {
    this.rootView = rootView;
    this.imgPoi = imgPoi;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PointInterestAddressTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointInterestAddressTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params for root, and it
    // returns root itself rather than the parent. Attaching is then done by hand, so when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.point_interest_address_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointInterestAddressTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so an early exit from the block lets the code after it
    // name the first missing view.
    missingId: {
      id = R.id.imgPoi;
      ImageView imgPoi = ViewBindings.findChildViewById(rootView, id);
      if (imgPoi == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a MaterialCardView; any other root type
      // throws ClassCastException here.
      return new PointInterestAddressTypeItemBinding((MaterialCardView) rootView, imgPoi, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
