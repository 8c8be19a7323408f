/*
 * Binds the dialog_redirect_fullscreen layout. The inflate methods create the view tree and hand
 * its root to bind. bind looks up each required child by ID and packs the results into one
 * immutable holder. The fields are set only in the private constructor, so every instance comes
 * from bind. bind throws NullPointerException naming the first ID it cannot find, and it needs the
 * root view to be a FrameLayout.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

public final class DialogRedirectFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView, cast to FrameLayout, so callers can reach the root through a field as
   * well as through getRoot.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView subtitleCountdown;

  @NonNull
  public final TextView title;

  private DialogRedirectFullscreenBinding(@NonNull final FrameLayout rootView,
      @NonNull final LinearLayout content, @NonNull final ImageView icon,
      @NonNull final FrameLayout root, @NonNull final TextView subtitleCountdown,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.root = root;
    this.subtitleCountdown = subtitleCountdown;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedirectFullscreenBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedirectFullscreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the parent still supplies layout params, and attaching is left to
    // the next step. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    final View root = inflater.inflate(R.layout.dialog_redirect_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedirectFullscreenBinding bind(@NonNull final View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it holds the ID that was not found. For
    // example, with content present and icon absent, the message names icon.
    missingId: {
      id = R.id.content;
      final LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This step does no lookup, so a root that is not a FrameLayout throws ClassCastException
      // before the remaining children are checked.
      final FrameLayout root = (FrameLayout) rootView;

      id = R.id.subtitleCountdown;
      final TextView subtitleCountdown = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCountdown == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogRedirectFullscreenBinding((FrameLayout) rootView, content, icon, root,
          subtitleCountdown, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
