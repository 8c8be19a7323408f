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
import com.hbb20.CountryCodePicker;

import net.midemex.R;

/**
 * Binding for R.layout.activity_forgot_with_phone. dddCCP is the library CountryCodePicker, which
 * the activity links to edtPhone, so the layout must declare exactly these types.
 */
public final class ActivityForgotWithPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  /**
   * Must be the library's CountryCodePicker in the layout. Another view class with this id fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final CountryCodePicker dddCCP;

  @NonNull
  public final TextInputEditText edtPhone;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvLoginTitle;

  private ActivityForgotWithPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContinue, @NonNull CountryCodePicker dddCCP,
      @NonNull TextInputEditText edtPhone, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dddCCP = dddCCP;
    this.edtPhone = edtPhone;
    this.toolbar = toolbar;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotWithPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams built from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotWithPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the layout root, not parent. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_forgot_with_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotWithPhoneBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups stop at the first null, so later missing views go unreported until this one
      // exists.
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dddCCP;
      // The variable type decides the cast. A missing picker breaks out, a picker of the wrong
      // class throws instead.
      CountryCodePicker dddCCP = ViewBindings.findChildViewById(rootView, id);
      if (dddCCP == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      TextInputEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLoginTitle;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise ClassCastException after all five lookups
      // succeeded.
      return new ActivityForgotWithPhoneBinding((LinearLayout) rootView, btnContinue, dddCCP,
          edtPhone, toolbar, tvLoginTitle);
    }
    // Turns the numeric id into its resource name, so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException naming the resource, not a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
