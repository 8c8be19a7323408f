/*
 * Binds the form_edit_address layout, a LinearLayout holding two MaterialButtons and two
 * TextInputEditTexts. The layout IDs negative_button and positive_button map to the fields
 * negativeButton and positiveButton, while txtNumber and txtStreet keep their IDs as names.
 * inflate builds the tree and calls bind. bind checks each child in field order and throws
 * NullPointerException naming the first missing ID.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import net.midemex.R;

public final class FormEditAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final TextInputEditText txtNumber;

  @NonNull
  public final TextInputEditText txtStreet;

  /**
   * Private, so instances only come from bind, after every child has been found.
   */
  private FormEditAddressBinding(@NonNull final LinearLayout rootView,
      @NonNull final MaterialButton negativeButton, @NonNull final MaterialButton positiveButton,
      @NonNull final TextInputEditText txtNumber, @NonNull final TextInputEditText txtStreet) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.txtNumber = txtNumber;
    this.txtStreet = txtStreet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditAddressBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditAddressBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // When parent is null and attachToParent is false, the root is built without parent layout
    // params and returned detached.
    final View root = inflater.inflate(R.layout.form_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditAddressBinding bind(@NonNull final View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Example: if txtNumber is missing, both button lookups succeed, id becomes R.id.txtNumber,
    // the break skips txtStreet, and the message names txtNumber.
    missingId: {
      id = R.id.negative_button;
      final MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      final MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      final TextInputEditText txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtStreet;
      final TextInputEditText txtStreet = ViewBindings.findChildViewById(rootView, id);
      if (txtStreet == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have passed.
      return new FormEditAddressBinding((LinearLayout) rootView, negativeButton, positiveButton,
          txtNumber, txtStreet);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
