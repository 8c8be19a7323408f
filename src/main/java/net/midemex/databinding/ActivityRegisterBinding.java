/*
 * Binds the activity_register layout, whose root is a RelativeLayout, to 17 typed fields. These
 * include sign-in widgets from the Facebook and Google libraries and a CountryCodePicker. inflate
 * creates the tree and delegates to bind, which looks up each id among the root's descendants in a
 * fixed order. bind calls the private constructor only once every view has been found. The first
 * absent id ends the chain and is reported in a NullPointerException, so callers get either a
 * complete binding or an exception.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;

import net.midemex.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is spelled exactly like its id, capital first letter included.
   */
  @NonNull
  public final FrameLayout FrameLayoutFacebook;

  @NonNull
  public final FrameLayout FrameLayoutGmail;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox chkTerms;

  @NonNull
  public final CountryCodePicker dddCCP;

  @NonNull
  public final EditText edtRegisterEmail;

  @NonNull
  public final EditText edtRegisterMobilePhone;

  @NonNull
  public final EditText edtRegisterName;

  @NonNull
  public final EditText edtRegisterPassword;

  @NonNull
  public final MaterialButton fbButton;

  @NonNull
  public final MaterialButton gmailButton;

  /**
   * Looked up under login_button, so the field name and id spelling differ.
   */
  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final TextView orText;

  /**
   * Looked up under sign_in_button.
   */
  @NonNull
  public final SignInButton signInButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtRegisterAdvise;

  /**
   * Parameter order must match the call in bind. Several neighbours share a type, such as the four
   * EditTexts, so a swapped pair would compile and bind the wrong views.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout FrameLayoutFacebook, @NonNull FrameLayout FrameLayoutGmail,
      @NonNull AppBarLayout appbar, @NonNull Button btnRegister, @NonNull CheckBox chkTerms,
      @NonNull CountryCodePicker dddCCP, @NonNull EditText edtRegisterEmail,
      @NonNull EditText edtRegisterMobilePhone, @NonNull EditText edtRegisterName,
      @NonNull EditText edtRegisterPassword, @NonNull MaterialButton fbButton,
      @NonNull MaterialButton gmailButton, @NonNull LoginButton loginButton,
      @NonNull TextView orText, @NonNull SignInButton signInButton, @NonNull MaterialToolbar toolbar,
      @NonNull TextView txtRegisterAdvise) {
    this.rootView = rootView;
    this.FrameLayoutFacebook = FrameLayoutFacebook;
    this.FrameLayoutGmail = FrameLayoutGmail;
    this.appbar = appbar;
    this.btnRegister = btnRegister;
    this.chkTerms = chkTerms;
    this.dddCCP = dddCCP;
    this.edtRegisterEmail = edtRegisterEmail;
    this.edtRegisterMobilePhone = edtRegisterMobilePhone;
    this.edtRegisterName = edtRegisterName;
    this.edtRegisterPassword = edtRegisterPassword;
    this.fbButton = fbButton;
    this.gmailButton = gmailButton;
    this.loginButton = loginButton;
    this.orText = orText;
    this.signInButton = signInButton;
    this.toolbar = toolbar;
    this.txtRegisterAdvise = txtRegisterAdvise;
  }

  /**
   * Returns the same RelativeLayout that bind was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated layout root rather than parent,
    // which is what bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in this order, and when several ids are absent only the first is reported. For
    // example, if loginButton and signInButton are both missing, the message names login_button.
    missingId: {
      id = R.id.FrameLayoutFacebook;
      FrameLayout FrameLayoutFacebook = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutFacebook == null) {
        break missingId;
      }

      id = R.id.FrameLayoutGmail;
      FrameLayout FrameLayoutGmail = ViewBindings.findChildViewById(rootView, id);
      if (FrameLayoutGmail == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.chkTerms;
      CheckBox chkTerms = ViewBindings.findChildViewById(rootView, id);
      if (chkTerms == null) {
        break missingId;
      }

      id = R.id.dddCCP;
      CountryCodePicker dddCCP = ViewBindings.findChildViewById(rootView, id);
      if (dddCCP == null) {
        break missingId;
      }

      id = R.id.edtRegisterEmail;
      EditText edtRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterEmail == null) {
        break missingId;
      }

      id = R.id.edtRegisterMobilePhone;
      EditText edtRegisterMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterMobilePhone == null) {
        break missingId;
      }

      id = R.id.edtRegisterName;
      EditText edtRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterName == null) {
        break missingId;
      }

      id = R.id.edtRegisterPassword;
      EditText edtRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterPassword == null) {
        break missingId;
      }

      id = R.id.fbButton;
      MaterialButton fbButton = ViewBindings.findChildViewById(rootView, id);
      if (fbButton == null) {
        break missingId;
      }

      id = R.id.gmailButton;
      MaterialButton gmailButton = ViewBindings.findChildViewById(rootView, id);
      if (gmailButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      LoginButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.orText;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds is the constructor called.
      id = R.id.txtRegisterAdvise;
      TextView txtRegisterAdvise = ViewBindings.findChildViewById(rootView, id);
      if (txtRegisterAdvise == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // after all 17 lookups have passed.
      return new ActivityRegisterBinding((RelativeLayout) rootView, FrameLayoutFacebook,
          FrameLayoutGmail, appbar, btnRegister, chkTerms, dddCCP, edtRegisterEmail,
          edtRegisterMobilePhone, edtRegisterName, edtRegisterPassword, fbButton, gmailButton,
          loginButton, orText, signInButton, toolbar, txtRegisterAdvise);
    }
    // id still holds the failed lookup because the break leaves the block before id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, so the package and type prefix come before the
    // id's own name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
