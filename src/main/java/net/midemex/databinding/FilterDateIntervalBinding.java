/*
 * Binds the filter_date_interval layout, whose LinearLayout root holds two required TextViews,
 * txtLabel and txtSelectedRange. inflate creates the tree and passes its root to bind. bind finds
 * both children by ID and builds the holder through the private constructor, or throws
 * NullPointerException naming the missing ID.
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

public final class FilterDateIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtSelectedRange;

  private FilterDateIntervalBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView txtLabel, @NonNull final TextView txtSelectedRange) {
    this.rootView = rootView;
    this.txtLabel = txtLabel;
    this.txtSelectedRange = txtSelectedRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDateIntervalBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDateIntervalBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent, when given, only supplies layout params here, and attaching happens below.
    // attachToParent true needs a non-null parent.
    final View root = inflater.inflate(R.layout.filter_date_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDateIntervalBinding bind(@NonNull final View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Lookups run in order and stop at the first miss. If txtLabel is absent, the message names
    // txtLabel even when txtSelectedRange is also absent.
    missingId: {
      id = R.id.txtLabel;
      final TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtSelectedRange;
      final TextView txtSelectedRange = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedRange == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FilterDateIntervalBinding((LinearLayout) rootView, txtLabel, txtSelectedRange);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
