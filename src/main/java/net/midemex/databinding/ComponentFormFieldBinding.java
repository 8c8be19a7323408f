/*
 * Binds the component_form_field layout: a FrameLayout root holding a TextInputEditText, a
 * TextInputLayout and a TextView. Both inflate methods finish in bind, which looks up the three
 * ids in order and either returns a binding with all of them set or throws for the first one
 * missing.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.midemex.R;

public final class ComponentFormFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText fieldForm;

  @NonNull
  public final TextInputLayout fieldFormLt;

  @NonNull
  public final TextView fieldSelectIcon;

  /**
   * Only bind calls this, so the fields are non-null whenever an instance exists.
   */
  private ComponentFormFieldBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText fieldForm, @NonNull TextInputLayout fieldFormLt,
      @NonNull TextView fieldSelectIcon) {
    this.rootView = rootView;
    this.fieldForm = fieldForm;
    this.fieldFormLt = fieldFormLt;
    this.fieldSelectIcon = fieldSelectIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFormFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFormFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; the root is added to it below when
    // attachToParent is true, which makes a non-null parent a precondition.
    View root = inflater.inflate(R.layout.component_form_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ComponentFormFieldBinding.bind(root);
  }

  @NonNull
  public static ComponentFormFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.field_form;
      TextInputEditText fieldForm = ViewBindings.findChildViewById(rootView, id);
      if (fieldForm == null) {
        break missingId;
      }

      // field_form_lt is looked up from the root on its own, not from fieldForm, so both must
      // exist as descendants of the root.
      id = R.id.field_form_lt;
      TextInputLayout fieldFormLt = ViewBindings.findChildViewById(rootView, id);
      if (fieldFormLt == null) {
        break missingId;
      }

      id = R.id.field_select_icon;
      TextView fieldSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (fieldSelectIcon == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout or this cast throws ClassCastException.
      return new ComponentFormFieldBinding((FrameLayout) rootView, fieldForm, fieldFormLt,
          fieldSelectIcon);
    }
    // With field_form found and field_form_lt missing, id is R.id.field_form_lt and the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
