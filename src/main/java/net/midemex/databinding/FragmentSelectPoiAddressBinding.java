/*
 * Gives typed access to the views of the fragment_select_poi_address layout: a RelativeLayout root
 * holding a ComponentListFooter from the app's components package, two LinearLayouts, a
 * RecyclerView, a ProgressBar and a TextView. Each inflate overload inflates the layout and then
 * calls bind, which locates all six children by id and returns a binding only if every one exists.
 * When one is missing, bind stops at that id and throws a NullPointerException whose message names
 * it.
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

import net.midemex.R;
import net.midemex.components.ComponentListFooter;

public final class FragmentSelectPoiAddressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComponentListFooter listFooter;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView listRecyclerview;

  @NonNull
  public final LinearLayout lt0;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textStatus;

  private FragmentSelectPoiAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull ComponentListFooter listFooter, @NonNull LinearLayout listLayout,
      @NonNull RecyclerView listRecyclerview, @NonNull LinearLayout lt0,
      @NonNull ProgressBar progressBar, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.listFooter = listFooter;
    this.listLayout = listLayout;
    this.listRecyclerview = listRecyclerview;
    this.lt0 = lt0;
    this.progressBar = progressBar;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPoiAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent and no parent layout params. Attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPoiAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater here. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_select_poi_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPoiAddressBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.listFooter;
      // The custom ComponentListFooter is found the same way as framework views. findChildViewById
      // casts the result to the declared type, so a view of another class under this id throws
      // ClassCastException.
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

      id = R.id.lt0;
      // The lookup uses R.id.lt0 exactly as named.
      LinearLayout lt0 = ViewBindings.findChildViewById(rootView, id);
      if (lt0 == null) {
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

      // All six locals were checked for null above, so the constructor receives only non-null
      // views. The cast fails if the root is not a RelativeLayout.
      return new FragmentSelectPoiAddressBinding((RelativeLayout) rootView, listFooter, listLayout,
          listRecyclerview, lt0, progressBar, textStatus);
    }
    // Maps the int id of the first missing view to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
