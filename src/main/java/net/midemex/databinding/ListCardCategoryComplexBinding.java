/*
 * Keeps typed references to the views of the list_card_category_complex layout: a LinearLayout
 * root holding two MaterialCardViews, a FrameLayout, LinearLayout containers, an ImageView and
 * TextViews. inflate builds the layout and defers to bind. bind resolves ten child views by id in
 * declaration order and either constructs the binding or throws naming the first missing id. It
 * looks up ids such as boarding_time, cardCategory and imageCard that the other card bindings also
 * use, but each search runs only within the tree passed to bind.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
public final class ListCardCategoryComplexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boardingTime;

  @NonNull
  public final LinearLayout cardBackground;

  @NonNull
  public final MaterialCardView cardCategory;

  /**
   * This is a second MaterialCardView besides cardCategory, and bind fails if either one is
   * absent.
   */
  @NonNull
  public final MaterialCardView cardInnerBackground;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView categoryPrice;

  /**
   * This is the only FrameLayout among the card bindings. The layout's view with this id must be a
   * FrameLayout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout groupInform;

  @NonNull
  public final LinearLayout groupTop;

  @NonNull
  public final ImageView imageCard;

  @NonNull
  public final LinearLayout layoutInform;

  private ListCardCategoryComplexBinding(@NonNull LinearLayout rootView,
      @NonNull TextView boardingTime, @NonNull LinearLayout cardBackground,
      @NonNull MaterialCardView cardCategory, @NonNull MaterialCardView cardInnerBackground,
      @NonNull TextView categoryName, @NonNull TextView categoryPrice,
      @NonNull FrameLayout groupInform, @NonNull LinearLayout groupTop,
      @NonNull ImageView imageCard, @NonNull LinearLayout layoutInform) {
    this.rootView = rootView;
    this.boardingTime = boardingTime;
    this.cardBackground = cardBackground;
    this.cardCategory = cardCategory;
    this.cardInnerBackground = cardInnerBackground;
    this.categoryName = categoryName;
    this.categoryPrice = categoryPrice;
    this.groupInform = groupInform;
    this.groupTop = groupTop;
    this.imageCard = imageCard;
    this.layoutInform = layoutInform;
  }

  /**
   * Returns the root stored at construction, which is the view bind was called with.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCardCategoryComplexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by hand after inflating, so parent must be non-null whenever attachToParent
   * is true.
   */
  @NonNull
  public static ListCardCategoryComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_card_category_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCardCategoryComplexBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup. When a lookup returns null and the block is left, id still
    // identifies that view for the exception.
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

      id = R.id.cardInnerBackground;
      MaterialCardView cardInnerBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardInnerBackground == null) {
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

      id = R.id.groupInform;
      FrameLayout groupInform = ViewBindings.findChildViewById(rootView, id);
      if (groupInform == null) {
        break missingId;
      }

      id = R.id.groupTop;
      LinearLayout groupTop = ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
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

      // Runs only when all ten views were found, and the root cast requires a LinearLayout.
      return new ListCardCategoryComplexBinding((LinearLayout) rootView, boardingTime,
          cardBackground, cardCategory, cardInnerBackground, categoryName, categoryPrice,
          groupInform, groupTop, imageCard, layoutInform);
    }
    // The message carries the full resource name, for example net.midemex:id/groupTop when that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
