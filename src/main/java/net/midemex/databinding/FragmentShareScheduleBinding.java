/*
 * Gives typed access to the views of the fragment_share_schedule layout: a MaterialCardView root
 * holding two FloatingActionButtons and six TextViews. The two inflate overloads turn the layout
 * resource into a view tree and pass it to bind, and bind can also wrap a view inflated elsewhere.
 * bind searches the root's children for each id in turn, stopping at the first absent one. When
 * all eight are found, it builds an instance whose final fields all hold non-null views. When one
 * is absent, no instance is created and a NullPointerException names the missing id.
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

public final class FragmentShareScheduleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FloatingActionButton btnJoin;

  @NonNull
  public final FloatingActionButton btnShowPassengers;

  @NonNull
  public final TextView labelRideId;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDestination;

  @NonNull
  public final TextView textRideId;

  @NonNull
  public final TextView textShareStatus;

  @NonNull
  public final TextView textStatus;

  private FragmentShareScheduleBinding(@NonNull MaterialCardView rootView,
      @NonNull FloatingActionButton btnJoin, @NonNull FloatingActionButton btnShowPassengers,
      @NonNull TextView labelRideId, @NonNull TextView textDate,
      @NonNull TextView textDestination, @NonNull TextView textRideId,
      @NonNull TextView textShareStatus, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnShowPassengers = btnShowPassengers;
    this.labelRideId = labelRideId;
    this.textDate = textDate;
    this.textDestination = textDestination;
    this.textRideId = textRideId;
    this.textShareStatus = textShareStatus;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The returned card lacks parent layout params until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and the addView below performs the attach.
    // Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_share_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareScheduleBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // Both floating action buttons are checked first. If either is missing, none of the text
      // views are looked up.
      id = R.id.btnJoin;
      // findChildViewById casts to the declared type, so a view of a different class under this id
      // throws ClassCastException rather than breaking out.
      FloatingActionButton btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnShowPassengers;
      FloatingActionButton btnShowPassengers = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassengers == null) {
        break missingId;
      }

      id = R.id.labelRideId;
      TextView labelRideId = ViewBindings.findChildViewById(rootView, id);
      if (labelRideId == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDestination;
      TextView textDestination = ViewBindings.findChildViewById(rootView, id);
      if (textDestination == null) {
        break missingId;
      }

      id = R.id.textRideId;
      TextView textRideId = ViewBindings.findChildViewById(rootView, id);
      if (textRideId == null) {
        break missingId;
      }

      // textShareStatus and textStatus are distinct ids, each looked up on its own.
      id = R.id.textShareStatus;
      TextView textShareStatus = ViewBindings.findChildViewById(rootView, id);
      if (textShareStatus == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded, so the binding is fully populated. The
      // cast throws ClassCastException if the root is not a MaterialCardView.
      return new FragmentShareScheduleBinding((MaterialCardView) rootView, btnJoin,
          btnShowPassengers, labelRideId, textDate, textDestination, textRideId, textShareStatus,
          textStatus);
    }
    // Converts the id of the first missing view into its resource name, of the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
