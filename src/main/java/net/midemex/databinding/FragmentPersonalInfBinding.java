/*
 * Gives typed access to the views of the fragment_personal_inf layout. Its CoordinatorLayout root
 * holds a TextView, two Buttons, a CountryCodePicker from the hbb20 library, two Material text
 * inputs and a CircularImageView. inflate builds the view tree and delegates to bind. bind
 * resolves all seven children by id and stores them in final fields that are not reassigned. If
 * any child is absent, the whole bind fails, so a layout edit that drops or renames one of these
 * ids shows up at the first inflate rather than as a null field later.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.pkmmte.view.CircularImageView;

import net.midemex.R;

public final class FragmentPersonalInfBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView anonimousText;

  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final CountryCodePicker dddCCP;

  @NonNull
  public final TextInputEditText formCellphoneNumber;

  @NonNull
  public final TextInputEditText formName;

  @NonNull
  public final CircularImageView profileImage;

  private FragmentPersonalInfBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView anonimousText, @NonNull Button btnDeleteAccount, @NonNull Button btnUpdate,
      @NonNull CountryCodePicker dddCCP, @NonNull TextInputEditText formCellphoneNumber,
      @NonNull TextInputEditText formName, @NonNull CircularImageView profileImage) {
    this.rootView = rootView;
    this.anonimousText = anonimousText;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnUpdate = btnUpdate;
    this.dddCCP = dddCCP;
    this.formCellphoneNumber = formCellphoneNumber;
    this.formName = formName;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params. The caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. The real attach happens in the next step,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_inf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in field order, and the first miss ends the search. For example, if both
      // btnUpdate and form_name are absent, the exception names btnUpdate because it is checked
      // earlier.
      id = R.id.anonimousText;
      TextView anonimousText = ViewBindings.findChildViewById(rootView, id);
      if (anonimousText == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.dddCCP;
      CountryCodePicker dddCCP = ViewBindings.findChildViewById(rootView, id);
      if (dddCCP == null) {
        break missingId;
      }

      // The layout id keeps its underscores while the field is camel case. The lookup uses
      // R.id.form_cellphone_number, not the field name.
      id = R.id.form_cellphone_number;
      TextInputEditText formCellphoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (formCellphoneNumber == null) {
        break missingId;
      }

      id = R.id.form_name;
      TextInputEditText formName = ViewBindings.findChildViewById(rootView, id);
      if (formName == null) {
        break missingId;
      }

      id = R.id.profileImage;
      CircularImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, even when all
      // seven children were found.
      return new FragmentPersonalInfBinding((CoordinatorLayout) rootView, anonimousText,
          btnDeleteAccount, btnUpdate, dddCCP, formCellphoneNumber, formName, profileImage);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
