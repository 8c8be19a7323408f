/*
 * Binds the filter_list layout: a LinearLayout root with a boxSelector container and two
 * TextViews, txtLabel and txtSelectedValue. Callers get an instance from inflate, which inflates
 * the layout and hands the root to bind, or from bind on a view that is already inflated. bind
 * finds all three children before it constructs, so no instance ever holds a null field.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

public final class FilterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxSelector;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtSelectedValue;

  private FilterListBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout boxSelector, @NonNull final TextView txtLabel,
      @NonNull final TextView txtSelectedValue) {
    this.rootView = rootView;
    this.boxSelector = boxSelector;
    this.txtLabel = txtLabel;
    this.txtSelectedValue = txtSelectedValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is called with attachToRoot false, so the parent only provides layout params.
    // addView below does the attaching when requested, so a null parent with attachToParent true
    // fails there.
    final View root = inflater.inflate(R.layout.filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListBinding bind(@NonNull final View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id holds the ID of the lookup in progress, so the error path after the block reports exactly
    // the child that returned null.
    missingId: {
      id = R.id.boxSelector;
      final LinearLayout boxSelector = ViewBindings.findChildViewById(rootView, id);
      if (boxSelector == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      final TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtSelectedValue;
      final TextView txtSelectedValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedValue == null) {
        break missingId;
      }

      return new FilterListBinding((LinearLayout) rootView, boxSelector, txtLabel, txtSelectedValue);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, for
    // example one ending in id/boxSelector.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
