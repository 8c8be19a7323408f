/*
 * Binds the ride_more_options_item layout: a ConstraintLayout root holding a LinearLayout card
 * with an icon, a title and a subtitle. Instances come from inflate, which creates a fresh tree,
 * or from bind on an existing one. Both paths end in the same four lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

public final class RideMoreOptionsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout callCard;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final TextView subtitleCall;

  @NonNull
  public final TextView titleCall;

  private RideMoreOptionsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout callCard, @NonNull ImageView iconCall,
      @NonNull TextView subtitleCall, @NonNull TextView titleCall) {
    this.rootView = rootView;
    this.callCard = callCard;
    this.iconCall = iconCall;
    this.subtitleCall = subtitleCall;
    this.titleCall = titleCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideMoreOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideMoreOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives root layout params from parent. The boolean then
    // decides whether addView runs, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.ride_more_options_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideMoreOptionsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order call_card, icon_call, subtitle_call, title_call. The first null
    // breaks out with id still set to that view's id, which skips construction.
    missingId: {
      id = R.id.call_card;
      LinearLayout callCard = ViewBindings.findChildViewById(rootView, id);
      if (callCard == null) {
        break missingId;
      }

      id = R.id.icon_call;
      ImageView iconCall = ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.subtitle_call;
      TextView subtitleCall = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCall == null) {
        break missingId;
      }

      id = R.id.title_call;
      TextView titleCall = ViewBindings.findChildViewById(rootView, id);
      if (titleCall == null) {
        break missingId;
      }

      // The binding is built only after all four lookups succeed, so a returned instance never
      // holds a null field.
      return new RideMoreOptionsItemBinding((ConstraintLayout) rootView, callCard, iconCall,
          subtitleCall, titleCall);
    }
    // Reached only through a break, this turns the failed id into its resource name and reports it
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
