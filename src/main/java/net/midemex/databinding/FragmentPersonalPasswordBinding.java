/*
 * Gives typed access to the views of the fragment_personal_password layout: a ConstraintLayout
 * root holding a Button, three TextInputEditText fields, a ScrollView and a TextView. Either
 * inflate overload inflates the layout and funnels into bind, which is the only path that
 * constructs this class because the constructor is private. bind fetches the six children by id
 * one after another and throws as soon as one is absent. The message carries the missing id's
 * resource name, so a mismatch between this class and the layout fails immediately on creation.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import net.midemex.R;

public final class FragmentPersonalPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final TextInputEditText formNewPassword;

  @NonNull
  public final TextInputEditText formPassword;

  @NonNull
  public final TextInputEditText formRepeatPassword;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textPassword;

  private FragmentPersonalPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpdate, @NonNull TextInputEditText formNewPassword,
      @NonNull TextInputEditText formPassword, @NonNull TextInputEditText formRepeatPassword,
      @NonNull ScrollView scrollView, @NonNull TextView textPassword) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.formNewPassword = formNewPassword;
    this.formPassword = formPassword;
    this.formRepeatPassword = formRepeatPassword;
    this.scrollView = scrollView;
    this.textPassword = textPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. The returned root is detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding manually afterwards keeps the parent's layout params while
    // leaving attachment under this method's control. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_personal_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only inside rootView's children, so an id set on the root view
      // itself would not be found here.
      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.form_new_password;
      TextInputEditText formNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (formNewPassword == null) {
        break missingId;
      }

      id = R.id.form_password;
      TextInputEditText formPassword = ViewBindings.findChildViewById(rootView, id);
      if (formPassword == null) {
        break missingId;
      }

      id = R.id.form_repeat_password;
      TextInputEditText formRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (formRepeatPassword == null) {
        break missingId;
      }

      // The ScrollView is fetched like the other fields. Any views nested inside it are found by
      // the same child search.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_password;
      TextView textPassword = ViewBindings.findChildViewById(rootView, id);
      if (textPassword == null) {
        break missingId;
      }

      // Every local passed here has been null-checked above, so the binding is created fully
      // populated or not at all.
      return new FragmentPersonalPasswordBinding((ConstraintLayout) rootView, btnUpdate,
          formNewPassword, formPassword, formRepeatPassword, scrollView, textPassword);
    }
    // Resolves the failing int id to a readable name such as package:id/form_password for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
