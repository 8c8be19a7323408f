/*
 * Connects the views of the content_main layout to typed fields, so callers can reach each widget
 * without looking it up again. A caller can inflate the layout through either inflate overload,
 * and both end in bind. A caller can also pass an already inflated root view straight to bind.
 * bind checks the required view ids in a fixed order, stops at the first id that has no matching
 * descendant, and throws a NullPointerException that names that id. When every view is present,
 * bind passes each one, plus two nested bindings for included card layouts, to the private
 * constructor, whose final fields then hold the references fixed at bind time.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pkmmte.view.CircularImageView;

import net.midemex.R;

/**
 * Holds one final reference for the root and one for each required view in the layout, and
 * implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private, so each field is guaranteed to have passed a null
 * check there.
 */
public final class ContentMainBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the view it receives to CoordinatorLayout, so a root of
   * any other class fails there with a ClassCastException, and that cast runs only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under the id address_card_view. Ids written with underscores show up here in camel case,
   * as do center_marker, drag_handle, frame_marker_center, g_center, main_layout, map_overlay and
   * progress_bar, so search the layout by the id spelling used in bind, not by the field name.
   */
  @NonNull
  public final CardView addressCardView;

  @NonNull
  public final LinearLayout btnAddCouponVoucher;

  @NonNull
  public final ImageButton btnBackConfirmAddress;

  @NonNull
  public final ImageButton btnBackFixedPrice;

  @NonNull
  public final Button btnCancelConfirmAddress;

  @NonNull
  public final Button btnCancelFixedPrice;

  @NonNull
  public final Button btnConfirmAddress;

  @NonNull
  public final Button btnConfirmFixedPrice;

  @NonNull
  public final Button btnEditDestination;

  @NonNull
  public final Button btnEditDestinationConfirm;

  @NonNull
  public final Button btnMainNext;

  @NonNull
  public final MaterialButton btnMainWhereGoing;

  /**
   * This is the Material components FloatingActionButton imported above. The float fields further
   * down use a different class with the same simple name, written out with its full package.
   */
  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final LinearLayout btnPayment;

  @NonNull
  public final ImageView btnPaymentImage;

  @NonNull
  public final ImageView btnPaymentImageV2;

  @NonNull
  public final TextView btnPaymentText;

  @NonNull
  public final TextView btnPaymentTextV2;

  /**
   * The plain and V2 payment views are both required. If the layout lacks either id, bind throws,
   * even when the code only ever shows one of them.
   */
  @NonNull
  public final RelativeLayout btnPaymentV2;

  @NonNull
  public final LinearLayout btnPreference;

  @NonNull
  public final TextView btnPreferenceText;

  @NonNull
  public final ImageButton btnPreferenceV2;

  @NonNull
  public final ImageButton btnPrevStep;

  @NonNull
  public final ImageButton btnPrevStep3;

  @NonNull
  public final ImageButton btnPrevStepDest;

  @NonNull
  public final ImageButton btnRemoveCouponVoucher;

  @NonNull
  public final Button btnRequest;

  @NonNull
  public final Button btnRequestV2;

  @NonNull
  public final LinearLayout btnSchedule;

  @NonNull
  public final TextView btnScheduleText;

  @NonNull
  public final ImageButton btnScheduleV2;

  @NonNull
  public final Button btnSetDestination;

  @NonNull
  public final MaterialButton buttonBubbleChat;

  @NonNull
  public final ImageButton buttonCallUs;

  @NonNull
  public final ImageButton buttonChatUs;

  @NonNull
  public final LinearLayout buttonPersonalInf;

  @NonNull
  public final MaterialButton cardDestination;

  @NonNull
  public final CardView cardRideInfo;

  /**
   * The field name follows the id categoryConteiner exactly as bind looks it up. If you rename the
   * id in the layout, you must change the lookup in bind to match, or bind will throw.
   */
  @NonNull
  public final FrameLayout categoryConteiner;

  @NonNull
  public final ImageView centerMarker;

  @NonNull
  public final ImageView dotAddress;

  @NonNull
  public final ImageView dotAddressDest;

  @NonNull
  public final RelativeLayout dragGroup;

  /**
   * A Material BottomSheetDragHandleView found under drag_handle. bind casts to that exact class,
   * so a plain view under this id fails.
   */
  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final TextView driverCarInfo;

  /**
   * CircularImageView comes from the com.pkmmte.view library, not from Android's own widgets. bind
   * casts the found view to that class.
   */
  @NonNull
  public final CircularImageView driverImage;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView driverPhone;

  @NonNull
  public final ImageView firstImageBottom;

  /**
   * Written with its full package name because the simple name FloatingActionButton already means
   * the Material class imported above. This field and the other six float fields all use the
   * com.github.clans.fab type, which is a different class from btnMyLocation's.
   */
  @NonNull
  public final com.github.clans.fab.FloatingActionButton floatCall;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton floatCancel;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton floatChat;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton floatInfo;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton floatInvoicingData;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton floatRating;

  @NonNull
  public final com.github.clans.fab.FloatingActionButton floatShare;

  /**
   * FloatingActionMenu comes from the same com.github.clans.fab library as the float buttons
   * above.
   */
  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final FrameLayout frameBottom1;

  @NonNull
  public final MaterialCardView frameBottom2;

  @NonNull
  public final LinearLayout frameBottom2Actions;

  /**
   * Declared only as View, so without a cast callers can use only the methods of View itself,
   * whatever class the layout really uses.
   */
  @NonNull
  public final View frameBottom2Space;

  /**
   * A CoordinatorLayout nested inside the root CoordinatorLayout. getRoot returns the outer one,
   * never this.
   */
  @NonNull
  public final CoordinatorLayout frameBottom3;

  @NonNull
  public final FrameLayout frameBottomConfirmAddress;

  @NonNull
  public final FrameLayout frameBottomConfirmFixedPrice;

  @NonNull
  public final FrameLayout frameBottomDest;

  @NonNull
  public final FrameLayout frameMarkerCenter;

  @NonNull
  public final FrameLayout frameTop1;

  @NonNull
  public final FrameLayout frameTop2;

  @NonNull
  public final LinearLayout frameTop3;

  /**
   * A ConstraintLayout Guideline, a View subclass, so bind looks it up by id (g_center) like any
   * other child.
   */
  @NonNull
  public final Guideline gCenter;

  /**
   * groupActionsV1 and groupActionsV2 are both required and both bound. Removing either from the
   * layout makes every bind call throw.
   */
  @NonNull
  public final LinearLayout groupActionsV1;

  @NonNull
  public final LinearLayout groupActionsV2;

  @NonNull
  public final RelativeLayout groupCategoryTitle;

  @NonNull
  public final ImageView imageDriverOffline;

  @NonNull
  public final ImageView imgAddCouponVoucher;

  @NonNull
  public final ImageView ivBackCategory;

  @NonNull
  public final LinearLayout layoutDriverInfo;

  @NonNull
  public final LinearLayout layoutDriverOffline;

  @NonNull
  public final LinearLayout layoutRequest;

  @NonNull
  public final LinearLayout layoutRequestDest;

  @NonNull
  public final LinearLayout layoutSearchingDriver;

  /**
   * Only the RecyclerView itself is bound here. No adapter or layout manager is set in this class,
   * so the caller must attach both before any items can appear.
   */
  @NonNull
  public final RecyclerView listCategory;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final ConstraintLayout mapOverlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollViewCategory;

  @NonNull
  public final ImageView secondImageBottom;

  /**
   * Unlike the fields around it, this holds a nested binding object rather than a view. bind finds
   * the view with id selectedCategory and passes it to ListCardCategoryFullWidthBinding.bind, so
   * the included layout's inner views are reached through this object.
   */
  @NonNull
  public final ListCardCategoryFullWidthBinding selectedCategory;

  /**
   * Holds the nested binding of the second included card layout. It is built the same way as
   * selectedCategory but with ListCardCategoryComplexFullWidthBinding.
   */
  @NonNull
  public final ListCardCategoryComplexFullWidthBinding selectedCategoryComplex;

  @NonNull
  public final ProgressBar spinnerAddress;

  /**
   * A Material CircularProgressIndicator, while spinnerAddress and spinnerSearching are plain
   * ProgressBar instances, so indicator-specific methods are available only on this one.
   */
  @NonNull
  public final CircularProgressIndicator spinnerAddressDest;

  @NonNull
  public final ProgressBar spinnerSearching;

  @NonNull
  public final TextView textAddCouponVoucher;

  @NonNull
  public final TextView textDriverOffline;

  @NonNull
  public final TextView textEstimative;

  @NonNull
  public final TextView textEstimativeRate;

  @NonNull
  public final TextView textStatusBottom;

  @NonNull
  public final TextView textStatusBottomDetails;

  @NonNull
  public final TextView textStatusTop;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final TextView textUserPhone;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView txtAddressConfirm;

  @NonNull
  public final TextView txtAddressInfo;

  @NonNull
  public final TextView txtAddressStreet;

  @NonNull
  public final TextView txtCallUsNow;

  @NonNull
  public final TextView txtDestAddressStreet;

  @NonNull
  public final TextView txtDestAddressStreetError;

  @NonNull
  public final TextView txtFixedPriceConfirm;

  @NonNull
  public final TextView txtSearchingDriver;

  /**
   * Stores each argument in the field of the same name and does nothing more. No null checks run
   * here, so the non-null promise of every field depends on bind, its only caller, which checks
   * each view before calling.
   */
  private ContentMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView addressCardView, @NonNull LinearLayout btnAddCouponVoucher,
      @NonNull ImageButton btnBackConfirmAddress, @NonNull ImageButton btnBackFixedPrice,
      @NonNull Button btnCancelConfirmAddress, @NonNull Button btnCancelFixedPrice,
      @NonNull Button btnConfirmAddress, @NonNull Button btnConfirmFixedPrice,
      @NonNull Button btnEditDestination, @NonNull Button btnEditDestinationConfirm,
      @NonNull Button btnMainNext, @NonNull MaterialButton btnMainWhereGoing,
      @NonNull FloatingActionButton btnMyLocation, @NonNull LinearLayout btnPayment,
      @NonNull ImageView btnPaymentImage, @NonNull ImageView btnPaymentImageV2,
      @NonNull TextView btnPaymentText, @NonNull TextView btnPaymentTextV2,
      @NonNull RelativeLayout btnPaymentV2, @NonNull LinearLayout btnPreference,
      @NonNull TextView btnPreferenceText, @NonNull ImageButton btnPreferenceV2,
      @NonNull ImageButton btnPrevStep, @NonNull ImageButton btnPrevStep3,
      @NonNull ImageButton btnPrevStepDest, @NonNull ImageButton btnRemoveCouponVoucher,
      @NonNull Button btnRequest, @NonNull Button btnRequestV2, @NonNull LinearLayout btnSchedule,
      @NonNull TextView btnScheduleText, @NonNull ImageButton btnScheduleV2,
      @NonNull Button btnSetDestination, @NonNull MaterialButton buttonBubbleChat,
      @NonNull ImageButton buttonCallUs, @NonNull ImageButton buttonChatUs,
      @NonNull LinearLayout buttonPersonalInf, @NonNull MaterialButton cardDestination,
      @NonNull CardView cardRideInfo, @NonNull FrameLayout categoryConteiner,
      @NonNull ImageView centerMarker, @NonNull ImageView dotAddress,
      @NonNull ImageView dotAddressDest, @NonNull RelativeLayout dragGroup,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull TextView driverCarInfo,
      @NonNull CircularImageView driverImage, @NonNull TextView driverName,
      @NonNull TextView driverPhone, @NonNull ImageView firstImageBottom,
      @NonNull com.github.clans.fab.FloatingActionButton floatCall,
      @NonNull com.github.clans.fab.FloatingActionButton floatCancel,
      @NonNull com.github.clans.fab.FloatingActionButton floatChat,
      @NonNull com.github.clans.fab.FloatingActionButton floatInfo,
      @NonNull com.github.clans.fab.FloatingActionButton floatInvoicingData,
      @NonNull com.github.clans.fab.FloatingActionButton floatRating,
      @NonNull com.github.clans.fab.FloatingActionButton floatShare,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull FrameLayout frameBottom1,
      @NonNull MaterialCardView frameBottom2, @NonNull LinearLayout frameBottom2Actions,
      @NonNull View frameBottom2Space, @NonNull CoordinatorLayout frameBottom3,
      @NonNull FrameLayout frameBottomConfirmAddress,
      @NonNull FrameLayout frameBottomConfirmFixedPrice, @NonNull FrameLayout frameBottomDest,
      @NonNull FrameLayout frameMarkerCenter, @NonNull FrameLayout frameTop1,
      @NonNull FrameLayout frameTop2, @NonNull LinearLayout frameTop3, @NonNull Guideline gCenter,
      @NonNull LinearLayout groupActionsV1, @NonNull LinearLayout groupActionsV2,
      @NonNull RelativeLayout groupCategoryTitle, @NonNull ImageView imageDriverOffline,
      @NonNull ImageView imgAddCouponVoucher, @NonNull ImageView ivBackCategory,
      @NonNull LinearLayout layoutDriverInfo, @NonNull LinearLayout layoutDriverOffline,
      @NonNull LinearLayout layoutRequest, @NonNull LinearLayout layoutRequestDest,
      @NonNull LinearLayout layoutSearchingDriver, @NonNull RecyclerView listCategory,
      @NonNull FrameLayout mainLayout, @NonNull ConstraintLayout mapOverlay,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollViewCategory,
      @NonNull ImageView secondImageBottom,
      @NonNull ListCardCategoryFullWidthBinding selectedCategory,
      @NonNull ListCardCategoryComplexFullWidthBinding selectedCategoryComplex,
      @NonNull ProgressBar spinnerAddress,
      @NonNull CircularProgressIndicator spinnerAddressDest,
      @NonNull ProgressBar spinnerSearching,
      @NonNull TextView textAddCouponVoucher, @NonNull TextView textDriverOffline,
      @NonNull TextView textEstimative, @NonNull TextView textEstimativeRate,
      @NonNull TextView textStatusBottom, @NonNull TextView textStatusBottomDetails,
      @NonNull TextView textStatusTop, @NonNull TextView textTimer, @NonNull TextView textTitle,
      @NonNull TextView textUserName, @NonNull TextView textUserPhone, @NonNull TextView tvChange,
      @NonNull TextView txtAddressConfirm, @NonNull TextView txtAddressInfo,
      @NonNull TextView txtAddressStreet, @NonNull TextView txtCallUsNow,
      @NonNull TextView txtDestAddressStreet, @NonNull TextView txtDestAddressStreetError,
      @NonNull TextView txtFixedPriceConfirm, @NonNull TextView txtSearchingDriver) {
    // The parameter order must match the argument list in bind one to one. Many neighbouring
    // parameters share a type, such as the long runs of TextView and ImageButton, so swapping two
    // would still compile but would store a view in the wrong field.
    this.rootView = rootView;
    this.addressCardView = addressCardView;
    this.btnAddCouponVoucher = btnAddCouponVoucher;
    this.btnBackConfirmAddress = btnBackConfirmAddress;
    this.btnBackFixedPrice = btnBackFixedPrice;
    this.btnCancelConfirmAddress = btnCancelConfirmAddress;
    this.btnCancelFixedPrice = btnCancelFixedPrice;
    this.btnConfirmAddress = btnConfirmAddress;
    this.btnConfirmFixedPrice = btnConfirmFixedPrice;
    this.btnEditDestination = btnEditDestination;
    this.btnEditDestinationConfirm = btnEditDestinationConfirm;
    this.btnMainNext = btnMainNext;
    this.btnMainWhereGoing = btnMainWhereGoing;
    this.btnMyLocation = btnMyLocation;
    this.btnPayment = btnPayment;
    this.btnPaymentImage = btnPaymentImage;
    this.btnPaymentImageV2 = btnPaymentImageV2;
    this.btnPaymentText = btnPaymentText;
    this.btnPaymentTextV2 = btnPaymentTextV2;
    this.btnPaymentV2 = btnPaymentV2;
    this.btnPreference = btnPreference;
    this.btnPreferenceText = btnPreferenceText;
    this.btnPreferenceV2 = btnPreferenceV2;
    this.btnPrevStep = btnPrevStep;
    this.btnPrevStep3 = btnPrevStep3;
    this.btnPrevStepDest = btnPrevStepDest;
    this.btnRemoveCouponVoucher = btnRemoveCouponVoucher;
    this.btnRequest = btnRequest;
    this.btnRequestV2 = btnRequestV2;
    this.btnSchedule = btnSchedule;
    this.btnScheduleText = btnScheduleText;
    this.btnScheduleV2 = btnScheduleV2;
    this.btnSetDestination = btnSetDestination;
    this.buttonBubbleChat = buttonBubbleChat;
    this.buttonCallUs = buttonCallUs;
    this.buttonChatUs = buttonChatUs;
    this.buttonPersonalInf = buttonPersonalInf;
    this.cardDestination = cardDestination;
    this.cardRideInfo = cardRideInfo;
    this.categoryConteiner = categoryConteiner;
    this.centerMarker = centerMarker;
    this.dotAddress = dotAddress;
    this.dotAddressDest = dotAddressDest;
    this.dragGroup = dragGroup;
    this.dragHandle = dragHandle;
    this.driverCarInfo = driverCarInfo;
    this.driverImage = driverImage;
    this.driverName = driverName;
    this.driverPhone = driverPhone;
    this.firstImageBottom = firstImageBottom;
    this.floatCall = floatCall;
    this.floatCancel = floatCancel;
    this.floatChat = floatChat;
    this.floatInfo = floatInfo;
    this.floatInvoicingData = floatInvoicingData;
    this.floatRating = floatRating;
    this.floatShare = floatShare;
    this.floatingActionMenu = floatingActionMenu;
    this.frameBottom1 = frameBottom1;
    this.frameBottom2 = frameBottom2;
    this.frameBottom2Actions = frameBottom2Actions;
    this.frameBottom2Space = frameBottom2Space;
    this.frameBottom3 = frameBottom3;
    this.frameBottomConfirmAddress = frameBottomConfirmAddress;
    this.frameBottomConfirmFixedPrice = frameBottomConfirmFixedPrice;
    this.frameBottomDest = frameBottomDest;
    this.frameMarkerCenter = frameMarkerCenter;
    this.frameTop1 = frameTop1;
    this.frameTop2 = frameTop2;
    this.frameTop3 = frameTop3;
    this.gCenter = gCenter;
    this.groupActionsV1 = groupActionsV1;
    this.groupActionsV2 = groupActionsV2;
    this.groupCategoryTitle = groupCategoryTitle;
    this.imageDriverOffline = imageDriverOffline;
    this.imgAddCouponVoucher = imgAddCouponVoucher;
    this.ivBackCategory = ivBackCategory;
    this.layoutDriverInfo = layoutDriverInfo;
    this.layoutDriverOffline = layoutDriverOffline;
    this.layoutRequest = layoutRequest;
    this.layoutRequestDest = layoutRequestDest;
    this.layoutSearchingDriver = layoutSearchingDriver;
    this.listCategory = listCategory;
    this.mainLayout = mainLayout;
    this.mapOverlay = mapOverlay;
    this.progressBar = progressBar;
    this.scrollViewCategory = scrollViewCategory;
    this.secondImageBottom = secondImageBottom;
    // The two nested bindings are stored as given. Their inner views are not copied into fields of
    // this class, so callers go through selectedCategory or selectedCategoryComplex to reach them.
    this.selectedCategory = selectedCategory;
    this.selectedCategoryComplex = selectedCategoryComplex;
    this.spinnerAddress = spinnerAddress;
    this.spinnerAddressDest = spinnerAddressDest;
    this.spinnerSearching = spinnerSearching;
    this.textAddCouponVoucher = textAddCouponVoucher;
    this.textDriverOffline = textDriverOffline;
    this.textEstimative = textEstimative;
    this.textEstimativeRate = textEstimativeRate;
    this.textStatusBottom = textStatusBottom;
    this.textStatusBottomDetails = textStatusBottomDetails;
    this.textStatusTop = textStatusTop;
    this.textTimer = textTimer;
    this.textTitle = textTitle;
    this.textUserName = textUserName;
    this.textUserPhone = textUserPhone;
    this.tvChange = tvChange;
    this.txtAddressConfirm = txtAddressConfirm;
    this.txtAddressInfo = txtAddressInfo;
    this.txtAddressStreet = txtAddressStreet;
    this.txtCallUsNow = txtCallUsNow;
    this.txtDestAddressStreet = txtDestAddressStreet;
    this.txtDestAddressStreetError = txtDestAddressStreetError;
    this.txtFixedPriceConfirm = txtFixedPriceConfirm;
    this.txtSearchingDriver = txtSearchingDriver;
  }

  /**
   * Returns the same root view that was passed to bind, typed as CoordinatorLayout because of the
   * cast there. Every call returns that one object.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent and no attaching. The inflater then has no
   * parent from which to build the root's layout params, and the caller must add getRoot to a view
   * hierarchy itself.
   */
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater, but attaching is always turned off there, so the parent only
   * supplies layout params. Attaching, if requested, happens afterwards through addView. For
   * example, inflate(inflater, container, true) inflates, appends the root to container, then
   * binds, while inflate(inflater, null, false) behaves like the one-argument overload. When
   * attachToParent is true, parent must not be null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the layout root. With true, LayoutInflater
    // would return the parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent. bind searches from the root either way, so the
      // lookup result does not depend on whether this runs.
      parent.addView(root);
    }
    // Binding runs after the optional addView. If bind throws because a view is missing, the root
    // has already been added to parent and stays there.
    return bind(root);
  }

  /**
   * Expects rootView to be a CoordinatorLayout whose descendants include every required id, each
   * with a matching view class, as the content_main layout provides. The lookups run in the order
   * below and the first absent id wins: if both btnPayment and textTitle were missing, only
   * btnPayment's name would appear in the exception. A found view of the wrong class fails
   * earlier, with a ClassCastException at its assignment.
   */
  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is not found.
    int id;
    // The block always ends either in the return of a new binding or in a break to this label. The
    // two lines after the block therefore run only when a lookup has failed.
    missingId: {
      // id is reassigned just before each lookup, so at any break it holds the id that has just
      // failed. If an assignment were moved below its null check, the exception would name the
      // previous view instead.
      id = R.id.address_card_view;
      // ViewBindings.findChildViewById is generic, so its result takes its type from this variable
      // and the cast to CardView happens here. A view with this id of another class therefore
      // throws ClassCastException instead of reaching the null check.
      CardView addressCardView = ViewBindings.findChildViewById(rootView, id);
      if (addressCardView == null) {
        break missingId;
      }

      id = R.id.btnAddCouponVoucher;
      LinearLayout btnAddCouponVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCouponVoucher == null) {
        break missingId;
      }

      id = R.id.btnBackConfirmAddress;
      ImageButton btnBackConfirmAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnBackConfirmAddress == null) {
        break missingId;
      }

      id = R.id.btnBackFixedPrice;
      ImageButton btnBackFixedPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnBackFixedPrice == null) {
        break missingId;
      }

      id = R.id.btnCancelConfirmAddress;
      Button btnCancelConfirmAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelConfirmAddress == null) {
        break missingId;
      }

      id = R.id.btnCancelFixedPrice;
      Button btnCancelFixedPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFixedPrice == null) {
        break missingId;
      }

      id = R.id.btnConfirmAddress;
      Button btnConfirmAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAddress == null) {
        break missingId;
      }

      id = R.id.btnConfirmFixedPrice;
      Button btnConfirmFixedPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmFixedPrice == null) {
        break missingId;
      }

      id = R.id.btnEditDestination;
      Button btnEditDestination = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDestination == null) {
        break missingId;
      }

      id = R.id.btnEditDestinationConfirm;
      Button btnEditDestinationConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDestinationConfirm == null) {
        break missingId;
      }

      id = R.id.btnMainNext;
      Button btnMainNext = ViewBindings.findChildViewById(rootView, id);
      if (btnMainNext == null) {
        break missingId;
      }

      id = R.id.btnMainWhereGoing;
      MaterialButton btnMainWhereGoing = ViewBindings.findChildViewById(rootView, id);
      if (btnMainWhereGoing == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      // The target type is the Material FloatingActionButton, so a clans-library button placed
      // under this id would fail the implicit cast.
      FloatingActionButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      LinearLayout btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.btnPaymentImage;
      ImageView btnPaymentImage = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentImage == null) {
        break missingId;
      }

      id = R.id.btnPaymentImageV2;
      ImageView btnPaymentImageV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentImageV2 == null) {
        break missingId;
      }

      id = R.id.btnPaymentText;
      TextView btnPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentText == null) {
        break missingId;
      }

      id = R.id.btnPaymentTextV2;
      TextView btnPaymentTextV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentTextV2 == null) {
        break missingId;
      }

      id = R.id.btnPaymentV2;
      RelativeLayout btnPaymentV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentV2 == null) {
        break missingId;
      }

      id = R.id.btnPreference;
      LinearLayout btnPreference = ViewBindings.findChildViewById(rootView, id);
      if (btnPreference == null) {
        break missingId;
      }

      id = R.id.btnPreferenceText;
      TextView btnPreferenceText = ViewBindings.findChildViewById(rootView, id);
      if (btnPreferenceText == null) {
        break missingId;
      }

      id = R.id.btnPreferenceV2;
      ImageButton btnPreferenceV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPreferenceV2 == null) {
        break missingId;
      }

      id = R.id.btnPrevStep;
      ImageButton btnPrevStep = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevStep == null) {
        break missingId;
      }

      id = R.id.btnPrevStep3;
      ImageButton btnPrevStep3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevStep3 == null) {
        break missingId;
      }

      id = R.id.btnPrevStepDest;
      ImageButton btnPrevStepDest = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevStepDest == null) {
        break missingId;
      }

      id = R.id.btnRemoveCouponVoucher;
      ImageButton btnRemoveCouponVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveCouponVoucher == null) {
        break missingId;
      }

      id = R.id.btnRequest;
      Button btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.btnRequestV2;
      Button btnRequestV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestV2 == null) {
        break missingId;
      }

      id = R.id.btnSchedule;
      LinearLayout btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.btnScheduleText;
      TextView btnScheduleText = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleText == null) {
        break missingId;
      }

      id = R.id.btnScheduleV2;
      ImageButton btnScheduleV2 = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleV2 == null) {
        break missingId;
      }

      id = R.id.btnSetDestination;
      Button btnSetDestination = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDestination == null) {
        break missingId;
      }

      id = R.id.buttonBubbleChat;
      MaterialButton buttonBubbleChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonBubbleChat == null) {
        break missingId;
      }

      id = R.id.buttonCallUs;
      ImageButton buttonCallUs = ViewBindings.findChildViewById(rootView, id);
      if (buttonCallUs == null) {
        break missingId;
      }

      id = R.id.buttonChatUs;
      ImageButton buttonChatUs = ViewBindings.findChildViewById(rootView, id);
      if (buttonChatUs == null) {
        break missingId;
      }

      id = R.id.buttonPersonalInf;
      LinearLayout buttonPersonalInf = ViewBindings.findChildViewById(rootView, id);
      if (buttonPersonalInf == null) {
        break missingId;
      }

      id = R.id.cardDestination;
      MaterialButton cardDestination = ViewBindings.findChildViewById(rootView, id);
      if (cardDestination == null) {
        break missingId;
      }

      id = R.id.cardRideInfo;
      CardView cardRideInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardRideInfo == null) {
        break missingId;
      }

      id = R.id.categoryConteiner;
      FrameLayout categoryConteiner = ViewBindings.findChildViewById(rootView, id);
      if (categoryConteiner == null) {
        break missingId;
      }

      id = R.id.center_marker;
      ImageView centerMarker = ViewBindings.findChildViewById(rootView, id);
      if (centerMarker == null) {
        break missingId;
      }

      id = R.id.dotAddress;
      ImageView dotAddress = ViewBindings.findChildViewById(rootView, id);
      if (dotAddress == null) {
        break missingId;
      }

      id = R.id.dotAddressDest;
      ImageView dotAddressDest = ViewBindings.findChildViewById(rootView, id);
      if (dotAddressDest == null) {
        break missingId;
      }

      id = R.id.dragGroup;
      RelativeLayout dragGroup = ViewBindings.findChildViewById(rootView, id);
      if (dragGroup == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.driverCarInfo;
      TextView driverCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (driverCarInfo == null) {
        break missingId;
      }

      id = R.id.driverImage;
      CircularImageView driverImage = ViewBindings.findChildViewById(rootView, id);
      if (driverImage == null) {
        break missingId;
      }

      id = R.id.driverName;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.driverPhone;
      TextView driverPhone = ViewBindings.findChildViewById(rootView, id);
      if (driverPhone == null) {
        break missingId;
      }

      id = R.id.firstImageBottom;
      ImageView firstImageBottom = ViewBindings.findChildViewById(rootView, id);
      if (firstImageBottom == null) {
        break missingId;
      }

      id = R.id.floatCall;
      // Same pattern, but typed as the clans-library FloatingActionButton, so a Material button
      // under this id would fail the cast. The six float lookups that follow work the same way.
      com.github.clans.fab.FloatingActionButton floatCall = ViewBindings.findChildViewById(rootView, id);
      if (floatCall == null) {
        break missingId;
      }

      id = R.id.floatCancel;
      com.github.clans.fab.FloatingActionButton floatCancel = ViewBindings.findChildViewById(rootView, id);
      if (floatCancel == null) {
        break missingId;
      }

      id = R.id.floatChat;
      com.github.clans.fab.FloatingActionButton floatChat = ViewBindings.findChildViewById(rootView, id);
      if (floatChat == null) {
        break missingId;
      }

      id = R.id.floatInfo;
      com.github.clans.fab.FloatingActionButton floatInfo = ViewBindings.findChildViewById(rootView, id);
      if (floatInfo == null) {
        break missingId;
      }

      id = R.id.floatInvoicingData;
      com.github.clans.fab.FloatingActionButton floatInvoicingData = ViewBindings.findChildViewById(rootView, id);
      if (floatInvoicingData == null) {
        break missingId;
      }

      id = R.id.floatRating;
      com.github.clans.fab.FloatingActionButton floatRating = ViewBindings.findChildViewById(rootView, id);
      if (floatRating == null) {
        break missingId;
      }

      id = R.id.floatShare;
      com.github.clans.fab.FloatingActionButton floatShare = ViewBindings.findChildViewById(rootView, id);
      if (floatShare == null) {
        break missingId;
      }

      id = R.id.floatingActionMenu;
      FloatingActionMenu floatingActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.frameBottom1;
      FrameLayout frameBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom1 == null) {
        break missingId;
      }

      id = R.id.frameBottom2;
      MaterialCardView frameBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom2 == null) {
        break missingId;
      }

      id = R.id.frameBottom2Actions;
      LinearLayout frameBottom2Actions = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom2Actions == null) {
        break missingId;
      }

      id = R.id.frameBottom2Space;
      // Typed as View, like the two included-layout lookups further down, so any view class under
      // frameBottom2Space passes and only its absence can make bind fail here.
      View frameBottom2Space = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom2Space == null) {
        break missingId;
      }

      id = R.id.frameBottom3;
      // Found among the root's descendants, so this is the second CoordinatorLayout inside the
      // root, distinct from the rootView that is cast at the end.
      CoordinatorLayout frameBottom3 = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom3 == null) {
        break missingId;
      }

      id = R.id.frameBottomConfirmAddress;
      FrameLayout frameBottomConfirmAddress = ViewBindings.findChildViewById(rootView, id);
      if (frameBottomConfirmAddress == null) {
        break missingId;
      }

      id = R.id.frameBottomConfirmFixedPrice;
      FrameLayout frameBottomConfirmFixedPrice = ViewBindings.findChildViewById(rootView, id);
      if (frameBottomConfirmFixedPrice == null) {
        break missingId;
      }

      id = R.id.frameBottomDest;
      FrameLayout frameBottomDest = ViewBindings.findChildViewById(rootView, id);
      if (frameBottomDest == null) {
        break missingId;
      }

      id = R.id.frame_marker_center;
      FrameLayout frameMarkerCenter = ViewBindings.findChildViewById(rootView, id);
      if (frameMarkerCenter == null) {
        break missingId;
      }

      id = R.id.frameTop1;
      FrameLayout frameTop1 = ViewBindings.findChildViewById(rootView, id);
      if (frameTop1 == null) {
        break missingId;
      }

      id = R.id.frameTop2;
      FrameLayout frameTop2 = ViewBindings.findChildViewById(rootView, id);
      if (frameTop2 == null) {
        break missingId;
      }

      id = R.id.frameTop3;
      LinearLayout frameTop3 = ViewBindings.findChildViewById(rootView, id);
      if (frameTop3 == null) {
        break missingId;
      }

      id = R.id.g_center;
      // Guideline subclasses View, so the same lookup and null check apply even though it only
      // serves as a ConstraintLayout positioning helper.
      Guideline gCenter = ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.groupActionsV1;
      LinearLayout groupActionsV1 = ViewBindings.findChildViewById(rootView, id);
      if (groupActionsV1 == null) {
        break missingId;
      }

      id = R.id.groupActionsV2;
      LinearLayout groupActionsV2 = ViewBindings.findChildViewById(rootView, id);
      if (groupActionsV2 == null) {
        break missingId;
      }

      id = R.id.groupCategoryTitle;
      RelativeLayout groupCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupCategoryTitle == null) {
        break missingId;
      }

      id = R.id.imageDriverOffline;
      ImageView imageDriverOffline = ViewBindings.findChildViewById(rootView, id);
      if (imageDriverOffline == null) {
        break missingId;
      }

      id = R.id.imgAddCouponVoucher;
      ImageView imgAddCouponVoucher = ViewBindings.findChildViewById(rootView, id);
      if (imgAddCouponVoucher == null) {
        break missingId;
      }

      id = R.id.ivBackCategory;
      ImageView ivBackCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivBackCategory == null) {
        break missingId;
      }

      id = R.id.layoutDriverInfo;
      LinearLayout layoutDriverInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriverInfo == null) {
        break missingId;
      }

      id = R.id.layoutDriverOffline;
      LinearLayout layoutDriverOffline = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriverOffline == null) {
        break missingId;
      }

      id = R.id.layoutRequest;
      LinearLayout layoutRequest = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequest == null) {
        break missingId;
      }

      id = R.id.layoutRequestDest;
      LinearLayout layoutRequestDest = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequestDest == null) {
        break missingId;
      }

      id = R.id.layoutSearchingDriver;
      LinearLayout layoutSearchingDriver = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchingDriver == null) {
        break missingId;
      }

      id = R.id.listCategory;
      RecyclerView listCategory = ViewBindings.findChildViewById(rootView, id);
      if (listCategory == null) {
        break missingId;
      }

      id = R.id.main_layout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.map_overlay;
      ConstraintLayout mapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlay == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollViewCategory;
      NestedScrollView scrollViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewCategory == null) {
        break missingId;
      }

      id = R.id.secondImageBottom;
      ImageView secondImageBottom = ViewBindings.findChildViewById(rootView, id);
      if (secondImageBottom == null) {
        break missingId;
      }

      id = R.id.selectedCategory;
      // Kept as a plain View because it is only handed to the nested binding below, which takes
      // the root of the included layout.
      View selectedCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectedCategory == null) {
        break missingId;
      }
      // Passes the include's root to the nested binding's bind. The null check above covers only
      // that root view, not the views inside the included layout.
      ListCardCategoryFullWidthBinding binding_selectedCategory = ListCardCategoryFullWidthBinding.bind(selectedCategory);

      id = R.id.selectedCategoryComplex;
      // Same two steps as selectedCategory: find the include's root by id, then wrap it in its own
      // binding.
      View selectedCategoryComplex = ViewBindings.findChildViewById(rootView, id);
      if (selectedCategoryComplex == null) {
        break missingId;
      }
      ListCardCategoryComplexFullWidthBinding binding_selectedCategoryComplex = ListCardCategoryComplexFullWidthBinding.bind(selectedCategoryComplex);

      id = R.id.spinnerAddress;
      ProgressBar spinnerAddress = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAddress == null) {
        break missingId;
      }

      id = R.id.spinnerAddressDest;
      // Typed as CircularProgressIndicator, so a plain ProgressBar under this id would fail the
      // cast, even though spinnerAddress above accepts one.
      CircularProgressIndicator spinnerAddressDest = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAddressDest == null) {
        break missingId;
      }

      id = R.id.spinnerSearching;
      ProgressBar spinnerSearching = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSearching == null) {
        break missingId;
      }

      id = R.id.textAddCouponVoucher;
      TextView textAddCouponVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textAddCouponVoucher == null) {
        break missingId;
      }

      id = R.id.textDriverOffline;
      TextView textDriverOffline = ViewBindings.findChildViewById(rootView, id);
      if (textDriverOffline == null) {
        break missingId;
      }

      id = R.id.textEstimative;
      TextView textEstimative = ViewBindings.findChildViewById(rootView, id);
      if (textEstimative == null) {
        break missingId;
      }

      id = R.id.textEstimativeRate;
      TextView textEstimativeRate = ViewBindings.findChildViewById(rootView, id);
      if (textEstimativeRate == null) {
        break missingId;
      }

      id = R.id.textStatusBottom;
      TextView textStatusBottom = ViewBindings.findChildViewById(rootView, id);
      if (textStatusBottom == null) {
        break missingId;
      }

      id = R.id.textStatusBottomDetails;
      TextView textStatusBottomDetails = ViewBindings.findChildViewById(rootView, id);
      if (textStatusBottomDetails == null) {
        break missingId;
      }

      id = R.id.textStatusTop;
      TextView textStatusTop = ViewBindings.findChildViewById(rootView, id);
      if (textStatusTop == null) {
        break missingId;
      }

      id = R.id.textTimer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.textUserPhone;
      TextView textUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (textUserPhone == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.txtAddressConfirm;
      TextView txtAddressConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressConfirm == null) {
        break missingId;
      }

      id = R.id.txtAddressInfo;
      TextView txtAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressInfo == null) {
        break missingId;
      }

      id = R.id.txtAddressStreet;
      TextView txtAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressStreet == null) {
        break missingId;
      }

      id = R.id.txtCallUsNow;
      TextView txtCallUsNow = ViewBindings.findChildViewById(rootView, id);
      if (txtCallUsNow == null) {
        break missingId;
      }

      id = R.id.txtDestAddressStreet;
      TextView txtDestAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (txtDestAddressStreet == null) {
        break missingId;
      }

      id = R.id.txtDestAddressStreetError;
      TextView txtDestAddressStreetError = ViewBindings.findChildViewById(rootView, id);
      if (txtDestAddressStreetError == null) {
        break missingId;
      }

      id = R.id.txtFixedPriceConfirm;
      TextView txtFixedPriceConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtFixedPriceConfirm == null) {
        break missingId;
      }

      id = R.id.txtSearchingDriver;
      // This is the last required lookup. Once it passes, every view has been found and the
      // constructor call below runs.
      TextView txtSearchingDriver = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchingDriver == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order one to one. rootView is cast here,
      // so a root that is not a CoordinatorLayout throws ClassCastException only after all the
      // child lookups have succeeded.
      return new ContentMainBinding((CoordinatorLayout) rootView, addressCardView,
          btnAddCouponVoucher, btnBackConfirmAddress, btnBackFixedPrice, btnCancelConfirmAddress,
          btnCancelFixedPrice, btnConfirmAddress, btnConfirmFixedPrice, btnEditDestination,
          btnEditDestinationConfirm, btnMainNext, btnMainWhereGoing, btnMyLocation, btnPayment,
          btnPaymentImage, btnPaymentImageV2, btnPaymentText, btnPaymentTextV2, btnPaymentV2,
          btnPreference, btnPreferenceText, btnPreferenceV2, btnPrevStep, btnPrevStep3,
          btnPrevStepDest, btnRemoveCouponVoucher, btnRequest, btnRequestV2, btnSchedule,
          btnScheduleText, btnScheduleV2, btnSetDestination, buttonBubbleChat, buttonCallUs,
          buttonChatUs, buttonPersonalInf, cardDestination, cardRideInfo, categoryConteiner,
          centerMarker, dotAddress, dotAddressDest, dragGroup, dragHandle, driverCarInfo,
          driverImage, driverName, driverPhone, firstImageBottom, floatCall, floatCancel, floatChat,
          floatInfo, floatInvoicingData, floatRating, floatShare, floatingActionMenu, frameBottom1,
          frameBottom2, frameBottom2Actions, frameBottom2Space, frameBottom3,
          frameBottomConfirmAddress, frameBottomConfirmFixedPrice, frameBottomDest,
          frameMarkerCenter, frameTop1, frameTop2, frameTop3, gCenter, groupActionsV1,
          groupActionsV2, groupCategoryTitle, imageDriverOffline, imgAddCouponVoucher,
          ivBackCategory, layoutDriverInfo, layoutDriverOffline, layoutRequest, layoutRequestDest,
          layoutSearchingDriver, listCategory, mainLayout, mapOverlay, progressBar,
          scrollViewCategory, secondImageBottom, binding_selectedCategory,
          binding_selectedCategoryComplex, spinnerAddress, spinnerAddressDest, spinnerSearching,
          textAddCouponVoucher, textDriverOffline, textEstimative, textEstimativeRate,
          textStatusBottom, textStatusBottomDetails, textStatusTop, textTimer, textTitle,
          textUserName, textUserPhone, tvChange, txtAddressConfirm, txtAddressInfo,
          txtAddressStreet, txtCallUsNow, txtDestAddressStreet, txtDestAddressStreetError,
          txtFixedPriceConfirm, txtSearchingDriver);
    }
    // Reached only through a break, with id still holding the first missing view's id.
    // getResourceName turns it into the full package:type/entry name, so for a missing
    // spinnerSearching the message would end in something like package:id/spinnerSearching.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object. The
    // message is the fixed prefix followed by the resource name worked out above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
