/*
 * Keeps typed references to the views of the list_card_category_complex_full_width layout: a
 * LinearLayout root with a MaterialCardView, an ImageView, two LinearLayout containers and two
 * TextViews. inflate builds the layout and calls bind. bind looks up the seven children by id,
 * stops at the first missing one and throws with its name. Compared with
 * ListCardCategoryComplexBinding, it has groupText in place of cardBackground,
 * cardInnerBackground, groupInform and groupTop.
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
public final class ListCardCategoryComplexFullWidthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boardingTime;

  @NonNull
  public final MaterialCardView cardCategory;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView categoryPrice;

  /**
   * groupText appears only in this binding; none of the other card bindings look it up.
   */
  @NonNull
  public final LinearLayout groupText;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final LinearLayout layoutInform;

  private ListCardCategoryComplexFullWidthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView boardingTime, @NonNull MaterialCardView cardCategory,
      @NonNull TextView categoryName, @NonNull TextView categoryPrice,
      @NonNull LinearLayout groupText, @NonNull ImageView imageCard,
      @NonNull LinearLayout layoutInform) {
    this.rootView = rootView;
    this.boardingTime = boardingTime;
    this.cardCategory = cardCategory;
    this.categoryName = categoryName;
    this.categoryPrice = categoryPrice;
    this.groupText = groupText;
    this.imageCard = imageCard;
    this.layoutInform = layoutInform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ListCardCategoryComplexFullWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCardCategoryComplexFullWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false keeps the layout's own root as the result. The root
    // is added to parent afterwards only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_card_category_complex_full_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCardCategoryComplexFullWidthBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still set to that view.
    // Only one missing view is reported, even if several are absent.
    missingId: {
      id = R.id.boarding_time;
      TextView boardingTime = ViewBindings.findChildViewById(rootView, id);
      if (boardingTime == null) {
        break missingId;
      }

      id = R.id.cardCategory;
      MaterialCardView cardCategory = ViewBindings.findChildViewById(rootView, id);
      if (cardCategory == null) {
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

      id = R.id.groupText;
      LinearLayout groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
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

      // All seven lookups have succeeded at this point, and a root that is not a LinearLayout
      // fails the cast here.
      return new ListCardCategoryComplexFullWidthBinding((LinearLayout) rootView, boardingTime,
          cardCategory, categoryName, categoryPrice, groupText, imageCard, layoutInform);
    }
    // For example, a missing groupText gives a message ending in net.midemex:id/groupText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
