/*
 * Inflates or wraps the address_marker layout and holds non-null, typed references to its seven
 * named child views under a LinearLayout root. inflate builds the view tree and passes its root to
 * bind. bind looks up each child by id in a fixed order and either returns a complete binding or
 * throws, naming the first id it could not find, so no field is left unset in a returned binding.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.midemex.R;

public final class AddressMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addressAction;

  /**
   * Typed only as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View addressBackgroundColor;

  @NonNull
  public final MaterialCardView addressCard;

  @NonNull
  public final TextView addressEstimatedTime;

  @NonNull
  public final ImageView addressIconImg;

  @NonNull
  public final TextView addressText;

  /**
   * A nested LinearLayout found by id, distinct from the LinearLayout root.
   */
  @NonNull
  public final LinearLayout addressTimeLayout;

  private AddressMarkerBinding(@NonNull LinearLayout rootView, @NonNull ImageView addressAction,
      @NonNull View addressBackgroundColor, @NonNull MaterialCardView addressCard,
      @NonNull TextView addressEstimatedTime, @NonNull ImageView addressIconImg,
      @NonNull TextView addressText, @NonNull LinearLayout addressTimeLayout) {
    this.rootView = rootView;
    this.addressAction = addressAction;
    this.addressBackgroundColor = addressBackgroundColor;
    this.addressCard = addressCard;
    this.addressEstimatedTime = addressEstimatedTime;
    this.addressIconImg = addressIconImg;
    this.addressText = addressText;
    this.addressTimeLayout = addressTimeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach the returned root and it gets no container
    // layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root. A non-null
    // parent still supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.address_marker, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The resource ids use snake_case names while the fields use camelCase. id always holds the
      // one searched last, so at a break it is the missing view. For example, it is address_card
      // if the first two lookups succeeded.
      id = R.id.address_action;
      ImageView addressAction = ViewBindings.findChildViewById(rootView, id);
      if (addressAction == null) {
        break missingId;
      }

      id = R.id.address_background_color;
      // Any view type with this id satisfies the lookup, since the variable is a plain View.
      View addressBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (addressBackgroundColor == null) {
        break missingId;
      }

      id = R.id.address_card;
      MaterialCardView addressCard = ViewBindings.findChildViewById(rootView, id);
      if (addressCard == null) {
        break missingId;
      }

      id = R.id.address_estimated_time;
      TextView addressEstimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (addressEstimatedTime == null) {
        break missingId;
      }

      id = R.id.address_icon_img;
      ImageView addressIconImg = ViewBindings.findChildViewById(rootView, id);
      if (addressIconImg == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.address_time_layout;
      LinearLayout addressTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressTimeLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null. The cast requires the inflated root
      // to be a LinearLayout and otherwise throws ClassCastException.
      return new AddressMarkerBinding((LinearLayout) rootView, addressAction,
          addressBackgroundColor, addressCard, addressEstimatedTime, addressIconImg, addressText,
          addressTimeLayout);
    }
    // Resolves the id to a name such as package:id/address_card for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
