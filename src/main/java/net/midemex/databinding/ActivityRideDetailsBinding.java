/*
 * Wraps an inflated detail layout in typed references for tabs, a toolbar and a ViewPager2:
 * inflate creates the tree, and bind checks the three children in order before calling the private
 * constructor. If a child is absent, bind throws a NullPointerException that names the first
 * missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import net.midemex.R;

/**
 * Typed view references for R.layout.activity_ride_details: toolbar, tabs and the ViewPager2 under
 * them.
 */
public final class ActivityRideDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The layout must declare ViewPager2 under this id. A different pager class would throw
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityRideDetailsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is built with no parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. A null parent with
    // attachToParent set fails at addView.
    View root = inflater.inflate(R.layout.activity_ride_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideDetailsBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which the exception below names.
    int id;
    missingId: {
      id = R.id.tabs;
      // The search covers rootView's descendants and returns null on a miss.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // tabs is checked before toolbar, so if both were missing the message would name tabs.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ActivityRideDetailsBinding((LinearLayout) rootView, tabs, toolbar, viewPager2);
    }
    // The numeric id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
