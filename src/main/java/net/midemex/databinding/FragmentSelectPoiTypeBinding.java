/*
 * Gives typed access to the views of the fragment_select_poi_type layout. Its RelativeLayout root
 * holds a ComponentListFooter, two LinearLayouts, a RecyclerView, a ProgressBar and a TextView,
 * each kept in a final field. Calls flow from either inflate overload into bind, the only place
 * the private constructor is used. bind checks the six children one at a time in a fixed order and
 * throws on the first absent one. A returned binding therefore always has every field populated.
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

public final class FragmentSelectPoiTypeBinding implements ViewBinding {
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

  private FragmentSelectPoiTypeBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentSelectPoiTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPoiTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps parent-based layout params in both
    // cases. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_select_poi_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPoiTypeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups are ordered, so with both list_layout and progress_bar absent, the error names
      // list_layout, which comes first.
      id = R.id.listFooter;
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
      // The field name drops the underscore of list_recyclerview, but the lookup still uses the
      // underscored resource id.
      RecyclerView listRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerview == null) {
        break missingId;
      }

      id = R.id.lt0;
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

      // Only runs after all six lookups succeed. A root of another type than RelativeLayout still
      // throws a ClassCastException at the cast.
      return new FragmentSelectPoiTypeBinding((RelativeLayout) rootView, listFooter, listLayout,
          listRecyclerview, lt0, progressBar, textStatus);
    }
    // getResourceName yields a package:id/entry style name. It throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
