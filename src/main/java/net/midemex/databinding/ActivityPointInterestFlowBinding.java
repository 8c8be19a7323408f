/*
 * Gives typed access to a flow layout whose root is a FrameLayout: inflate builds the tree, and
 * bind finds the app bar, the container and the toolbar in that order before calling the private
 * constructor. If any of them is missing, bind throws a NullPointerException that names the first
 * one it could not find.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.midemex.R;

/**
 * Binding for R.layout.activity_point_interest_flow. flowContainer hosts the flow's fragments, and
 * the root must be a FrameLayout.
 */
public final class ActivityPointInterestFlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * A FrameLayout reached by id, separate from the root even though both have the same type.
   */
  @NonNull
  public final FrameLayout flowContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPointInterestFlowBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout flowContainer,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.flowContainer = flowContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointInterestFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view keeps default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointInterestFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is returned. Attaching needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_point_interest_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointInterestFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the whole subtree below rootView and returns null when nothing
      // has the id.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.flowContainer;
      FrameLayout flowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is checked last, so if appbar and toolbar were both absent the message would name
      // appbar.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ActivityPointInterestFlowBinding((FrameLayout) rootView, appbar, flowContainer,
          toolbar);
    }
    // Only a break reaches this point, with id holding the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
