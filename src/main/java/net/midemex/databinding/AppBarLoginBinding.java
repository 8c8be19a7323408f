/*
 * Inflates or wraps the app_bar_login layout, exposing its RelativeLayout root and the single
 * toolbarLogin toolbar. bind finds the toolbar by id and either returns the binding or throws,
 * naming the missing id.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import net.midemex.R;

public final class AppBarLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialToolbar toolbarLogin;

  private AppBarLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialToolbar toolbarLogin) {
    this.rootView = rootView;
    this.toolbarLogin = toolbarLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is returned. The root
    // is added to parent afterwards only when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.app_bar_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, any break leaves id at R.id.toolbarLogin.
    missingId: {
      id = R.id.toolbarLogin;
      MaterialToolbar toolbarLogin = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new AppBarLoginBinding((RelativeLayout) rootView, toolbarLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
