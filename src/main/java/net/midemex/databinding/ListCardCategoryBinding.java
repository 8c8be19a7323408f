/*
 * Keeps typed references to the views of the list_card_category layout, whose root is a
 * LinearLayout containing a MaterialCardView, several LinearLayout containers, two ImageViews and
 * a set of TextViews. The inflate overloads build that layout and pass the root to bind, which
 * also accepts a tree inflated elsewhere. bind looks up sixteen child views in a fixed order. It
 * either constructs the binding or throws a NullPointerException naming the first id not found.
 * The fields are final and set once, so one binding always refers to the same inflated tree.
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
public final class ListCardCategoryBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot. bind fills it by casting its argument to LinearLayout,
   * and only after all child lookups have passed.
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
   * coin1 through coin5 are five separate TextViews, each with its own id. Each one is required,
   * so a layout that drops any of them makes bind throw.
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
   * imageCard and imageCard2 are both required here, unlike ListCardCategoryFullWidthBinding,
   * which has only imageCard.
   */
  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final ImageView imageCard2;

  @NonNull
  public final LinearLayout layoutInform;

  @NonNull
  public final TextView promotionText;

  private ListCardCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView boardingTime, @NonNull LinearLayout cardBackground,
      @NonNull MaterialCardView cardCategory, @NonNull LinearLayout cardLayout,
      @NonNull LinearLayout categoryLayoutPrice, @NonNull TextView categoryName,
      @NonNull TextView categoryPrice, @NonNull TextView coin1, @NonNull TextView coin2,
      @NonNull TextView coin3, @NonNull TextView coin4, @NonNull TextView coin5,
      @NonNull ImageView imageCard, @NonNull ImageView imageCard2,
      @NonNull LinearLayout layoutInform, @NonNull TextView promotionText) {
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
    this.imageCard2 = imageCard2;
    this.layoutInform = layoutInform;
    this.promotionText = promotionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from one and is left unattached.
   */
  @NonNull
  public static ListCardCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCardCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the inflated layout itself. parent, if
    // given, only shapes layout params, and attachToParent set to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.list_card_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCardCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each search, so it names the view that was missing.
    missingId: {
      // Resource ids use the layout's spelling, boarding_time, while the field is boardingTime.
      // Changing an id in the layout means changing it here too.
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

      id = R.id.imageCard2;
      ImageView imageCard2 = ViewBindings.findChildViewById(rootView, id);
      if (imageCard2 == null) {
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

      // Reached only when all sixteen lookups returned views. The argument order must match the
      // constructor's parameter order: several parameters share a type, so a swap would still
      // compile but wire the wrong views.
      return new ListCardCategoryBinding((LinearLayout) rootView, boardingTime, cardBackground,
          cardCategory, cardLayout, categoryLayoutPrice, categoryName, categoryPrice, coin1, coin2,
          coin3, coin4, coin5, imageCard, imageCard2, layoutInform, promotionText);
    }
    // getResourceName turns the int into a name such as net.midemex:id/coin3, so the message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
