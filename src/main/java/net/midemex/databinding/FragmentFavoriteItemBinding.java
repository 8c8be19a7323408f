/*
 * Binds the fragment_favorite_item layout: a MaterialCardView root with two FloatingActionButtons,
 * btnEditFav and btnRemoveFav, and two TextViews. The TextViews come from the layout IDs
 * list_description and list_title but are stored as listDescription and listTitle. inflate
 * inflates the root and attaches it if asked, then bind finds each child in order. bind either
 * builds the holder or throws NullPointerException with the missing resource name.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.midemex.R;

public final class FragmentFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FloatingActionButton btnEditFav;

  @NonNull
  public final FloatingActionButton btnRemoveFav;

  @NonNull
  public final TextView listDescription;

  @NonNull
  public final TextView listTitle;

  /**
   * Private, so the only route to an instance is bind, after all four children are confirmed
   * non-null.
   */
  private FragmentFavoriteItemBinding(@NonNull final MaterialCardView rootView,
      @NonNull final FloatingActionButton btnEditFav,
      @NonNull final FloatingActionButton btnRemoveFav, @NonNull final TextView listDescription,
      @NonNull final TextView listTitle) {
    this.rootView = rootView;
    this.btnEditFav = btnEditFav;
    this.btnRemoveFav = btnRemoveFav;
    this.listDescription = listDescription;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params while
    // keeping it detached. addView below then attaches it when asked, which throws
    // NullPointerException if parent is null.
    final View root = inflater.inflate(R.layout.fragment_favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteItemBinding bind(@NonNull final View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is set again before each lookup. If only list_title is missing, the other three lookups
    // succeed and the message names list_title.
    missingId: {
      id = R.id.btnEditFav;
      final FloatingActionButton btnEditFav = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFav == null) {
        break missingId;
      }

      id = R.id.btnRemoveFav;
      final FloatingActionButton btnRemoveFav = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveFav == null) {
        break missingId;
      }

      id = R.id.list_description;
      final TextView listDescription = ViewBindings.findChildViewById(rootView, id);
      if (listDescription == null) {
        break missingId;
      }

      id = R.id.list_title;
      final TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      return new FragmentFavoriteItemBinding((MaterialCardView) rootView, btnEditFav, btnRemoveFav,
          listDescription, listTitle);
    }
    // getResourceName gives the full resource name instead of the integer ID, for example one
    // ending in id/list_title.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
