/*
 * Inflates the activity_rating layout, or takes an already inflated tree, and exposes 27 of its
 * views as typed final fields next to the CoordinatorLayout root. Both inflate overloads build the
 * view tree and hand it to bind. bind looks up each id under the root and calls the private
 * constructor only when every lookup succeeds. A failed lookup stops the chain at that id and
 * raises a NullPointerException naming it, so bind never returns a half-filled instance. Instances
 * hold no other state; the fields point at views that live in the inflated tree.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pkmmte.view.CircularImageView;

import net.midemex.R;

/**
 * Holds references only; the views stay in their hierarchy, and nothing here clears or replaces
 * the fields once they are set.
 */
public final class ActivityRatingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it by casting the view it was given, so
   * it is that same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RelativeLayout bottomSheetBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView driverCarInfo;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextInputLayout edtTextRating;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final CircularImageView ratingImage;

  @NonNull
  public final TextView ratingNote;

  /**
   * The six option buttons each have their own field and id, and each is required, so a layout
   * with fewer than six fails in bind rather than leaving a field null.
   */
  @NonNull
  public final Button ratingOption1;

  @NonNull
  public final Button ratingOption2;

  @NonNull
  public final Button ratingOption3;

  @NonNull
  public final Button ratingOption4;

  @NonNull
  public final Button ratingOption5;

  @NonNull
  public final Button ratingOption6;

  @NonNull
  public final FlexboxLayout ratingOptionsContainer;

  @NonNull
  public final TextView ratingQuestion;

  /**
   * Likewise the five ImageButtons ratingStart1 to ratingStart5 are all required, and bind looks
   * them up in numeric order.
   */
  @NonNull
  public final ImageButton ratingStart1;

  @NonNull
  public final ImageButton ratingStart2;

  @NonNull
  public final ImageButton ratingStart3;

  @NonNull
  public final ImageButton ratingStart4;

  @NonNull
  public final ImageButton ratingStart5;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button sendRating;

  @NonNull
  public final TextInputEditText textRating;

  /**
   * Filled from the id title_sheet, so the field name and the resource id are spelled differently.
   */
  @NonNull
  public final TextView titleSheet;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after all 27
   * lookups returned views. Argument order must match this list exactly: many neighbours share a
   * type, such as six Buttons in a row, and a swapped pair would still compile.
   */
  private ActivityRatingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull RelativeLayout bottomSheetBar, @NonNull Button btnCancel,
      @NonNull TextView driverCarInfo, @NonNull TextView driverName,
      @NonNull TextInputLayout edtTextRating, @NonNull LinearLayout ltButtons,
      @NonNull CircularImageView ratingImage, @NonNull TextView ratingNote,
      @NonNull Button ratingOption1, @NonNull Button ratingOption2, @NonNull Button ratingOption3,
      @NonNull Button ratingOption4, @NonNull Button ratingOption5, @NonNull Button ratingOption6,
      @NonNull FlexboxLayout ratingOptionsContainer, @NonNull TextView ratingQuestion,
      @NonNull ImageButton ratingStart1, @NonNull ImageButton ratingStart2,
      @NonNull ImageButton ratingStart3, @NonNull ImageButton ratingStart4,
      @NonNull ImageButton ratingStart5, @NonNull NestedScrollView scrollView,
      @NonNull Button sendRating, @NonNull TextInputEditText textRating,
      @NonNull TextView titleSheet, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomSheetBar = bottomSheetBar;
    this.btnCancel = btnCancel;
    this.driverCarInfo = driverCarInfo;
    this.driverName = driverName;
    this.edtTextRating = edtTextRating;
    this.ltButtons = ltButtons;
    this.ratingImage = ratingImage;
    this.ratingNote = ratingNote;
    this.ratingOption1 = ratingOption1;
    this.ratingOption2 = ratingOption2;
    this.ratingOption3 = ratingOption3;
    this.ratingOption4 = ratingOption4;
    this.ratingOption5 = ratingOption5;
    this.ratingOption6 = ratingOption6;
    this.ratingOptionsContainer = ratingOptionsContainer;
    this.ratingQuestion = ratingQuestion;
    this.ratingStart1 = ratingStart1;
    this.ratingStart2 = ratingStart2;
    this.ratingStart3 = ratingStart3;
    this.ratingStart4 = ratingStart4;
    this.ratingStart5 = ratingStart5;
    this.scrollView = scrollView;
    this.sendRating = sendRating;
    this.textRating = textRating;
    this.titleSheet = titleSheet;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same CoordinatorLayout that bind cast from its argument, typed narrowly so a
   * caller can use it without a cast, for example with setContentView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only when parent is non-null, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from the parent without adding it. Attaching is done separately below, so bind always
    // receives the inflated layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree, but rootView must be a CoordinatorLayout, or the cast at the end
   * throws ClassCastException after all lookups have passed. findChildViewById searches the
   * descendants of rootView, not rootView itself.
   */
  @NonNull
  public static ActivityRatingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block acts as an early exit: break missingId jumps past the return to the lines
    // after the block, while the success path returns from inside and never reaches the throw. The
    // label and the later String missingId share a spelling but live in separate Java namespaces.
    missingId: {
      // id is reassigned before each lookup so that, on a break, it still holds the id that
      // failed. Lookups run in this fixed order, so when several views are absent only the
      // earliest is reported. For example, with ratingOption3 and toolbar both missing, the
      // message names ratingOption3.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomSheetBar;
      RelativeLayout bottomSheetBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBar == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.driverCarInfo;
      TextView driverCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (driverCarInfo == null) {
        break missingId;
      }

      id = R.id.driverName;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.edtTextRating;
      TextInputLayout edtTextRating = ViewBindings.findChildViewById(rootView, id);
      if (edtTextRating == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ratingImage;
      CircularImageView ratingImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      id = R.id.ratingNote;
      TextView ratingNote = ViewBindings.findChildViewById(rootView, id);
      if (ratingNote == null) {
        break missingId;
      }

      id = R.id.ratingOption1;
      Button ratingOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingOption1 == null) {
        break missingId;
      }

      id = R.id.ratingOption2;
      Button ratingOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingOption2 == null) {
        break missingId;
      }

      id = R.id.ratingOption3;
      Button ratingOption3 = ViewBindings.findChildViewById(rootView, id);
      if (ratingOption3 == null) {
        break missingId;
      }

      id = R.id.ratingOption4;
      Button ratingOption4 = ViewBindings.findChildViewById(rootView, id);
      if (ratingOption4 == null) {
        break missingId;
      }

      id = R.id.ratingOption5;
      Button ratingOption5 = ViewBindings.findChildViewById(rootView, id);
      if (ratingOption5 == null) {
        break missingId;
      }

      id = R.id.ratingOption6;
      Button ratingOption6 = ViewBindings.findChildViewById(rootView, id);
      if (ratingOption6 == null) {
        break missingId;
      }

      id = R.id.ratingOptionsContainer;
      FlexboxLayout ratingOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingOptionsContainer == null) {
        break missingId;
      }

      id = R.id.ratingQuestion;
      TextView ratingQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ratingQuestion == null) {
        break missingId;
      }

      id = R.id.ratingStart1;
      ImageButton ratingStart1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStart1 == null) {
        break missingId;
      }

      id = R.id.ratingStart2;
      ImageButton ratingStart2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStart2 == null) {
        break missingId;
      }

      id = R.id.ratingStart3;
      ImageButton ratingStart3 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStart3 == null) {
        break missingId;
      }

      id = R.id.ratingStart4;
      ImageButton ratingStart4 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStart4 == null) {
        break missingId;
      }

      id = R.id.ratingStart5;
      ImageButton ratingStart5 = ViewBindings.findChildViewById(rootView, id);
      if (ratingStart5 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sendRating;
      Button sendRating = ViewBindings.findChildViewById(rootView, id);
      if (sendRating == null) {
        break missingId;
      }

      id = R.id.textRating;
      TextInputEditText textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.title_sheet;
      TextView titleSheet = ViewBindings.findChildViewById(rootView, id);
      if (titleSheet == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 27 locals are non-null.
      return new ActivityRatingBinding((CoordinatorLayout) rootView, appbar, bottomSheetBar,
          btnCancel, driverCarInfo, driverName, edtTextRating, ltButtons, ratingImage, ratingNote,
          ratingOption1, ratingOption2, ratingOption3, ratingOption4, ratingOption5, ratingOption6,
          ratingOptionsContainer, ratingQuestion, ratingStart1, ratingStart2, ratingStart3,
          ratingStart4, ratingStart5, scrollView, sendRating, textRating, titleSheet, toolbar);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message;
    // if the resources do not contain that id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers of bind and inflate rely on the @NonNull
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
