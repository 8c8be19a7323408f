/*
 * Keeps typed references to the views of the fragment_type_driver_code layout, including a
 * MaterialButton, a TextInputEditText with a TextInputLayout, and an ImageView. Both inflate
 * overloads build the view tree from that layout and pass its root to bind, and bind can also be
 * called on a tree inflated elsewhere. bind finds each required child by id and hands them all to
 * the private constructor, or throws if any is missing. Every field is final, so a binding stays
 * tied to one view tree.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.midemex.R;

@SuppressWarnings("ALL")
public final class FragmentTypeDriverCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final TextInputEditText edtCode;

  @NonNull
  public final ImageView lblClose;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private FragmentTypeDriverCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull TextInputEditText edtCode,
      @NonNull ImageView lblClose, @NonNull LinearLayout linearLayout2, @NonNull TextView textView,
      @NonNull TextView textView4, @NonNull TextInputLayout tilCode, @NonNull View view) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.edtCode = edtCode;
    this.lblClose = lblClose;
    this.linearLayout2 = linearLayout2;
    this.textView = textView;
    this.textView4 = textView4;
    this.tilCode = tilCode;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypeDriverCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypeDriverCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. parent only supplies layout params, and the root
    // is added by hand afterwards, so attachToParent set to true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_type_driver_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypeDriverCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching below rootView. A break therefore leaves id naming
    // the first view not found and skips every later lookup.
    missingId: {
      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edtCode;
      TextInputEditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.lblClose;
      ImageView lblClose = ViewBindings.findChildViewById(rootView, id);
      if (lblClose == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentTypeDriverCodeBinding((ConstraintLayout) rootView, btnConfirm, edtCode,
          lblClose, linearLayout2, textView, textView4, tilCode, view);
    }
    // Turns the integer id into its resource name, so a missing edtCode yields a message ending in
    // net.midemex:id/edtCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
