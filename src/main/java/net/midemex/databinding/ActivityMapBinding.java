/*
 * Wraps an inflated map layout in typed references: inflate creates the tree and bind checks the
 * two required children in order before calling the private constructor. If either child is
 * missing, bind throws a NullPointerException that names its resource.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import net.midemex.R;

/**
 * Typed view references for R.layout.activity_map; the map fragment is looked up through the
 * fragment manager.
 */
public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCoordinates;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull TextView textCoordinates,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.textCoordinates = textCoordinates;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Called with no parent, so the tree is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back. A null parent with attachToParent set
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which the exception below names.
    int id;
    missingId: {
      id = R.id.textCoordinates;
      // findChildViewById looks only below rootView and yields null when no view has the id.
      TextView textCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (textCoordinates == null) {
        break missingId;
      }

      // textCoordinates is checked first, so if both views were missing the message would name
      // textCoordinates.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityMapBinding((LinearLayout) rootView, textCoordinates, toolbar);
    }
    // The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
