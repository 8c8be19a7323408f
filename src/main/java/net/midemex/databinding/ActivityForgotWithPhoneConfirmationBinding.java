/*
 * Wraps an inflated activity_forgot_with_phone_confirmation view tree as typed references to a
 * LinearLayout root and fourteen child views: a bottom bar, back and next buttons, four code
 * fields with their four wrapping layouts, a toolbar and two text views. The inflate overloads
 * inflate the layout, optionally attach it to a parent, and pass the root to bind. bind resolves
 * all fourteen ids in field order and builds the instance only when every one is found. Since the
 * constructor is private and the fields are final, each binding holds a complete, fixed set of
 * views for the life of the object.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.midemex.R;

/**
 * Binding for R.layout.activity_forgot_with_phone_confirmation: four code digits, each a
 * TextInputEditText inside its own TextInputLayout, which the activity keeps as parallel lists.
 */
public final class ActivityForgotWithPhoneConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  /**
   * The digit suffixes 0 to 3 match those on the edtCodeLt fields below, and bind looks each field
   * up by an id of the same name.
   */
  @NonNull
  public final TextInputEditText edtCode0;

  @NonNull
  public final TextInputEditText edtCode1;

  @NonNull
  public final TextInputEditText edtCode2;

  @NonNull
  public final TextInputEditText edtCode3;

  @NonNull
  public final TextInputLayout edtCodeLt0;

  @NonNull
  public final TextInputLayout edtCodeLt1;

  @NonNull
  public final TextInputLayout edtCodeLt2;

  @NonNull
  public final TextInputLayout edtCodeLt3;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCodeDidntArrive;

  @NonNull
  public final TextView tvNewCodeIn;

  /**
   * Takes the views in the same order bind resolves them; only bind calls it, after every lookup
   * has succeeded.
   */
  private ActivityForgotWithPhoneConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull Button btnBack, @NonNull Button btnNext,
      @NonNull TextInputEditText edtCode0, @NonNull TextInputEditText edtCode1,
      @NonNull TextInputEditText edtCode2, @NonNull TextInputEditText edtCode3,
      @NonNull TextInputLayout edtCodeLt0, @NonNull TextInputLayout edtCodeLt1,
      @NonNull TextInputLayout edtCodeLt2, @NonNull TextInputLayout edtCodeLt3,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCodeDidntArrive,
      @NonNull TextView tvNewCodeIn) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.edtCode0 = edtCode0;
    this.edtCode1 = edtCode1;
    this.edtCode2 = edtCode2;
    this.edtCode3 = edtCode3;
    this.edtCodeLt0 = edtCodeLt0;
    this.edtCodeLt1 = edtCodeLt1;
    this.edtCodeLt2 = edtCodeLt2;
    this.edtCodeLt3 = edtCodeLt3;
    this.toolbar = toolbar;
    this.tvCodeDidntArrive = tvCodeDidntArrive;
    this.tvNewCodeIn = tvNewCodeIn;
  }

  /**
   * Returns the very view bind received, so it is the view that inflate attached or that the
   * caller passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotWithPhoneConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch is skipped and
    // no parent is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotWithPhoneConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends its layout params; the view joins it in
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_with_phone_confirmation, parent, false);
    // The view is attached before bind runs, so if bind then throws, root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotWithPhoneConfirmationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Example: with bottomBar, btnBack, btnNext and edtCode0 present but edtCode1 absent, the
      // break fires at edtCode1 with id set to R.id.edtCode1, and edtCode2 onward are never looked
      // up.
      id = R.id.edtCode0;
      TextInputEditText edtCode0 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode0 == null) {
        break missingId;
      }

      id = R.id.edtCode1;
      TextInputEditText edtCode1 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode1 == null) {
        break missingId;
      }

      id = R.id.edtCode2;
      TextInputEditText edtCode2 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode2 == null) {
        break missingId;
      }

      id = R.id.edtCode3;
      TextInputEditText edtCode3 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode3 == null) {
        break missingId;
      }

      // The layouts come after all four fields only because fields are kept in name order.
      id = R.id.edtCodeLt0;
      TextInputLayout edtCodeLt0 = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeLt0 == null) {
        break missingId;
      }

      id = R.id.edtCodeLt1;
      TextInputLayout edtCodeLt1 = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeLt1 == null) {
        break missingId;
      }

      id = R.id.edtCodeLt2;
      TextInputLayout edtCodeLt2 = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeLt2 == null) {
        break missingId;
      }

      id = R.id.edtCodeLt3;
      TextInputLayout edtCodeLt3 = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeLt3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCodeDidntArrive;
      TextView tvCodeDidntArrive = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDidntArrive == null) {
        break missingId;
      }

      id = R.id.tvNewCodeIn;
      TextView tvNewCodeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCodeIn == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise ClassCastException.
      return new ActivityForgotWithPhoneConfirmationBinding((LinearLayout) rootView, bottomBar,
          btnBack, btnNext, edtCode0, edtCode1, edtCode2, edtCode3, edtCodeLt0, edtCodeLt1,
          edtCodeLt2, edtCodeLt3, toolbar, tvCodeDidntArrive, tvNewCodeIn);
    }
    // id is the last value assigned before the break, so the message names exactly one view even
    // if several are missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as an exception at bind time, carrying the resource name,
    // instead of as a null field that fails later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
