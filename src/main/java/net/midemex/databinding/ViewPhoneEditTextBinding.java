/*
 * Binds the view_phone_edit_text layout, whose views are inflated straight into a parent supplied
 * by the caller; that parent then serves as the binding's root. The only inflate variant requires
 * that parent. bind then finds the country code picker, the phone input layout and its edit text
 * beneath it.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import net.midemex.R;

public final class ViewPhoneEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CountryCodePicker dddCCP;

  @NonNull
  public final TextInputEditText edtPhone;

  @NonNull
  public final TextInputLayout tilPhone;

  private ViewPhoneEditTextBinding(@NonNull View rootView, @NonNull CountryCodePicker dddCCP,
      @NonNull TextInputEditText edtPhone, @NonNull TextInputLayout tilPhone) {
    this.rootView = rootView;
    this.dddCCP = dddCCP;
    this.edtPhone = edtPhone;
    this.tilPhone = tilPhone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is attached to it during inflation and becomes the
    // root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent at once. That is why its
    // return value is ignored and parent is passed to bind.
    inflater.inflate(R.layout.view_phone_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPhoneEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dddCCP;
      CountryCodePicker dddCCP = ViewBindings.findChildViewById(rootView, id);
      if (dddCCP == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      TextInputEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      // There is no cast here: rootView is kept as a plain View, so any parent type is accepted.
      return new ViewPhoneEditTextBinding(rootView, dddCCP, edtPhone, tilPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
