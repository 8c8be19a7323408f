/*
 * Binds the activity_recycleview layout. Both inflate overloads build the tree and pass it to
 * bind, which finds seven views by id under a RelativeLayout root and builds the instance only
 * when all are found. The root is also exposed as the field main, so main and getRoot return the
 * same object. A failed lookup throws a NullPointerException naming the first absent id.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.midemex.R;
import net.midemex.components.ComponentListFooter;

public final class ActivityRecycleviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ComponentListFooter listFooter;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView listRecyclerview;

  /**
   * Same object as rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * bind passes the same reference for rootView and main.
   */
  private ActivityRecycleviewBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ComponentListFooter listFooter, @NonNull LinearLayout listLayout,
      @NonNull RecyclerView listRecyclerview, @NonNull RelativeLayout main,
      @NonNull ProgressBar progressBar, @NonNull TextView textStatus,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.listFooter = listFooter;
    this.listLayout = listLayout;
    this.listRecyclerview = listRecyclerview;
    this.main = main;
    this.progressBar = progressBar;
    this.textStatus = textStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern: the parent supplies only layout params, and attaching is a separate
    // step that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecycleviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Same labeled-block scheme: break skips the return and leaves id holding the lookup that
    // failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.listFooter;
      ComponentListFooter listFooter = ViewBindings.findChildViewById(rootView, id);
      if (listFooter == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.list_recyclerview;
      RecyclerView listRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerview == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById searches only below the root and would never find
      // the root's own id. The root is cast instead, which throws ClassCastException if it is not
      // a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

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

      // rootView is cast a second time; both casts yield the same object.
      return new ActivityRecycleviewBinding((RelativeLayout) rootView, appbar, listFooter,
          listLayout, listRecyclerview, main, progressBar, textStatus, toolbar);
    }
    // Converts the last attempted id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
