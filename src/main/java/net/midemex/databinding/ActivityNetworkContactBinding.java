/*
 * Gives typed access to a contact-detail layout: inflate creates the tree, and bind resolves nine
 * required children in a fixed order, from list_layout through toolbar, before calling the private
 * constructor. The lookup order decides which id is reported when more than one view is missing.
 * Any absence ends bind with a NullPointerException that names the first missing id.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import net.midemex.R;

/**
 * Typed view references for R.layout.activity_network_contact: the contact card of one accredited
 * company.
 */
public final class ActivityNetworkContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is listLayout, but the layout id is list_layout; bind maps one to the other.
   */
  @NonNull
  public final LinearLayout listLayout;

  /**
   * The field is progressBar, but the layout id is progress_bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textCoverage;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityNetworkContactBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView textAddress, @NonNull TextView textCoverage, @NonNull TextView textEmail,
      @NonNull TextView textName, @NonNull TextView textPhone, @NonNull TextView textStatus,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.progressBar = progressBar;
    this.textAddress = textAddress;
    this.textCoverage = textCoverage;
    this.textEmail = textEmail;
    this.textName = textName;
    this.textPhone = textPhone;
    this.textStatus = textStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_network_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkContactBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which the exception below names.
    int id;
    missingId: {
      // The lookup uses the snake-case id, so renaming the id in the layout requires changing it
      // here as well.
      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // findChildViewById searches the root's descendants only and returns null on no match.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textAddress;
      // Each lookup stores its id before searching, so if textEmail and toolbar were both absent,
      // the message would name textEmail, which is checked first.
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textCoverage;
      TextView textCoverage = ViewBindings.findChildViewById(rootView, id);
      if (textCoverage == null) {
        break missingId;
      }

      id = R.id.textEmail;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPhone;
      // The TextView lookups share one type, so if two of their ids were swapped in the layout,
      // bind would still succeed.
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is the last check, so when it is the only view missing, every earlier lookup has
      // already run.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ActivityNetworkContactBinding((LinearLayout) rootView, listLayout, progressBar,
          textAddress, textCoverage, textEmail, textName, textPhone, textStatus, toolbar);
    }
    // The failure message uses the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
