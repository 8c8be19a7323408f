/*
 * Gives typed access to the views of the fragment_network_item layout: a MaterialCardView root
 * holding one ImageButton and three TextViews, each kept in a final field. Both inflate overloads
 * build the view tree and then hand it to bind, and bind can also be called directly on a view
 * that is already inflated. bind looks up each child by resource id in a fixed order. It builds
 * the binding only when all four are found; otherwise it throws, naming the first id it missed.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.midemex.R;

public final class FragmentNetworkItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton buttonSelect;

  @NonNull
  public final TextView textCompany;

  @NonNull
  public final TextView textNetwork;

  @NonNull
  public final TextView textPhone;

  private FragmentNetworkItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton buttonSelect, @NonNull TextView textCompany,
      @NonNull TextView textNetwork, @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.textCompany = textCompany;
    this.textNetwork = textNetwork;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while the attach
    // is done by hand below. parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_network_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.buttonSelect;
      ImageButton buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.textCompany;
      TextView textCompany = ViewBindings.findChildViewById(rootView, id);
      if (textCompany == null) {
        break missingId;
      }

      id = R.id.textNetwork;
      TextView textNetwork = ViewBindings.findChildViewById(rootView, id);
      if (textNetwork == null) {
        break missingId;
      }

      id = R.id.textPhone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so no field of the returned binding is null.
      return new FragmentNetworkItemBinding((MaterialCardView) rootView, buttonSelect, textCompany,
          textNetwork, textPhone);
    }
    // getResourceName turns the int id back into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
