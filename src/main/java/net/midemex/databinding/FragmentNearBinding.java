package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

/**
 * Binding for R.layout.fragment_near, shared by the near, favourites and historic address lists.
 * The root is handed to Utils, which switches progressBar, listLayout and textStatus by id.
 */
public final class FragmentNearBinding implements ViewBinding {
  /**
   * Unlike the activity bindings, the root here is a FrameLayout, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView listNear;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textStatus;

  private FragmentNearBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout listLayout,
      @NonNull RecyclerView listNear, @NonNull ProgressBar progressBar,
      @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.listNear = listNear;
    this.progressBar = progressBar;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends its layout params; the view joins it in
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_near, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and the first one that comes back null decides the id in the
    // message.
    int id;
    missingId: {
      // list_layout, progress_bar and textStatus are also the ids bound in ActivitySearchBinding,
      // so a root of either layout carries all three.
      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // NearFragment also finds this list by R.id.list_near from the root.
      id = R.id.list_near;
      RecyclerView listNear = ViewBindings.findChildViewById(rootView, id);
      if (listNear == null) {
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

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentNearBinding((FrameLayout) rootView, listLayout, listNear, progressBar,
          textStatus);
    }
    // Turns the numeric id into its resource name, so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing list reads "Missing required view with ID: net.midemex:id/list_near".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
