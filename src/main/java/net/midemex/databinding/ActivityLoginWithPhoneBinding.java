/*
 * Builds typed references for the phone-login layout: inflate creates the view tree, and bind
 * resolves each required child in a fixed order, binds the included app bar as its own nested
 * binding, and passes everything to the private constructor. The order of the lookups decides
 * which id is reported when several are missing. A missing view ends bind with a
 * NullPointerException that carries that view's resource name.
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

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import net.midemex.R;

/**
 * Binding for R.layout.activity_login_with_phone. The toolbar comes from the included
 * app_bar_login, bound as its own AppBarLoginBinding; the root must be a LinearLayout.
 */
public final class ActivityLoginWithPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLoginBinding appBarLogin;

  @NonNull
  public final Button btnAnonymous;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  /**
   * The layout must declare this exact picker class under dddCCP, or the generic assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CountryCodePicker dddCCP;

  /**
   * edtPassword and edtPhone share the same type, so if their ids were swapped in the layout,
   * nothing here would detect it.
   */
  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtPhone;

  @NonNull
  public final TextView txtForgot;

  private ActivityLoginWithPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLoginBinding appBarLogin, @NonNull Button btnAnonymous,
      @NonNull Button btnLogin, @NonNull Button btnRegister, @NonNull CountryCodePicker dddCCP,
      @NonNull TextInputEditText edtPassword, @NonNull TextInputEditText edtPhone,
      @NonNull TextView txtForgot) {
    this.rootView = rootView;
    this.appBarLogin = appBarLogin;
    this.btnAnonymous = btnAnonymous;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.dddCCP = dddCCP;
    this.edtPassword = edtPassword;
    this.edtPhone = edtPhone;
    this.txtForgot = txtForgot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginWithPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWithPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params here. Attaching happens below, so a null parent
    // with attachToParent set fails at addView.
    View root = inflater.inflate(R.layout.activity_login_with_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWithPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before it searches, so the break target always knows which view
    // was missing. For example, if dddCCP and edtPhone were both absent, the message would name
    // dddCCP.
    missingId: {
      id = R.id.appBarLogin;
      View appBarLogin = ViewBindings.findChildViewById(rootView, id);
      if (appBarLogin == null) {
        break missingId;
      }
      // AppBarLoginBinding.bind runs before the remaining lookups, so an exception it throws
      // escapes before those lookups are tried.
      AppBarLoginBinding binding_appBarLogin = AppBarLoginBinding.bind(appBarLogin);

      id = R.id.btnAnonymous;
      Button btnAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (btnAnonymous == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.dddCCP;
      // findChildViewById searches the root's descendants and returns null on no match. The return
      // type is generic, so the cast to the picker type happens at this assignment.
      CountryCodePicker dddCCP = ViewBindings.findChildViewById(rootView, id);
      if (dddCCP == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      TextInputEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.txtForgot;
      TextView txtForgot = ViewBindings.findChildViewById(rootView, id);
      if (txtForgot == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityLoginWithPhoneBinding((LinearLayout) rootView, binding_appBarLogin,
          btnAnonymous, btnLogin, btnRegister, dddCCP, edtPassword, edtPhone, txtForgot);
    }
    // This point is reached only through a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
