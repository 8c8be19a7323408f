/*
 * Binds the preference_activity layout, whose root is a CoordinatorLayout, to typed fields for its
 * app bar, toolbar, content frame, list, progress indicator, status text and done button. inflate
 * creates the tree and hands it to bind. bind can also be called on a tree that is already on
 * screen, as long as it matches this layout. Every field is resolved once in bind and never
 * reassigned, so callers read the fields directly.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import net.midemex.R;

public final class PreferenceActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView listRecyclerview;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final MaterialToolbar toolbar;

  private PreferenceActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton btnDone, @NonNull FrameLayout content,
      @NonNull RecyclerView listRecyclerview, @NonNull CoordinatorLayout main,
      @NonNull CircularProgressIndicator progressBar, @NonNull TextView textStatus,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnDone = btnDone;
    this.content = content;
    this.listRecyclerview = listRecyclerview;
    this.main = main;
    this.progressBar = progressBar;
    this.textStatus = textStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives root, not parent. If attachToParent is
    // true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.preference_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceActivityBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in field order, and the first one not found ends the block. For example,
    // if btnDone and toolbar are both absent, the exception names btnDone because its check runs
    // first.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list_recyclerview;
      RecyclerView listRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerview == null) {
        break missingId;
      }

      // main is the root itself rather than the result of a child lookup, so it needs no null
      // check and is the same object as rootView. The cast throws ClassCastException if the root
      // is another view type.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PreferenceActivityBinding((CoordinatorLayout) rootView, appbar, btnDone, content,
          listRecyclerview, main, progressBar, textStatus, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
