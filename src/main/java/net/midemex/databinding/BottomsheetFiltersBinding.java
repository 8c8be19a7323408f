/*
 * Inflates or wraps the bottomsheet_filters layout under a LinearLayout root. It holds typed
 * references to an apply button, a close image button, a LinearLayout container and a title text
 * view. inflate produces the view tree and hands its root to bind. bind resolves the four children
 * by id in order and either returns a fully populated binding or throws, naming the first id not
 * found.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

public final class BottomsheetFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ImageButton btnCloseFilters;

  /**
   * A LinearLayout child of the root, separate from rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout containerFilters;

  @NonNull
  public final TextView txtTitleFilters;

  private BottomsheetFiltersBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
      @NonNull ImageButton btnCloseFilters, @NonNull LinearLayout containerFilters,
      @NonNull TextView txtTitleFilters) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCloseFilters = btnCloseFilters;
    this.containerFilters = containerFilters;
    this.txtTitleFilters = txtTitleFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root. Attaching is done with
    // addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id tracks the lookup in progress. If btnApply and btnCloseFilters exist but
      // containerFilters does not, the break leaves id at R.id.containerFilters and
      // txtTitleFilters is not searched.
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCloseFilters;
      ImageButton btnCloseFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFilters == null) {
        break missingId;
      }

      id = R.id.containerFilters;
      LinearLayout containerFilters = ViewBindings.findChildViewById(rootView, id);
      if (containerFilters == null) {
        break missingId;
      }

      id = R.id.txtTitleFilters;
      TextView txtTitleFilters = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleFilters == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new BottomsheetFiltersBinding((LinearLayout) rootView, btnApply, btnCloseFilters,
          containerFilters, txtTitleFilters);
    }
    // The id is converted to its full resource name, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
