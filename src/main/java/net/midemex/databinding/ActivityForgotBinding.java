/*
 * Wraps an inflated activity_forgot view tree as typed references to its LinearLayout root, one
 * button, one text field and a toolbar. Inflation goes through inflate, which may add the root to
 * a parent and then calls bind. bind checks the three ids in order and throws on the first missing
 * one, so a returned binding never holds a null view.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import net.midemex.R;

/**
 * Binding for R.layout.activity_forgot. All three child views are required, and the root must be
 * a LinearLayout.
 */
public final class ActivityForgotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRescue;

  @NonNull
  public final TextInputEditText edtRescueEmail;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only caller, and bind has already checked every argument for null.
   */
  private ActivityForgotBinding(@NonNull LinearLayout rootView, @NonNull Button btnRescue,
      @NonNull TextInputEditText edtRescueEmail, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnRescue = btnRescue;
    this.edtRescueEmail = edtRescueEmail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot and attaches separately, so the returned View is the layout
    // root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_forgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnRescue;
      Button btnRescue = ViewBindings.findChildViewById(rootView, id);
      if (btnRescue == null) {
        break missingId;
      }

      id = R.id.edtRescueEmail;
      TextInputEditText edtRescueEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtRescueEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructed only when all three lookups returned non-null; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new ActivityForgotBinding((LinearLayout) rootView, btnRescue, edtRescueEmail, toolbar);
    }
    // id still holds the id of the lookup that failed, for example R.id.edtRescueEmail when only
    // btnRescue was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
