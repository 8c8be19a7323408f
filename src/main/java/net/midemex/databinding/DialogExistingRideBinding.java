/*
 * Binds the dialog_existing_ride layout: a FrameLayout root with three MaterialButtons and three
 * TextViews. Callers use inflate, which ends in bind, or pass an inflated root to bind. bind
 * checks the six ids one after another and returns only when all are present, so each public field
 * is non-null; otherwise it throws naming the first absent id.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.midemex.R;

public final class DialogExistingRideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDepartingFrom;

  @NonNull
  public final TextView tvGoingTo;

  /**
   * Private so that the non-null fields are set only by bind after every lookup succeeded.
   */
  private DialogExistingRideBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btn, @NonNull MaterialButton btnNegative,
      @NonNull MaterialButton btnStatus, @NonNull TextView tvDate,
      @NonNull TextView tvDepartingFrom, @NonNull TextView tvGoingTo) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnNegative = btnNegative;
    this.btnStatus = btnStatus;
    this.tvDate = tvDate;
    this.tvDepartingFrom = tvDepartingFrom;
    this.tvGoingTo = tvGoingTo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExistingRideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExistingRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params here; attaching happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_existing_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogExistingRideBinding.bind(root);
  }

  @NonNull
  public static DialogExistingRideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // btn and btnNegative use the same ids as in the other dialog layouts; each lookup searches
      // only below this root.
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

      // The third button is required just like the first two; a layout without it makes bind throw
      // even if the rest is present.
      id = R.id.btnStatus;
      MaterialButton btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDepartingFrom;
      TextView tvDepartingFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartingFrom == null) {
        break missingId;
      }

      id = R.id.tvGoingTo;
      TextView tvGoingTo = ViewBindings.findChildViewById(rootView, id);
      if (tvGoingTo == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new DialogExistingRideBinding((FrameLayout) rootView, btn, btnNegative, btnStatus,
          tvDate, tvDepartingFrom, tvGoingTo);
    }
    // The lookup order decides what is reported: with tvDate and tvGoingTo both missing, id is
    // R.id.tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
