package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import net.midemex.R;

/**
 * Binding for R.layout.activity_ride_more_options. The root must be a LinearLayout, because bind
 * casts it to that type and also exposes it as the field main.
 */
public final class ActivityRideMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerRideOptions;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityRideMoreOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerRideOptions, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.main = main;
    this.recyclerRideOptions = recyclerRideOptions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends its layout params; the view joins it in
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ride_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideMoreOptionsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The root itself carries the main id, so it is taken directly instead of being looked up.
      LinearLayout main = (LinearLayout) rootView;

      // main is never looked up, so id is first set here. Only recyclerRideOptions or toolbar can
      // be reported missing.
      id = R.id.recyclerRideOptions;
      // Cast to RecyclerView at this assignment. Another view type under this id throws
      // ClassCastException rather than breaking out.
      RecyclerView recyclerRideOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRideOptions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // main and rootView are the same object, passed once as the root and once as the field.
      return new ActivityRideMoreOptionsBinding((LinearLayout) rootView, main, recyclerRideOptions,
          toolbar);
    }
    // E.g. "Missing required view with ID: net.midemex:id/recyclerRideOptions".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
