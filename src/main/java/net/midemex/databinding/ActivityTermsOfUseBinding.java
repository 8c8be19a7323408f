/*
 * Gives the terms screen's accept button, toolbar and terms text as typed fields, created either
 * by inflating R.layout.activity_terms_of_use or from an existing view passed to bind. Every path
 * ends in bind. bind looks the children up in the order btnAccept, toolbar, txtTerms and stops at
 * the first absent one with a NullPointerException.
 */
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

import net.midemex.R;

/**
 * Binding for R.layout.activity_terms_of_use. All three child views are required, and the root
 * must be a LinearLayout.
 */
public final class ActivityTermsOfUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtTerms;

  private ActivityTermsOfUseBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
      @NonNull MaterialToolbar toolbar, @NonNull TextView txtTerms) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.toolbar = toolbar;
    this.txtTerms = txtTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without LayoutParams from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added below, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_terms_of_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsOfUseBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup returns null, the labelled block is left with
    // that id still set for the message below.
    int id;
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      TextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      // All three views were found; the LinearLayout cast on the root is tried only at this point.
      return new ActivityTermsOfUseBinding((LinearLayout) rootView, btnAccept, toolbar, txtTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
