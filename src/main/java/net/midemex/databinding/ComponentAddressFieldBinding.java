/*
 * Binds the seven views of the component_address_field layout, whose children are inflated
 * straight into a caller-given parent, so that parent is itself the binding's root. Unlike the
 * other bindings here there is only one inflate method, and it requires a parent. bind takes any
 * View, casts nothing, and throws naming the first of the seven ids it cannot find below that
 * view.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.midemex.R;

public final class ComponentAddressFieldBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever was passed to bind; inflate passes the parent, not a
   * view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView addressAction;

  @NonNull
  public final ImageView addressActionIcon;

  @NonNull
  public final View addressColorGreen;

  @NonNull
  public final View addressColorRed;

  @NonNull
  public final ImageView addressDots;

  @NonNull
  public final EditText addressField;

  @NonNull
  public final ImageView addressIcon;

  /**
   * Reached only from bind once all seven lookups succeeded, so every field is non-null.
   */
  private ComponentAddressFieldBinding(@NonNull View rootView,
      @NonNull MaterialCardView addressAction, @NonNull ImageView addressActionIcon,
      @NonNull View addressColorGreen, @NonNull View addressColorRed,
      @NonNull ImageView addressDots, @NonNull EditText addressField,
      @NonNull ImageView addressIcon) {
    this.rootView = rootView;
    this.addressAction = addressAction;
    this.addressActionIcon = addressActionIcon;
    this.addressColorGreen = addressColorGreen;
    this.addressColorRed = addressColorRed;
    this.addressDots = addressDots;
    this.addressField = addressField;
    this.addressIcon = addressIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAddressFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws with the message "parent" before the inflater runs, rather than
    // failing later inside it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to a non-null parent, so no addView is
    // needed; calling inflate twice on the same parent adds a second set of children.
    inflater.inflate(R.layout.component_address_field, parent);
    // The parent is bound rather than the inflated view, so lookups search every child of parent,
    // including views that were there before this call.
    return bind(parent);
  }

  @NonNull
  public static ComponentAddressFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.address_action;
      MaterialCardView addressAction = ViewBindings.findChildViewById(rootView, id);
      if (addressAction == null) {
        break missingId;
      }

      id = R.id.address_action_icon;
      ImageView addressActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressActionIcon == null) {
        break missingId;
      }

      id = R.id.address_color_green;
      View addressColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (addressColorGreen == null) {
        break missingId;
      }

      id = R.id.address_color_red;
      View addressColorRed = ViewBindings.findChildViewById(rootView, id);
      if (addressColorRed == null) {
        break missingId;
      }

      id = R.id.address_dots;
      ImageView addressDots = ViewBindings.findChildViewById(rootView, id);
      if (addressDots == null) {
        break missingId;
      }

      id = R.id.address_field;
      EditText addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.address_icon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      // No cast is made, so any view whose descendants carry these seven ids can be bound.
      return new ComponentAddressFieldBinding(rootView, addressAction, addressActionIcon,
          addressColorGreen, addressColorRed, addressDots, addressField, addressIcon);
    }
    // id is the last value set before the break, e.g. R.id.address_dots when the first four views
    // were found and address_dots was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
