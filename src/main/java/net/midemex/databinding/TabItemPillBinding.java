/*
 * Binds the tab_item_pill layout, whose only view is a TextView acting as both root and tab title.
 * bind wraps that view directly instead of searching for children.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.midemex.R;

public final class TabItemPillBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tabTitle;

  private TabItemPillBinding(@NonNull TextView rootView, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemPillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is added to parent by hand only when attachToParent is true, so bind always receives
    // the TextView itself. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.tab_item_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemPillBinding bind(@NonNull View rootView) {
    // bind rejects a null view here, because the cast below would let null through and the binding
    // would store it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a TextView; tabTitle and rootView are then the same object.
    TextView tabTitle = (TextView) rootView;

    return new TabItemPillBinding((TextView) rootView, tabTitle);
  }
}
