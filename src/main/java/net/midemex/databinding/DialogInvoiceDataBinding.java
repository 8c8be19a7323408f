/*
 * Binds the dialog_invoice_data layout: a FrameLayout root with two MaterialButtons, a
 * MaterialCheckBox and two TextInputEditTexts. Both inflate methods lead to bind, which resolves
 * the five children in order and either returns a fully set binding or throws for the first view
 * it cannot find.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

import net.midemex.R;

public final class DialogInvoiceDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialCheckBox chkDontAskAgain;

  @NonNull
  public final TextInputEditText edtDocNumber;

  @NonNull
  public final TextInputEditText edtName;

  /**
   * Only bind calls this, once all five lookups returned views, so the fields are never null.
   */
  private DialogInvoiceDataBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btn,
      @NonNull MaterialButton btnNegative, @NonNull MaterialCheckBox chkDontAskAgain,
      @NonNull TextInputEditText edtDocNumber, @NonNull TextInputEditText edtName) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnNegative = btnNegative;
    this.chkDontAskAgain = chkDontAskAgain;
    this.edtDocNumber = edtDocNumber;
    this.edtName = edtName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvoiceDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root keeps no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvoiceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step: with attachToParent true, addView is called on parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_invoice_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogInvoiceDataBinding.bind(root);
  }

  @NonNull
  public static DialogInvoiceDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // btn and btnNegative share ids with other dialog layouts; the lookups only search this
      // root's descendants.
      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      // The checkbox is as required as the buttons and fields; a layout without it makes bind
      // throw.
      id = R.id.chkDontAskAgain;
      MaterialCheckBox chkDontAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (chkDontAskAgain == null) {
        break missingId;
      }

      id = R.id.edtDocNumber;
      TextInputEditText edtDocNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtDocNumber == null) {
        break missingId;
      }

      id = R.id.edtName;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new DialogInvoiceDataBinding((FrameLayout) rootView, btn, btnNegative,
          chkDontAskAgain, edtDocNumber, edtName);
    }
    // If the buttons and checkbox are found but edtDocNumber is not, id is R.id.edtDocNumber and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
