/*
 * Gives typed access to the ten child views of the fragment_scheduled_item layout, whose root is a
 * MaterialCardView. The children are a plain View, two ImageViews and seven TextViews. The two
 * inflate overloads create the view tree from the layout resource and pass it to bind. bind looks
 * up each child by id in a fixed sequence, keeping id pointed at the current lookup so that a
 * failure reports exactly which view was absent. The constructor is private and only stores what
 * bind found, so each instance holds ten non-null child references plus its root.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.midemex.R;

public final class FragmentScheduledItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View connectorLine;

  @NonNull
  public final ImageView indicatorDestination;

  @NonNull
  public final ImageView indicatorOrigin;

  @NonNull
  public final TextView labelRideId;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDestination;

  @NonNull
  public final TextView textInit;

  @NonNull
  public final TextView textPassenger;

  @NonNull
  public final TextView textRideId;

  @NonNull
  public final TextView textStatus;

  private FragmentScheduledItemBinding(@NonNull MaterialCardView rootView,
      @NonNull View connectorLine, @NonNull ImageView indicatorDestination,
      @NonNull ImageView indicatorOrigin, @NonNull TextView labelRideId,
      @NonNull TextView textDate, @NonNull TextView textDestination, @NonNull TextView textInit,
      @NonNull TextView textPassenger, @NonNull TextView textRideId, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.connectorLine = connectorLine;
    this.indicatorDestination = indicatorDestination;
    this.indicatorOrigin = indicatorOrigin;
    this.labelRideId = labelRideId;
    this.textDate = textDate;
    this.textDestination = textDestination;
    this.textInit = textInit;
    this.textPassenger = textPassenger;
    this.textRideId = textRideId;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the card has no parent-derived layout params until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachment waits for the check
    // below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_scheduled_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // The ten lookups run in field order. If, say, only textRideId were absent, the first eight
      // would succeed and the ninth would break out with id set to R.id.textRideId.
      id = R.id.connectorLine;
      View connectorLine = ViewBindings.findChildViewById(rootView, id);
      if (connectorLine == null) {
        break missingId;
      }

      id = R.id.indicatorDestination;
      ImageView indicatorDestination = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDestination == null) {
        break missingId;
      }

      id = R.id.indicatorOrigin;
      ImageView indicatorOrigin = ViewBindings.findChildViewById(rootView, id);
      if (indicatorOrigin == null) {
        break missingId;
      }

      id = R.id.labelRideId;
      // labelRideId and textRideId are separate ids, and each is checked on its own.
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

      id = R.id.textInit;
      TextView textInit = ViewBindings.findChildViewById(rootView, id);
      if (textInit == null) {
        break missingId;
      }

      id = R.id.textPassenger;
      TextView textPassenger = ViewBindings.findChildViewById(rootView, id);
      if (textPassenger == null) {
        break missingId;
      }

      id = R.id.textRideId;
      TextView textRideId = ViewBindings.findChildViewById(rootView, id);
      if (textRideId == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. A root that is not a MaterialCardView
      // still fails here with a ClassCastException.
      return new FragmentScheduledItemBinding((MaterialCardView) rootView, connectorLine,
          indicatorDestination, indicatorOrigin, labelRideId, textDate, textDestination, textInit,
          textPassenger, textRideId, textStatus);
    }
    // getResourceName converts the int id into a name of the form package:id/entry. It throws
    // Resources.NotFoundException if the id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
