/*
 * Keeps typed references to the views of the list_card_category_full_width layout: a LinearLayout
 * root with a MaterialCardView, LinearLayout containers, an ImageView and TextViews, including
 * five coin views. inflate builds that layout and passes the root to bind. bind checks fifteen
 * child views by id in order and constructs the binding, or throws naming the first missing id.
 * Its view set matches ListCardCategoryBinding without imageCard2. The two are separate types that
 * share only the ViewBinding interface, so code using both must handle each on its own.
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

import com.google.android.material.card.MaterialCardView;

import net.midemex.R;

@SuppressWarnings("ALL")
public final class ListCardCategoryFullWidthBinding implements ViewBinding {
  /**
   * Filled by casting bind's argument, so that argument must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boardingTime;

  @NonNull
  public final LinearLayout cardBackground;

  @NonNull
  public final MaterialCardView cardCategory;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final LinearLayout categoryLayoutPrice;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView categoryPrice;

  /**
   * coin1 through coin5 are five separate required TextViews, each with its own id. Removing any
   * of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView coin1;

  @NonNull
  public final TextView coin2;

  @NonNull
  public final TextView coin3;

  @NonNull
  public final TextView coin4;

  @NonNull
  public final TextView coin5;

  /**
   * This is the only ImageView in this binding, and the layout must still provide it under the
   * imageCard id.
   */
  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final LinearLayout layoutInform;

  @NonNull
  public final TextView promotionText;

  /**
   * Parameters arrive from bind in this exact order. Many share the TextView or LinearLayout type,
   * so a reordering on either side still compiles but wires the wrong views.
   */
  private ListCardCategoryFullWidthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView boardingTime, @NonNull LinearLayout cardBackground,
      @NonNull MaterialCardView cardCategory, @NonNull LinearLayout cardLayout,
      @NonNull LinearLayout categoryLayoutPrice, @NonNull TextView categoryName,
      @NonNull TextView categoryPrice, @NonNull TextView coin1, @NonNull TextView coin2,
      @NonNull TextView coin3, @NonNull TextView coin4, @NonNull TextView coin5,
      @NonNull ImageView imageCard, @NonNull LinearLayout layoutInform,
      @NonNull TextView promotionText) {
    this.rootView = rootView;
    this.boardingTime = boardingTime;
    this.cardBackground = cardBackground;
    this.cardCategory = cardCategory;
    this.cardLayout = cardLayout;
    this.categoryLayoutPrice = categoryLayoutPrice;
    this.categoryName = categoryName;
    this.categoryPrice = categoryPrice;
    this.coin1 = coin1;
    this.coin2 = coin2;
    this.coin3 = coin3;
    this.coin4 = coin4;
    this.coin5 = coin5;
    this.imageCard = imageCard;
    this.layoutInform = layoutInform;
    this.promotionText = promotionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCardCategoryFullWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only lends layout params to the inflated root. The root is attached only
   * if attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ListCardCategoryFullWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_card_category_full_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCardCategoryFullWidthBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it points at the view that was not found.
    int id;
    missingId: {
      id = R.id.boarding_time;
      TextView boardingTime = ViewBindings.findChildViewById(rootView, id);
      if (boardingTime == null) {
        break missingId;
      }

      id = R.id.cardBackground;
      LinearLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.cardCategory;
      MaterialCardView cardCategory = ViewBindings.findChildViewById(rootView, id);
      if (cardCategory == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // The resource id is category_layout_price while the field is categoryLayoutPrice. Renaming
      // the id in the layout needs the matching change here.
      id = R.id.category_layout_price;
      LinearLayout categoryLayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayoutPrice == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_price;
      TextView categoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (categoryPrice == null) {
        break missingId;
      }

      id = R.id.coin1;
      TextView coin1 = ViewBindings.findChildViewById(rootView, id);
      if (coin1 == null) {
        break missingId;
      }

      id = R.id.coin2;
      TextView coin2 = ViewBindings.findChildViewById(rootView, id);
      if (coin2 == null) {
        break missingId;
      }

      id = R.id.coin3;
      TextView coin3 = ViewBindings.findChildViewById(rootView, id);
      if (coin3 == null) {
        break missingId;
      }

      id = R.id.coin4;
      TextView coin4 = ViewBindings.findChildViewById(rootView, id);
      if (coin4 == null) {
        break missingId;
      }

      id = R.id.coin5;
      TextView coin5 = ViewBindings.findChildViewById(rootView, id);
      if (coin5 == null) {
        break missingId;
      }

      id = R.id.imageCard;
      ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.layoutInform;
      LinearLayout layoutInform = ViewBindings.findChildViewById(rootView, id);
      if (layoutInform == null) {
        break missingId;
      }

      id = R.id.promotionText;
      TextView promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded.
      return new ListCardCategoryFullWidthBinding((LinearLayout) rootView, boardingTime,
          cardBackground, cardCategory, cardLayout, categoryLayoutPrice, categoryName, categoryPrice,
          coin1, coin2, coin3, coin4, coin5, imageCard, layoutInform, promotionText);
    }
    // For example, a missing promotionText produces the message Missing required view with ID:
    // net.midemex:id/promotionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
