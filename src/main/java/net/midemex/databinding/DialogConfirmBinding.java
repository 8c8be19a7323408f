/*
 * Binds the dialog_confirm layout: a LinearLayout root with two MaterialButtons and two TextViews.
 * Either inflate method leads to bind, which finds the four children below the root in a fixed
 * order and throws for the first missing one instead of returning a partly filled binding.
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

import com.google.android.material.button.MaterialButton;

import net.midemex.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Instances come only from bind, after all four lookups have returned views.
   */
  private DialogConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btn, @NonNull MaterialButton btnNegative,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnNegative = btnNegative;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true addView does it, so a null parent
    // with true fails here.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogConfirmBinding.bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The ids btn, message and title are shared with other dialog layouts, but the search is
      // limited to this root's descendants, so views of another dialog are not picked up.
      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new DialogConfirmBinding((LinearLayout) rootView, btn, btnNegative, message, title);
    }
    // Only a break reaches this; id then names the view that was not found, e.g. R.id.message when
    // both buttons exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
