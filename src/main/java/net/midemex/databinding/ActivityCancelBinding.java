/*
 * Holds typed references to the cancellation screen's views: toolbar, reasons list, confirm
 * button, progress bar, list container and status text. inflate always hands the inflated root to
 * bind. bind resolves every id before it builds the instance, so a constructed binding never
 * carries a null field. A missing view ends in a NullPointerException naming its resource, and a
 * root that is not a LinearLayout ends in a ClassCastException.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import net.midemex.R;

/**
 * Typed view references for R.layout.activity_cancel: the cancellation reasons and the confirm
 * button.
 */
public final class ActivityCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmCancel;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ListView listReasons;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityCancelBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirmCancel,
      @NonNull LinearLayout listLayout, @NonNull ListView listReasons,
      @NonNull ProgressBar progressBar, @NonNull TextView textStatus,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnConfirmCancel = btnConfirmCancel;
    this.listLayout = listLayout;
    this.listReasons = listReasons;
    this.progressBar = progressBar;
    this.textStatus = textStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so there is no container to resolve the root's layout_*
    // attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root; attaching is done by hand below, where a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which the exception below names.
    int id;
    missingId: {
      id = R.id.btnConfirmCancel;
      Button btnConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCancel == null) {
        break missingId;
      }

      // The ids list_layout and progress_bar are snake_case while the fields are camelCase, so
      // field names do not match the XML ids one to one.
      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.listReasons;
      ListView listReasons = ViewBindings.findChildViewById(rootView, id);
      if (listReasons == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCancelBinding((LinearLayout) rootView, btnConfirmCancel, listLayout,
          listReasons, progressBar, textStatus, toolbar);
    }
    // getResourceName turns the numeric id back into a "package:type/name" string for the message;
    // if the id is unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
