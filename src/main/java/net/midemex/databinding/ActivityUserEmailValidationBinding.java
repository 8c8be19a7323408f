/*
 * Exposes the email-validation screen's validate button, code input, toolbar, message text and
 * resend text as non-null fields over a LinearLayout root. The one-argument inflate passes no
 * parent. The three-argument one inflates without attaching and may then add the root to parent.
 * Both return bind's result. bind searches beneath the root for the five ids in field order and
 * builds the binding only when each one is found; otherwise it throws a NullPointerException that
 * names the first missing id.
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

import net.midemex.R;

/**
 * Binding for R.layout.activity_user_email_validation. All five child views are required, and the
 * root must be a LinearLayout.
 */
public final class ActivityUserEmailValidationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final TextInputEditText edtCode;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtResend;

  private ActivityUserEmailValidationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnValidate, @NonNull TextInputEditText edtCode,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtMessage,
      @NonNull TextView txtResend) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.edtCode = edtCode;
    this.toolbar = toolbar;
    this.txtMessage = txtMessage;
    this.txtResend = txtResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserEmailValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserEmailValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; a true value requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_user_email_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserEmailValidationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found; if
    // edtCode is absent, for example, id equals R.id.edtCode while btnValidate has already been
    // found.
    int id;
    missingId: {
      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.edtCode;
      TextInputEditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtResend;
      TextView txtResend = ViewBindings.findChildViewById(rootView, id);
      if (txtResend == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails with ClassCastException here, after the five
      // lookups.
      return new ActivityUserEmailValidationBinding((LinearLayout) rootView, btnValidate, edtCode,
          toolbar, txtMessage, txtResend);
    }
    // Resolves the int id to its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
