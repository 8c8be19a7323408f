/*
 * Gives typed access to the drawer header's seven required children over a LinearLayout root: two
 * LinearLayout blocks, four text views and one image view. Instances come only from bind, either
 * directly for an existing header view or through the inflate overloads after
 * R.layout.nav_header_main is inflated. bind checks the ids in field order and throws a
 * NullPointerException naming the first absent one, so no field of a built instance is null.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

/**
 * Binding for R.layout.nav_header_main, the drawer header: the profile block (photo, name, phone)
 * and the authorization block (company, position).
 */
public final class NavHeaderMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blocAuth;

  @NonNull
  public final LinearLayout blocInfoPerfil;

  @NonNull
  public final TextView profileCompany;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePhone;

  @NonNull
  public final TextView profilePosition;

  /**
   * Private, so callers go through bind and always receive a fully checked set of views.
   */
  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blocAuth,
      @NonNull LinearLayout blocInfoPerfil, @NonNull TextView profileCompany,
      @NonNull ImageView profileImage, @NonNull TextView profileName,
      @NonNull TextView profilePhone, @NonNull TextView profilePosition) {
    this.rootView = rootView;
    this.blocAuth = blocAuth;
    this.blocInfoPerfil = blocInfoPerfil;
    this.profileCompany = profileCompany;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profilePhone = profilePhone;
    this.profilePosition = profilePosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the header root gets no LayoutParams from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; it is added by hand only when attachToParent is set, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // bloc_auth is checked first, so if both blocks are missing the message names bloc_auth, not
      // bloc_info_perfil.
      id = R.id.bloc_auth;
      LinearLayout blocAuth = ViewBindings.findChildViewById(rootView, id);
      if (blocAuth == null) {
        break missingId;
      }

      id = R.id.bloc_info_perfil;
      LinearLayout blocInfoPerfil = ViewBindings.findChildViewById(rootView, id);
      if (blocInfoPerfil == null) {
        break missingId;
      }

      id = R.id.profileCompany;
      TextView profileCompany = ViewBindings.findChildViewById(rootView, id);
      if (profileCompany == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profilePhone;
      TextView profilePhone = ViewBindings.findChildViewById(rootView, id);
      if (profilePhone == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all seven ids resolved beneath rootView.
      id = R.id.profilePosition;
      TextView profilePosition = ViewBindings.findChildViewById(rootView, id);
      if (profilePosition == null) {
        break missingId;
      }

      // The header root must be a LinearLayout, otherwise the cast throws.
      return new NavHeaderMainBinding((LinearLayout) rootView, blocAuth, blocInfoPerfil,
          profileCompany, profileImage, profileName, profilePhone, profilePosition);
    }
    // getResourceName turns the int id into the full resource name shown in the message, for
    // example one ending in id/profileImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
