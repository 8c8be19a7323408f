/*
 * Binds the fragment_authorization_item layout: a MaterialCardView root with an ImageButton,
 * buttonSelect, and four TextViews, textClient, textCnpj, textConta and textPerfil. inflate
 * inflates the layout, attaches it if asked, and passes the root to bind. bind finds the five
 * children in that order and hands them, with the cast root, to the private constructor. A missing
 * child yields a NullPointerException carrying its resource name.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.midemex.R;

public final class FragmentAuthorizationItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the card itself is not exposed as a public field.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton buttonSelect;

  @NonNull
  public final TextView textClient;

  @NonNull
  public final TextView textCnpj;

  @NonNull
  public final TextView textConta;

  @NonNull
  public final TextView textPerfil;

  private FragmentAuthorizationItemBinding(@NonNull final MaterialCardView rootView,
      @NonNull final ImageButton buttonSelect, @NonNull final TextView textClient,
      @NonNull final TextView textCnpj, @NonNull final TextView textConta,
      @NonNull final TextView textPerfil) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.textClient = textClient;
    this.textCnpj = textCnpj;
    this.textConta = textConta;
    this.textPerfil = textPerfil;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizationItemBinding inflate(@NonNull final LayoutInflater inflater) {
    // Produces a detached root with no parent layout params. Use the three-argument overload to
    // get params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With a non-null parent, the inflater gives the root layout params from that parent.
    // attachToRoot false keeps it detached until the optional addView below.
    final View root = inflater.inflate(R.layout.fragment_authorization_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationItemBinding bind(@NonNull final View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Each check breaks on the first null, so id names the child that failed and later children
    // are not searched.
    missingId: {
      id = R.id.buttonSelect;
      final ImageButton buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.textClient;
      final TextView textClient = ViewBindings.findChildViewById(rootView, id);
      if (textClient == null) {
        break missingId;
      }

      id = R.id.textCnpj;
      final TextView textCnpj = ViewBindings.findChildViewById(rootView, id);
      if (textCnpj == null) {
        break missingId;
      }

      id = R.id.textConta;
      final TextView textConta = ViewBindings.findChildViewById(rootView, id);
      if (textConta == null) {
        break missingId;
      }

      id = R.id.textPerfil;
      final TextView textPerfil = ViewBindings.findChildViewById(rootView, id);
      if (textPerfil == null) {
        break missingId;
      }

      // The cast expects the layout root to be a MaterialCardView; anything else throws
      // ClassCastException.
      return new FragmentAuthorizationItemBinding((MaterialCardView) rootView, buttonSelect,
          textClient, textCnpj, textConta, textPerfil);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
