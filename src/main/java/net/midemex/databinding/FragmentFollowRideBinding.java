/*
 * Turns the inflated ride-tracking layout into one object whose fields hold its buttons, groups,
 * images and text views, looked up by id once rather than on every use. Callers either let one of
 * the two inflate overloads create the view tree, or pass an existing tree to bind. Both inflate
 * overloads end in bind, which walks the ids in a fixed order and calls the private constructor
 * only when all of them resolve. If any id is absent, bind stops at the first gap and throws with
 * that view's resource name, so no binding ever holds a partly filled set of views.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pkmmte.view.CircularImageView;

import net.midemex.R;

/**
 * Holds no state beyond the view references captured in bind, all final, so one instance stays
 * tied to one inflated view tree for its whole life.
 */
public final class FragmentFollowRideBinding implements ViewBinding {
  /**
   * The top of the inflated tree; getRoot hands it out, and it is the same object later stored in
   * the public root field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBack1;

  @NonNull
  public final ImageView btnBack2;

  @NonNull
  public final MaterialButton btnCancelRide;

  @NonNull
  public final MaterialButton btnCancelRide1;

  @NonNull
  public final MaterialButton btnMoreOptions;

  @NonNull
  public final MaterialButton btnMoreOptions1;

  @NonNull
  public final MaterialButton btnMoreOptions2;

  @NonNull
  public final LinearLayout groupBottom;

  @NonNull
  public final RelativeLayout groupInProgress;

  @NonNull
  public final RelativeLayout groupSearchingTaxi;

  @NonNull
  public final RelativeLayout groupTaxiOnTheWay;

  @NonNull
  public final RelativeLayout groupTop;

  @NonNull
  public final RelativeLayout groupTop1;

  @NonNull
  public final RelativeLayout groupTop2;

  /**
   * Typed as the CircularImageView library class rather than ImageView, so bind's lookup of this
   * id yields that subclass.
   */
  @NonNull
  public final CircularImageView ivDriver;

  @NonNull
  public final CircularImageView ivDriver2;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivEnd1;

  @NonNull
  public final ImageView ivMiddle;

  @NonNull
  public final ImageView ivMiddle1;

  @NonNull
  public final ImageView ivPayment;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivStart1;

  /**
   * Not found by id: bind fills it by casting the root view itself, so it and rootView always
   * refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textDriverOffline;

  @NonNull
  public final TextView textDriverOffline2;

  @NonNull
  public final TextView titleInProgress;

  @NonNull
  public final TextView titleTaxiOnTheWay;

  @NonNull
  public final TextView titleWaitingVehicle;

  @NonNull
  public final TextView tvDepartingFrom;

  @NonNull
  public final TextView tvDepartingFrom1;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDriverName2;

  @NonNull
  public final TextView tvGoingTo;

  @NonNull
  public final TextView tvGoingTo1;

  @NonNull
  public final TextView tvGoingTo2;

  @NonNull
  public final TextView tvPayedWith;

  @NonNull
  public final TextView tvPlateModel;

  @NonNull
  public final TextView tvPlateModel2;

  @NonNull
  public final TextView tvRideEstimate;

  @NonNull
  public final TextView tvStatusDescription;

  @NonNull
  public final TextView tvStatusDetail;

  @NonNull
  public final TextView tvVehicleColor;

  @NonNull
  public final TextView tvVehicleColor2;

  /**
   * Private so that bind is the only way to create a binding, which guarantees every reference
   * passed here was already checked as non-null.
   */
  private FragmentFollowRideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnBack1, @NonNull ImageView btnBack2, @NonNull MaterialButton btnCancelRide,
      @NonNull MaterialButton btnCancelRide1, @NonNull MaterialButton btnMoreOptions,
      @NonNull MaterialButton btnMoreOptions1, @NonNull MaterialButton btnMoreOptions2,
      @NonNull LinearLayout groupBottom, @NonNull RelativeLayout groupInProgress,
      @NonNull RelativeLayout groupSearchingTaxi, @NonNull RelativeLayout groupTaxiOnTheWay,
      @NonNull RelativeLayout groupTop, @NonNull RelativeLayout groupTop1,
      @NonNull RelativeLayout groupTop2, @NonNull CircularImageView ivDriver,
      @NonNull CircularImageView ivDriver2, @NonNull ImageView ivEnd, @NonNull ImageView ivEnd1,
      @NonNull ImageView ivMiddle, @NonNull ImageView ivMiddle1, @NonNull ImageView ivPayment,
      @NonNull ImageView ivStart, @NonNull ImageView ivStart1, @NonNull RelativeLayout root,
      @NonNull TextView textDriverOffline, @NonNull TextView textDriverOffline2,
      @NonNull TextView titleInProgress, @NonNull TextView titleTaxiOnTheWay,
      @NonNull TextView titleWaitingVehicle, @NonNull TextView tvDepartingFrom,
      @NonNull TextView tvDepartingFrom1, @NonNull TextView tvDriverName,
      @NonNull TextView tvDriverName2, @NonNull TextView tvGoingTo, @NonNull TextView tvGoingTo1,
      @NonNull TextView tvGoingTo2, @NonNull TextView tvPayedWith, @NonNull TextView tvPlateModel,
      @NonNull TextView tvPlateModel2, @NonNull TextView tvRideEstimate,
      @NonNull TextView tvStatusDescription, @NonNull TextView tvStatusDetail,
      @NonNull TextView tvVehicleColor, @NonNull TextView tvVehicleColor2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBack1 = btnBack1;
    this.btnBack2 = btnBack2;
    this.btnCancelRide = btnCancelRide;
    this.btnCancelRide1 = btnCancelRide1;
    this.btnMoreOptions = btnMoreOptions;
    this.btnMoreOptions1 = btnMoreOptions1;
    this.btnMoreOptions2 = btnMoreOptions2;
    this.groupBottom = groupBottom;
    this.groupInProgress = groupInProgress;
    this.groupSearchingTaxi = groupSearchingTaxi;
    this.groupTaxiOnTheWay = groupTaxiOnTheWay;
    this.groupTop = groupTop;
    this.groupTop1 = groupTop1;
    this.groupTop2 = groupTop2;
    this.ivDriver = ivDriver;
    this.ivDriver2 = ivDriver2;
    this.ivEnd = ivEnd;
    this.ivEnd1 = ivEnd1;
    this.ivMiddle = ivMiddle;
    this.ivMiddle1 = ivMiddle1;
    this.ivPayment = ivPayment;
    this.ivStart = ivStart;
    this.ivStart1 = ivStart1;
    this.root = root;
    this.textDriverOffline = textDriverOffline;
    this.textDriverOffline2 = textDriverOffline2;
    this.titleInProgress = titleInProgress;
    this.titleTaxiOnTheWay = titleTaxiOnTheWay;
    this.titleWaitingVehicle = titleWaitingVehicle;
    this.tvDepartingFrom = tvDepartingFrom;
    this.tvDepartingFrom1 = tvDepartingFrom1;
    this.tvDriverName = tvDriverName;
    this.tvDriverName2 = tvDriverName2;
    this.tvGoingTo = tvGoingTo;
    this.tvGoingTo1 = tvGoingTo1;
    this.tvGoingTo2 = tvGoingTo2;
    this.tvPayedWith = tvPayedWith;
    this.tvPlateModel = tvPlateModel;
    this.tvPlateModel2 = tvPlateModel2;
    this.tvRideEstimate = tvRideEstimate;
    this.tvStatusDescription = tvStatusDescription;
    this.tvStatusDetail = tvStatusDetail;
    this.tvVehicleColor = tvVehicleColor;
    this.tvVehicleColor2 = tvVehicleColor2;
  }

  /**
   * Returns the RelativeLayout type instead of plain View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, which leaves the caller to add the returned root to
   * a container.
   */
  @NonNull
  public static FragmentFollowRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is then
   * dereferenced to add the view.
   */
  @NonNull
  public static FragmentFollowRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching with false lets the inflater build layout params from the
    // parent without adding the view there yet; attaching is done below as a separate step.
    View root = inflater.inflate(R.layout.fragment_follow_ride, parent, false);
    if (attachToParent) {
      // Adds the root only after it is fully inflated, then the same root is bound, so the result
      // is identical whether or not it was attached.
      parent.addView(root);
    }
    // Leaves all the id checking and any failure to bind, so inflate and bind report a missing
    // view the same way.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout and contains every id below. It can be
   * used on a tree inflated elsewhere as long as those conditions hold.
   */
  @NonNull
  public static FragmentFollowRideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The successful path returns from inside this block, so the code after it runs only when a
    // break fires and id still holds the id that failed.
    missingId: {
      // Each lookup first stores its id in the shared variable; without this step, the failure
      // message would name the previous view instead of the missing one.
      id = R.id.btnBack;
      // The library search looks among the descendants of rootView, so a view with this id must
      // sit somewhere below the root for the check to pass.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        // Exits at the first absent view, so later views are never looked up. For example, if only
        // btnCancelRide were missing, the three back-button checks would pass and the error would
        // name btnCancelRide.
        break missingId;
      }

      id = R.id.btnBack1;
      ImageView btnBack1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBack1 == null) {
        break missingId;
      }

      id = R.id.btnBack2;
      ImageView btnBack2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBack2 == null) {
        break missingId;
      }

      id = R.id.btnCancelRide;
      MaterialButton btnCancelRide = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRide == null) {
        break missingId;
      }

      id = R.id.btnCancelRide1;
      MaterialButton btnCancelRide1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRide1 == null) {
        break missingId;
      }

      id = R.id.btnMoreOptions;
      MaterialButton btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.btnMoreOptions1;
      MaterialButton btnMoreOptions1 = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions1 == null) {
        break missingId;
      }

      id = R.id.btnMoreOptions2;
      MaterialButton btnMoreOptions2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions2 == null) {
        break missingId;
      }

      id = R.id.groupBottom;
      LinearLayout groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.groupInProgress;
      RelativeLayout groupInProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupInProgress == null) {
        break missingId;
      }

      id = R.id.groupSearchingTaxi;
      RelativeLayout groupSearchingTaxi = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchingTaxi == null) {
        break missingId;
      }

      id = R.id.groupTaxiOnTheWay;
      RelativeLayout groupTaxiOnTheWay = ViewBindings.findChildViewById(rootView, id);
      if (groupTaxiOnTheWay == null) {
        break missingId;
      }

      id = R.id.groupTop;
      RelativeLayout groupTop = ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.groupTop1;
      RelativeLayout groupTop1 = ViewBindings.findChildViewById(rootView, id);
      if (groupTop1 == null) {
        break missingId;
      }

      id = R.id.groupTop2;
      RelativeLayout groupTop2 = ViewBindings.findChildViewById(rootView, id);
      if (groupTop2 == null) {
        break missingId;
      }

      // The generic lookup infers CircularImageView from the local's type; a view with this id of
      // some other class would fail the cast rather than return null.
      id = R.id.ivDriver;
      CircularImageView ivDriver = ViewBindings.findChildViewById(rootView, id);
      if (ivDriver == null) {
        break missingId;
      }

      id = R.id.ivDriver2;
      CircularImageView ivDriver2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDriver2 == null) {
        break missingId;
      }

      id = R.id.ivEnd;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.ivEnd1;
      ImageView ivEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd1 == null) {
        break missingId;
      }

      id = R.id.ivMiddle;
      ImageView ivMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddle == null) {
        break missingId;
      }

      id = R.id.ivMiddle1;
      ImageView ivMiddle1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddle1 == null) {
        break missingId;
      }

      id = R.id.ivPayment;
      ImageView ivPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivPayment == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ivStart1;
      ImageView ivStart1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStart1 == null) {
        break missingId;
      }

      // Needs no lookup and no null check because the root is the tree itself; if it is not a
      // RelativeLayout, this cast throws before the remaining ids are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.textDriverOffline;
      TextView textDriverOffline = ViewBindings.findChildViewById(rootView, id);
      if (textDriverOffline == null) {
        break missingId;
      }

      id = R.id.textDriverOffline2;
      TextView textDriverOffline2 = ViewBindings.findChildViewById(rootView, id);
      if (textDriverOffline2 == null) {
        break missingId;
      }

      id = R.id.titleInProgress;
      TextView titleInProgress = ViewBindings.findChildViewById(rootView, id);
      if (titleInProgress == null) {
        break missingId;
      }

      id = R.id.titleTaxiOnTheWay;
      TextView titleTaxiOnTheWay = ViewBindings.findChildViewById(rootView, id);
      if (titleTaxiOnTheWay == null) {
        break missingId;
      }

      id = R.id.titleWaitingVehicle;
      TextView titleWaitingVehicle = ViewBindings.findChildViewById(rootView, id);
      if (titleWaitingVehicle == null) {
        break missingId;
      }

      id = R.id.tvDepartingFrom;
      TextView tvDepartingFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartingFrom == null) {
        break missingId;
      }

      id = R.id.tvDepartingFrom1;
      TextView tvDepartingFrom1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartingFrom1 == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvDriverName2;
      TextView tvDriverName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName2 == null) {
        break missingId;
      }

      id = R.id.tvGoingTo;
      TextView tvGoingTo = ViewBindings.findChildViewById(rootView, id);
      if (tvGoingTo == null) {
        break missingId;
      }

      id = R.id.tvGoingTo1;
      TextView tvGoingTo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoingTo1 == null) {
        break missingId;
      }

      id = R.id.tvGoingTo2;
      TextView tvGoingTo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoingTo2 == null) {
        break missingId;
      }

      id = R.id.tvPayedWith;
      TextView tvPayedWith = ViewBindings.findChildViewById(rootView, id);
      if (tvPayedWith == null) {
        break missingId;
      }

      id = R.id.tvPlateModel;
      TextView tvPlateModel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateModel == null) {
        break missingId;
      }

      id = R.id.tvPlateModel2;
      TextView tvPlateModel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateModel2 == null) {
        break missingId;
      }

      id = R.id.tvRideEstimate;
      TextView tvRideEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvRideEstimate == null) {
        break missingId;
      }

      id = R.id.tvStatusDescription;
      TextView tvStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDescription == null) {
        break missingId;
      }

      id = R.id.tvStatusDetail;
      TextView tvStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDetail == null) {
        break missingId;
      }

      id = R.id.tvVehicleColor;
      TextView tvVehicleColor = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleColor == null) {
        break missingId;
      }

      // The last check; once it passes, all ids have resolved and the constructor receives no
      // null.
      id = R.id.tvVehicleColor2;
      TextView tvVehicleColor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleColor2 == null) {
        break missingId;
      }

      // rootView is cast a second time for the rootView field, and the local root from the earlier
      // cast fills the public root field; both are the same object.
      return new FragmentFollowRideBinding((RelativeLayout) rootView, btnBack, btnBack1, btnBack2,
          btnCancelRide, btnCancelRide1, btnMoreOptions, btnMoreOptions1, btnMoreOptions2,
          groupBottom, groupInProgress, groupSearchingTaxi, groupTaxiOnTheWay, groupTop, groupTop1,
          groupTop2, ivDriver, ivDriver2, ivEnd, ivEnd1, ivMiddle, ivMiddle1, ivPayment, ivStart,
          ivStart1, root, textDriverOffline, textDriverOffline2, titleInProgress, titleTaxiOnTheWay,
          titleWaitingVehicle, tvDepartingFrom, tvDepartingFrom1, tvDriverName, tvDriverName2,
          tvGoingTo, tvGoingTo1, tvGoingTo2, tvPayedWith, tvPlateModel, tvPlateModel2, tvRideEstimate,
          tvStatusDescription, tvStatusDetail, tvVehicleColor, tvVehicleColor2);
    }
    // Turns the numeric id into its full resource name, which ends in id/ followed by the view
    // name, so the message can be matched against the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown so that a missing view fails at bind time, not later when
    // the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
