/*
 * Gives typed access to the three text views of the search_authorized_item layout, whose root is a
 * LinearLayout. inflate creates the view tree and passes it to bind. bind locates textCampoUnico,
 * textEmail and textNomeSolicitante, and it builds no binding unless all three exist.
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

import net.midemex.R;

public final class SearchAuthorizedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCampoUnico;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textNomeSolicitante;

  private SearchAuthorizedItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textCampoUnico, @NonNull TextView textEmail,
      @NonNull TextView textNomeSolicitante) {
    this.rootView = rootView;
    this.textCampoUnico = textCampoUnico;
    this.textEmail = textEmail;
    this.textNomeSolicitante = textNomeSolicitante;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAuthorizedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAuthorizedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and attached afterwards, so the root passed to bind is the
    // item layout itself. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.search_authorized_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAuthorizedItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id identifies exactly the view that
    // was missing. For example, a layout without textEmail produces a message ending in textEmail.
    missingId: {
      id = R.id.textCampoUnico;
      TextView textCampoUnico = ViewBindings.findChildViewById(rootView, id);
      if (textCampoUnico == null) {
        break missingId;
      }

      id = R.id.textEmail;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textNomeSolicitante;
      TextView textNomeSolicitante = ViewBindings.findChildViewById(rootView, id);
      if (textNomeSolicitante == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise the cast throws ClassCastException even though
      // every child was found.
      return new SearchAuthorizedItemBinding((LinearLayout) rootView, textCampoUnico, textEmail,
          textNomeSolicitante);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
