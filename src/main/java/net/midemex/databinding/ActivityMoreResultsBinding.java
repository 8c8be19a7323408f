/*
 * Turns an inflated results layout into typed references for tabs, a toolbar and a pager: inflate
 * builds the tree, and bind checks each child in a fixed order before calling the private
 * constructor. A missing child stops bind with a NullPointerException that names the first absent
 * id.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import net.midemex.R;

/**
 * Typed view references for R.layout.activity_more_results: toolbar, tabs and the (first
 * generation) ViewPager under them.
 */
public final class ActivityMoreResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMoreResultsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's root, not parent. Attaching needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_more_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreResultsBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which the exception below names.
    int id;
    missingId: {
      id = R.id.tabs;
      // The search covers rootView's descendants only, and a miss returns null.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // tabs is checked before toolbar, so if both were absent, the message would name tabs.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The layout must declare this exact ViewPager class, because the generic result is cast at
      // this assignment and any other pager class throws ClassCastException.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ActivityMoreResultsBinding((LinearLayout) rootView, tabs, toolbar, viewPager);
    }
    // Builds the message from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
