/*
 * Wraps the splash layout's FrameLayout root and its one required card, either by inflating
 * R.layout.activity_splash or by binding an existing view. bind returns the binding only if the
 * card is found beneath the root; otherwise it throws a NullPointerException naming that id.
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

import com.google.android.material.card.MaterialCardView;

import net.midemex.R;

/**
 * Binding for R.layout.activity_splash. It has a single required child, cardLoading, and the root
 * must be a FrameLayout.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardLoading;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardLoading) {
    this.rootView = rootView;
    this.cardLoading = cardLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here; when attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardLoading;
      MaterialCardView cardLoading = ViewBindings.findChildViewById(rootView, id);
      if (cardLoading == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup, so a wrong root type shows up as
      // ClassCastException only when the card exists.
      return new ActivitySplashBinding((FrameLayout) rootView, cardLoading);
    }
    // Converts the int id into its resource name, one ending in id/cardLoading, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
