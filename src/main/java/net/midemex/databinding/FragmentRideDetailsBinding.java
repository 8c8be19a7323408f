/*
 * A view binding for the layout R.layout.fragment_ride_details that gives typed, final references
 * to the layout's root LinearLayout and to 66 of its descendant views. inflate inflates the layout
 * and can add it to a parent, then hands the root to bind. bind looks up each view by id, one
 * after another, and builds the binding only when every lookup returns a view. If a lookup returns
 * nothing, bind throws a NullPointerException that names the missing resource id. The class can
 * only be built through bind, so every field is set once there and never changes afterwards.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pkmmte.view.CircularImageView;

import net.midemex.R;
import net.midemex.components.ComponentRatingBloc;

/**
 * Implements ViewBinding, so callers can use it through that interface and read the root through
 * getRoot. It has no mutable state, so one instance can be held for as long as its views live.
 */
public final class FragmentRideDetailsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the view it is given to LinearLayout, so
   * the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three ComponentRatingBloc fields use the app's own view class. bind looks them up like any
   * other view, so the view under each id must be of that class, or the assignment fails.
   */
  @NonNull
  public final ComponentRatingBloc blocRatingC;

  @NonNull
  public final ComponentRatingBloc blocRatingM;

  @NonNull
  public final ComponentRatingBloc blocRatingV;

  /**
   * btnCancelRide and buttonNewRating are typed Button while btnEditInvoiceData is a
   * MaterialButton. Each field's declared type must match the class declared for that id in the
   * layout, because of the cast at lookup time.
   */
  @NonNull
  public final Button btnCancelRide;

  @NonNull
  public final MaterialButton btnEditInvoiceData;

  /**
   * Separate from the newRating field further down. buttonNewRating is a Button and newRating is a
   * LinearLayout, and they come from two different ids.
   */
  @NonNull
  public final Button buttonNewRating;

  /**
   * For each of indices 1 to 5 the binding holds six views: a LinearLayout, a second LinearLayout
   * with the Extra suffix, and four TextViews suffixed Campo, CampoExtra, Valor and ValorExtra. A
   * change to one group in the layout usually has to be mirrored in the matching group of fields,
   * constructor parameters and lookups.
   */
  @NonNull
  public final LinearLayout classificador1;

  @NonNull
  public final TextView classificador1Campo;

  @NonNull
  public final TextView classificador1CampoExtra;

  @NonNull
  public final LinearLayout classificador1Extra;

  @NonNull
  public final TextView classificador1Valor;

  @NonNull
  public final TextView classificador1ValorExtra;

  @NonNull
  public final LinearLayout classificador2;

  @NonNull
  public final TextView classificador2Campo;

  @NonNull
  public final TextView classificador2CampoExtra;

  @NonNull
  public final LinearLayout classificador2Extra;

  @NonNull
  public final TextView classificador2Valor;

  @NonNull
  public final TextView classificador2ValorExtra;

  @NonNull
  public final LinearLayout classificador3;

  @NonNull
  public final TextView classificador3Campo;

  @NonNull
  public final TextView classificador3CampoExtra;

  @NonNull
  public final LinearLayout classificador3Extra;

  @NonNull
  public final TextView classificador3Valor;

  @NonNull
  public final TextView classificador3ValorExtra;

  @NonNull
  public final LinearLayout classificador4;

  @NonNull
  public final TextView classificador4Campo;

  @NonNull
  public final TextView classificador4CampoExtra;

  @NonNull
  public final LinearLayout classificador4Extra;

  @NonNull
  public final TextView classificador4Valor;

  @NonNull
  public final TextView classificador4ValorExtra;

  @NonNull
  public final LinearLayout classificador5;

  @NonNull
  public final TextView classificador5Campo;

  @NonNull
  public final TextView classificador5CampoExtra;

  @NonNull
  public final LinearLayout classificador5Extra;

  @NonNull
  public final TextView classificador5Valor;

  @NonNull
  public final TextView classificador5ValorExtra;

  @NonNull
  public final TextView driverCarModel;

  @NonNull
  public final TextView driverCompany;

  /**
   * A LinearLayout container, distinct from the driver TextViews around it, which each have their
   * own id.
   */
  @NonNull
  public final LinearLayout driverData;

  /**
   * Typed as CircularImageView from an external library. If the layout declared another class
   * under this id, the generic lookup in bind would fail with a ClassCastException when the result
   * is assigned.
   */
  @NonNull
  public final CircularImageView driverImage;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView driverPhone;

  @NonNull
  public final TextView driverPlate;

  @NonNull
  public final TextView driverPrefix;

  /**
   * Bound from the id list_layout. As with map_container, map_fragment and progress_bar, the Java
   * field name is the camel-case form of a snake-case id, so search the layout by the id spelling.
   */
  @NonNull
  public final LinearLayout listLayout;

  /**
   * A LinearLayout from its own id, separate from the driverPhone TextView. ltInvoiceData likewise
   * sits apart from btnEditInvoiceData.
   */
  @NonNull
  public final LinearLayout ltDriverPhone;

  @NonNull
  public final LinearLayout ltInvoiceData;

  @NonNull
  public final FrameLayout mapContainer;

  /**
   * Holds the FragmentContainerView itself. The binding does not reach into whatever fragment is
   * hosted there; getting that fragment is left to the caller.
   */
  @NonNull
  public final FragmentContainerView mapFragment;

  @NonNull
  public final LinearLayout newRating;

  /**
   * A plain TextView, bound like the other driver fields.
   */
  @NonNull
  public final TextView noDriver;

  @NonNull
  public final TextView passengerName;

  @NonNull
  public final TextView passengerPhone;

  @NonNull
  public final TextView paymentForm;

  @NonNull
  public final TextView paymentValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView radioName;

  @NonNull
  public final TextView rideDate;

  /**
   * rideDate and rideDateInfo are separate TextViews with separate ids, so one can be changed
   * without touching the other.
   */
  @NonNull
  public final TextView rideDateInfo;

  @NonNull
  public final TextView rideDestiny;

  @NonNull
  public final TextView rideInit;

  @NonNull
  public final TextView rideReference;

  @NonNull
  public final TextView textCnpj;

  @NonNull
  public final TextView textDocNumber;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textStatus;

  /**
   * Private, so only bind creates instances. It does pure assignment with no checks, so non-null
   * fields depend on bind's lookups succeeding. The parameter order must match the argument order
   * of the call in bind exactly: many parameters share a type, and a swap would still compile.
   */
  private FragmentRideDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ComponentRatingBloc blocRatingC, @NonNull ComponentRatingBloc blocRatingM,
      @NonNull ComponentRatingBloc blocRatingV, @NonNull Button btnCancelRide,
      @NonNull MaterialButton btnEditInvoiceData, @NonNull Button buttonNewRating,
      @NonNull LinearLayout classificador1, @NonNull TextView classificador1Campo,
      @NonNull TextView classificador1CampoExtra, @NonNull LinearLayout classificador1Extra,
      @NonNull TextView classificador1Valor, @NonNull TextView classificador1ValorExtra,
      @NonNull LinearLayout classificador2, @NonNull TextView classificador2Campo,
      @NonNull TextView classificador2CampoExtra, @NonNull LinearLayout classificador2Extra,
      @NonNull TextView classificador2Valor, @NonNull TextView classificador2ValorExtra,
      @NonNull LinearLayout classificador3, @NonNull TextView classificador3Campo,
      @NonNull TextView classificador3CampoExtra, @NonNull LinearLayout classificador3Extra,
      @NonNull TextView classificador3Valor, @NonNull TextView classificador3ValorExtra,
      @NonNull LinearLayout classificador4, @NonNull TextView classificador4Campo,
      @NonNull TextView classificador4CampoExtra, @NonNull LinearLayout classificador4Extra,
      @NonNull TextView classificador4Valor, @NonNull TextView classificador4ValorExtra,
      @NonNull LinearLayout classificador5, @NonNull TextView classificador5Campo,
      @NonNull TextView classificador5CampoExtra, @NonNull LinearLayout classificador5Extra,
      @NonNull TextView classificador5Valor, @NonNull TextView classificador5ValorExtra,
      @NonNull TextView driverCarModel, @NonNull TextView driverCompany,
      @NonNull LinearLayout driverData, @NonNull CircularImageView driverImage,
      @NonNull TextView driverName, @NonNull TextView driverPhone, @NonNull TextView driverPlate,
      @NonNull TextView driverPrefix, @NonNull LinearLayout listLayout,
      @NonNull LinearLayout ltDriverPhone, @NonNull LinearLayout ltInvoiceData,
      @NonNull FrameLayout mapContainer, @NonNull FragmentContainerView mapFragment,
      @NonNull LinearLayout newRating, @NonNull TextView noDriver, @NonNull TextView passengerName,
      @NonNull TextView passengerPhone, @NonNull TextView paymentForm,
      @NonNull TextView paymentValue, @NonNull ProgressBar progressBar,
      @NonNull TextView radioName, @NonNull TextView rideDate, @NonNull TextView rideDateInfo,
      @NonNull TextView rideDestiny, @NonNull TextView rideInit, @NonNull TextView rideReference,
      @NonNull TextView textCnpj, @NonNull TextView textDocNumber, @NonNull TextView textName,
      @NonNull TextView textStatus) {
    // Plain field assignment in declaration order. Nothing here reads a view or changes its state.
    this.rootView = rootView;
    this.blocRatingC = blocRatingC;
    this.blocRatingM = blocRatingM;
    this.blocRatingV = blocRatingV;
    this.btnCancelRide = btnCancelRide;
    this.btnEditInvoiceData = btnEditInvoiceData;
    this.buttonNewRating = buttonNewRating;
    this.classificador1 = classificador1;
    this.classificador1Campo = classificador1Campo;
    this.classificador1CampoExtra = classificador1CampoExtra;
    this.classificador1Extra = classificador1Extra;
    this.classificador1Valor = classificador1Valor;
    this.classificador1ValorExtra = classificador1ValorExtra;
    this.classificador2 = classificador2;
    this.classificador2Campo = classificador2Campo;
    this.classificador2CampoExtra = classificador2CampoExtra;
    this.classificador2Extra = classificador2Extra;
    this.classificador2Valor = classificador2Valor;
    this.classificador2ValorExtra = classificador2ValorExtra;
    this.classificador3 = classificador3;
    this.classificador3Campo = classificador3Campo;
    this.classificador3CampoExtra = classificador3CampoExtra;
    this.classificador3Extra = classificador3Extra;
    this.classificador3Valor = classificador3Valor;
    this.classificador3ValorExtra = classificador3ValorExtra;
    this.classificador4 = classificador4;
    this.classificador4Campo = classificador4Campo;
    this.classificador4CampoExtra = classificador4CampoExtra;
    this.classificador4Extra = classificador4Extra;
    this.classificador4Valor = classificador4Valor;
    this.classificador4ValorExtra = classificador4ValorExtra;
    this.classificador5 = classificador5;
    this.classificador5Campo = classificador5Campo;
    this.classificador5CampoExtra = classificador5CampoExtra;
    this.classificador5Extra = classificador5Extra;
    this.classificador5Valor = classificador5Valor;
    this.classificador5ValorExtra = classificador5ValorExtra;
    this.driverCarModel = driverCarModel;
    this.driverCompany = driverCompany;
    this.driverData = driverData;
    this.driverImage = driverImage;
    this.driverName = driverName;
    this.driverPhone = driverPhone;
    this.driverPlate = driverPlate;
    this.driverPrefix = driverPrefix;
    this.listLayout = listLayout;
    this.ltDriverPhone = ltDriverPhone;
    this.ltInvoiceData = ltInvoiceData;
    this.mapContainer = mapContainer;
    this.mapFragment = mapFragment;
    this.newRating = newRating;
    this.noDriver = noDriver;
    this.passengerName = passengerName;
    this.passengerPhone = passengerPhone;
    this.paymentForm = paymentForm;
    this.paymentValue = paymentValue;
    this.progressBar = progressBar;
    this.radioName = radioName;
    this.rideDate = rideDate;
    this.rideDateInfo = rideDateInfo;
    this.rideDestiny = rideDestiny;
    this.rideInit = rideInit;
    this.rideReference = rideReference;
    this.textCnpj = textCnpj;
    this.textDocNumber = textDocNumber;
    this.textName = textName;
    this.textStatus = textStatus;
  }

  /**
   * Narrows the return type from View to LinearLayout, so callers can use LinearLayout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. With no parent, LayoutInflater ignores the
   * layout_* attributes on the root element, and the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment even when attachToParent is true. Passing the parent
    // still lets the root's layout params be generated for that parent type. Adding the view by
    // hand keeps the return value as the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_ride_details, parent, false);
    // Example: inflate(inflater, container, true) inflates with container's layout params, adds
    // the root to container, then binds. inflate(inflater, container, false) only uses container
    // for the params.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs. If bind throws, the inflated view stays in
    // the parent even though no binding is returned.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout, or a view whose children hold all 66
   * ids, with a LinearLayout as its own class. Lookups go through ViewBindings.findChildViewById,
   * which searches below rootView and does not match rootView itself.
   */
  @NonNull
  public static FragmentRideDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Every lookup sits inside the labeled block. A break jumps past the return straight to the
    // error path after the block. The label missingId is a separate namespace from the String
    // local of the same name declared after the block, so the two do not clash.
    missingId: {
      // id is reassigned before each lookup, so at any break it holds the id that failed. Lookups
      // run in the fixed order written here: if both btnCancelRide and textStatus were missing,
      // the exception would name btnCancelRide, and textStatus would never be searched for.
      id = R.id.blocRatingC;
      ComponentRatingBloc blocRatingC = ViewBindings.findChildViewById(rootView, id);
      if (blocRatingC == null) {
        break missingId;
      }

      id = R.id.blocRatingM;
      ComponentRatingBloc blocRatingM = ViewBindings.findChildViewById(rootView, id);
      if (blocRatingM == null) {
        break missingId;
      }

      id = R.id.blocRatingV;
      ComponentRatingBloc blocRatingV = ViewBindings.findChildViewById(rootView, id);
      if (blocRatingV == null) {
        break missingId;
      }

      id = R.id.btnCancelRide;
      Button btnCancelRide = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRide == null) {
        break missingId;
      }

      id = R.id.btnEditInvoiceData;
      MaterialButton btnEditInvoiceData = ViewBindings.findChildViewById(rootView, id);
      if (btnEditInvoiceData == null) {
        break missingId;
      }

      id = R.id.buttonNewRating;
      Button buttonNewRating = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewRating == null) {
        break missingId;
      }

      // Start of the first of five six-view groups. The order within each group is the container,
      // Campo, CampoExtra, the Extra container, Valor, then ValorExtra, and groups 2 to 5 repeat
      // that order with their own ids.
      id = R.id.classificador1;
      LinearLayout classificador1 = ViewBindings.findChildViewById(rootView, id);
      if (classificador1 == null) {
        break missingId;
      }

      id = R.id.classificador1Campo;
      TextView classificador1Campo = ViewBindings.findChildViewById(rootView, id);
      if (classificador1Campo == null) {
        break missingId;
      }

      id = R.id.classificador1CampoExtra;
      TextView classificador1CampoExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador1CampoExtra == null) {
        break missingId;
      }

      id = R.id.classificador1Extra;
      LinearLayout classificador1Extra = ViewBindings.findChildViewById(rootView, id);
      if (classificador1Extra == null) {
        break missingId;
      }

      id = R.id.classificador1Valor;
      TextView classificador1Valor = ViewBindings.findChildViewById(rootView, id);
      if (classificador1Valor == null) {
        break missingId;
      }

      id = R.id.classificador1ValorExtra;
      TextView classificador1ValorExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador1ValorExtra == null) {
        break missingId;
      }

      id = R.id.classificador2;
      LinearLayout classificador2 = ViewBindings.findChildViewById(rootView, id);
      if (classificador2 == null) {
        break missingId;
      }

      id = R.id.classificador2Campo;
      TextView classificador2Campo = ViewBindings.findChildViewById(rootView, id);
      if (classificador2Campo == null) {
        break missingId;
      }

      id = R.id.classificador2CampoExtra;
      TextView classificador2CampoExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador2CampoExtra == null) {
        break missingId;
      }

      id = R.id.classificador2Extra;
      LinearLayout classificador2Extra = ViewBindings.findChildViewById(rootView, id);
      if (classificador2Extra == null) {
        break missingId;
      }

      id = R.id.classificador2Valor;
      TextView classificador2Valor = ViewBindings.findChildViewById(rootView, id);
      if (classificador2Valor == null) {
        break missingId;
      }

      id = R.id.classificador2ValorExtra;
      TextView classificador2ValorExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador2ValorExtra == null) {
        break missingId;
      }

      id = R.id.classificador3;
      LinearLayout classificador3 = ViewBindings.findChildViewById(rootView, id);
      if (classificador3 == null) {
        break missingId;
      }

      id = R.id.classificador3Campo;
      TextView classificador3Campo = ViewBindings.findChildViewById(rootView, id);
      if (classificador3Campo == null) {
        break missingId;
      }

      id = R.id.classificador3CampoExtra;
      TextView classificador3CampoExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador3CampoExtra == null) {
        break missingId;
      }

      id = R.id.classificador3Extra;
      LinearLayout classificador3Extra = ViewBindings.findChildViewById(rootView, id);
      if (classificador3Extra == null) {
        break missingId;
      }

      id = R.id.classificador3Valor;
      TextView classificador3Valor = ViewBindings.findChildViewById(rootView, id);
      if (classificador3Valor == null) {
        break missingId;
      }

      id = R.id.classificador3ValorExtra;
      TextView classificador3ValorExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador3ValorExtra == null) {
        break missingId;
      }

      id = R.id.classificador4;
      LinearLayout classificador4 = ViewBindings.findChildViewById(rootView, id);
      if (classificador4 == null) {
        break missingId;
      }

      id = R.id.classificador4Campo;
      TextView classificador4Campo = ViewBindings.findChildViewById(rootView, id);
      if (classificador4Campo == null) {
        break missingId;
      }

      id = R.id.classificador4CampoExtra;
      TextView classificador4CampoExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador4CampoExtra == null) {
        break missingId;
      }

      id = R.id.classificador4Extra;
      LinearLayout classificador4Extra = ViewBindings.findChildViewById(rootView, id);
      if (classificador4Extra == null) {
        break missingId;
      }

      id = R.id.classificador4Valor;
      TextView classificador4Valor = ViewBindings.findChildViewById(rootView, id);
      if (classificador4Valor == null) {
        break missingId;
      }

      id = R.id.classificador4ValorExtra;
      TextView classificador4ValorExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador4ValorExtra == null) {
        break missingId;
      }

      // The last of the five groups. After its ValorExtra lookup succeeds, 36 views have been
      // found: three rating blocks, three buttons and thirty group views.
      id = R.id.classificador5;
      LinearLayout classificador5 = ViewBindings.findChildViewById(rootView, id);
      if (classificador5 == null) {
        break missingId;
      }

      id = R.id.classificador5Campo;
      TextView classificador5Campo = ViewBindings.findChildViewById(rootView, id);
      if (classificador5Campo == null) {
        break missingId;
      }

      id = R.id.classificador5CampoExtra;
      TextView classificador5CampoExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador5CampoExtra == null) {
        break missingId;
      }

      id = R.id.classificador5Extra;
      LinearLayout classificador5Extra = ViewBindings.findChildViewById(rootView, id);
      if (classificador5Extra == null) {
        break missingId;
      }

      id = R.id.classificador5Valor;
      TextView classificador5Valor = ViewBindings.findChildViewById(rootView, id);
      if (classificador5Valor == null) {
        break missingId;
      }

      id = R.id.classificador5ValorExtra;
      TextView classificador5ValorExtra = ViewBindings.findChildViewById(rootView, id);
      if (classificador5ValorExtra == null) {
        break missingId;
      }

      // The driver views follow. Their ids match the field names exactly, unlike the snake-case
      // ids further on.
      id = R.id.driverCarModel;
      TextView driverCarModel = ViewBindings.findChildViewById(rootView, id);
      if (driverCarModel == null) {
        break missingId;
      }

      id = R.id.driverCompany;
      TextView driverCompany = ViewBindings.findChildViewById(rootView, id);
      if (driverCompany == null) {
        break missingId;
      }

      id = R.id.driverData;
      LinearLayout driverData = ViewBindings.findChildViewById(rootView, id);
      if (driverData == null) {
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

      id = R.id.driverPlate;
      TextView driverPlate = ViewBindings.findChildViewById(rootView, id);
      if (driverPlate == null) {
        break missingId;
      }

      id = R.id.driverPrefix;
      TextView driverPrefix = ViewBindings.findChildViewById(rootView, id);
      if (driverPrefix == null) {
        break missingId;
      }

      // The id is list_layout while the local and field are listLayout; the binding maps one to
      // the other only here.
      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.ltDriverPhone;
      LinearLayout ltDriverPhone = ViewBindings.findChildViewById(rootView, id);
      if (ltDriverPhone == null) {
        break missingId;
      }

      id = R.id.ltInvoiceData;
      LinearLayout ltInvoiceData = ViewBindings.findChildViewById(rootView, id);
      if (ltInvoiceData == null) {
        break missingId;
      }

      // map_container is the FrameLayout; map_fragment, looked up next, is the
      // FragmentContainerView. Both must be present even though one may hold the other in the
      // layout.
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.newRating;
      LinearLayout newRating = ViewBindings.findChildViewById(rootView, id);
      if (newRating == null) {
        break missingId;
      }

      id = R.id.noDriver;
      TextView noDriver = ViewBindings.findChildViewById(rootView, id);
      if (noDriver == null) {
        break missingId;
      }

      id = R.id.passengerName;
      TextView passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName == null) {
        break missingId;
      }

      id = R.id.passengerPhone;
      TextView passengerPhone = ViewBindings.findChildViewById(rootView, id);
      if (passengerPhone == null) {
        break missingId;
      }

      id = R.id.paymentForm;
      TextView paymentForm = ViewBindings.findChildViewById(rootView, id);
      if (paymentForm == null) {
        break missingId;
      }

      id = R.id.paymentValue;
      TextView paymentValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentValue == null) {
        break missingId;
      }

      // The id uses the snake-case spelling progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioName;
      TextView radioName = ViewBindings.findChildViewById(rootView, id);
      if (radioName == null) {
        break missingId;
      }

      id = R.id.rideDate;
      TextView rideDate = ViewBindings.findChildViewById(rootView, id);
      if (rideDate == null) {
        break missingId;
      }

      id = R.id.rideDateInfo;
      TextView rideDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (rideDateInfo == null) {
        break missingId;
      }

      id = R.id.rideDestiny;
      TextView rideDestiny = ViewBindings.findChildViewById(rootView, id);
      if (rideDestiny == null) {
        break missingId;
      }

      id = R.id.rideInit;
      TextView rideInit = ViewBindings.findChildViewById(rootView, id);
      if (rideInit == null) {
        break missingId;
      }

      id = R.id.rideReference;
      TextView rideReference = ViewBindings.findChildViewById(rootView, id);
      if (rideReference == null) {
        break missingId;
      }

      id = R.id.textCnpj;
      TextView textCnpj = ViewBindings.findChildViewById(rootView, id);
      if (textCnpj == null) {
        break missingId;
      }

      id = R.id.textDocNumber;
      TextView textDocNumber = ViewBindings.findChildViewById(rootView, id);
      if (textDocNumber == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The last of the 66 lookups. Reaching the return below means every id resolved to a
      // non-null view.
      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all lookups pass, so a wrong
      // root class surfaces as a ClassCastException rather than as the missing-view error.
      return new FragmentRideDetailsBinding((LinearLayout) rootView, blocRatingC, blocRatingM,
          blocRatingV, btnCancelRide, btnEditInvoiceData, buttonNewRating, classificador1,
          classificador1Campo, classificador1CampoExtra, classificador1Extra, classificador1Valor,
          classificador1ValorExtra, classificador2, classificador2Campo, classificador2CampoExtra,
          classificador2Extra, classificador2Valor, classificador2ValorExtra, classificador3,
          classificador3Campo, classificador3CampoExtra, classificador3Extra, classificador3Valor,
          classificador3ValorExtra, classificador4, classificador4Campo, classificador4CampoExtra,
          classificador4Extra, classificador4Valor, classificador4ValorExtra, classificador5,
          classificador5Campo, classificador5CampoExtra, classificador5Extra, classificador5Valor,
          classificador5ValorExtra, driverCarModel, driverCompany, driverData, driverImage,
          driverName, driverPhone, driverPlate, driverPrefix, listLayout, ltDriverPhone,
          ltInvoiceData, mapContainer, mapFragment, newRating, noDriver, passengerName,
          passengerPhone, paymentForm, paymentValue, progressBar, radioName, rideDate,
          rideDateInfo, rideDestiny, rideInit, rideReference, textCnpj, textDocNumber, textName,
          textStatus);
    }
    // Reached only through a break. getResourceName turns the int id into a name of the form
    // package:type/entry, so a missing textStatus gives a message ending in id/textStatus. If the
    // id is unknown to these resources, getResourceName throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it passes through inflate to the caller with no throws
    // clause. The message is the fixed prefix joined to the resolved name with concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
