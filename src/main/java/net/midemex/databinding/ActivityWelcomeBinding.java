/*
 * Inflates or wraps the activity_welcome layout and keeps typed references to its two buttons, its
 * text view and its ConstraintLayout root. Both inflate overloads finish in bind. bind resolves
 * the children in order and throws, naming the first id that is absent, so a returned binding
 * always has every field set.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccessAcc;

  @NonNull
  public final Button btnCreateAcc;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView txtWelcome;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAccessAcc,
      @NonNull Button btnCreateAcc, @NonNull ConstraintLayout main, @NonNull TextView txtWelcome) {
    this.rootView = rootView;
    this.btnAccessAcc = btnAccessAcc;
    this.btnCreateAcc = btnCreateAcc;
    this.main = main;
    this.txtWelcome = txtWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root. When
    // attachToParent is true, the root is added with addView below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If btnAccessAcc is present but btnCreateAcc is not, id holds R.id.btnCreateAcc at the
      // break and txtWelcome is never searched.
      id = R.id.btnAccessAcc;
      Button btnAccessAcc = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessAcc == null) {
        break missingId;
      }

      id = R.id.btnCreateAcc;
      Button btnCreateAcc = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAcc == null) {
        break missingId;
      }

      // No id is set for this step, so a root that is not a ConstraintLayout ends in
      // ClassCastException, not the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.txtWelcome;
      TextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, btnAccessAcc, btnCreateAcc,
          main, txtWelcome);
    }
    // Turns the id into its full resource name, of the form package:id/entry, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
