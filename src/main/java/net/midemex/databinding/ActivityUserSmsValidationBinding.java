/*
 * Inflates or wraps the activity_user_sms_validation layout and holds a typed, non-null reference
 * to each of its named views. Both inflate overloads end in bind. bind looks up each view under
 * the given root in a fixed order and builds the binding only when every lookup succeeds;
 * otherwise it throws, naming the first id it could not find. Once built, the object does not
 * change: its fields are final and set once in the private constructor, so callers reach views
 * through these fields instead of repeating findViewById calls.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.midemex.R;

public final class ActivityUserSmsValidationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputEditText edtCode0;

  @NonNull
  public final TextInputEditText edtCode1;

  @NonNull
  public final TextInputEditText edtCode2;

  @NonNull
  public final TextInputEditText edtCode3;

  @NonNull
  public final TextInputEditText edtCode4;

  @NonNull
  public final TextInputEditText edtCode5;

  @NonNull
  public final TextInputLayout edtCodeLt0;

  @NonNull
  public final TextInputLayout edtCodeLt1;

  @NonNull
  public final TextInputLayout edtCodeLt2;

  @NonNull
  public final TextInputLayout edtCodeLt3;

  @NonNull
  public final TextInputLayout edtCodeLt4;

  @NonNull
  public final TextInputLayout edtCodeLt5;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCodeDidntArrive;

  @NonNull
  public final TextView tvNewCodeIn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityUserSmsValidationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RelativeLayout bottomBar, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull TextInputEditText edtCode0,
      @NonNull TextInputEditText edtCode1, @NonNull TextInputEditText edtCode2,
      @NonNull TextInputEditText edtCode3, @NonNull TextInputEditText edtCode4,
      @NonNull TextInputEditText edtCode5, @NonNull TextInputLayout edtCodeLt0,
      @NonNull TextInputLayout edtCodeLt1, @NonNull TextInputLayout edtCodeLt2,
      @NonNull TextInputLayout edtCodeLt3, @NonNull TextInputLayout edtCodeLt4,
      @NonNull TextInputLayout edtCodeLt5, @NonNull RelativeLayout main,
      @NonNull TextView textView5, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvCodeDidntArrive, @NonNull TextView tvNewCodeIn) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.edtCode0 = edtCode0;
    this.edtCode1 = edtCode1;
    this.edtCode2 = edtCode2;
    this.edtCode3 = edtCode3;
    this.edtCode4 = edtCode4;
    this.edtCode5 = edtCode5;
    this.edtCodeLt0 = edtCodeLt0;
    this.edtCodeLt1 = edtCodeLt1;
    this.edtCodeLt2 = edtCodeLt2;
    this.edtCodeLt3 = edtCodeLt3;
    this.edtCodeLt4 = edtCodeLt4;
    this.edtCodeLt5 = edtCodeLt5;
    this.main = main;
    this.textView5 = textView5;
    this.toolbar = toolbar;
    this.tvCodeDidntArrive = tvCodeDidntArrive;
    this.tvNewCodeIn = tvNewCodeIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSmsValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere. The caller must attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSmsValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. A non-null parent
    // is used only to build the root's layout params. The inflater then returns the layout's own
    // root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_user_sms_validation, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSmsValidationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before every lookup, so after a break it still names the view that came back
    // null. For example, if edtCode3 is absent, the lookups for appbar through edtCode2 succeed
    // and id holds R.id.edtCode3. The remaining lookups are skipped and the exception names that
    // id.
    missingId: {
      id = R.id.appbar;
      // ViewBindings.findChildViewById searches below the root and returns null instead of
      // throwing when nothing matches. That null is what routes each check below to the shared
      // error path.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.edtCode4;
      TextInputEditText edtCode4 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode4 == null) {
        break missingId;
      }

      id = R.id.edtCode5;
      TextInputEditText edtCode5 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode5 == null) {
        break missingId;
      }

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

      id = R.id.edtCodeLt4;
      TextInputLayout edtCodeLt4 = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeLt4 == null) {
        break missingId;
      }

      id = R.id.edtCodeLt5;
      TextInputLayout edtCodeLt5 = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeLt5 == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the root itself, so id is left
      // unchanged. A root of another type fails here with ClassCastException rather than with the
      // missing-view message.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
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

      // Reached only when all twenty lookups returned non-null. The root is cast again here and is
      // the same object as main.
      return new ActivityUserSmsValidationBinding((RelativeLayout) rootView, appbar, bottomBar,
          btnBack, btnNext, edtCode0, edtCode1, edtCode2, edtCode3, edtCode4, edtCode5, edtCodeLt0,
          edtCodeLt1, edtCodeLt2, edtCodeLt3, edtCodeLt4, edtCodeLt5, main, textView5, toolbar,
          tvCodeDidntArrive, tvNewCodeIn);
    }
    // Converts the numeric id to its full resource name, of the form package:id/entry, so the
    // message names the view as written in the layout. The method throws rather than returning a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
