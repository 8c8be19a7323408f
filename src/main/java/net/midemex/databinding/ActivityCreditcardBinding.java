/*
 * Binds the card screen: toolbar, progress bar, the card preview, two state groups, form and
 * option containers, texts, and buttons to add, edit, register, validate and remove a card. Unlike
 * the other bindings in this package, its root is a FrameLayout, so getRoot and the cast in bind
 * use that type. inflate always delegates to bind. bind resolves sixteen ids in field order and
 * builds the instance only once every one is found; the first missing id ends in a
 * NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import net.midemex.R;
import net.midemex.components.CardPreviewView;

/**
 * Binding for R.layout.activity_creditcard. cardView is the project's own CardPreviewView, so
 * the layout must declare that class; the two groups are the has-card and no-card states.
 */
public final class ActivityCreditcardBinding implements ViewBinding {
  /**
   * A FrameLayout rather than a LinearLayout, so code that treats this binding's root as a
   * LinearLayout will fail.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addCard;

  @NonNull
  public final Button btnEditCard;

  @NonNull
  public final Button btnRegisterCard;

  @NonNull
  public final CardPreviewView cardView;

  @NonNull
  public final LinearLayout groupHasCard;

  @NonNull
  public final LinearLayout groupNoCard;

  @NonNull
  public final LinearLayout layoutForm;

  @NonNull
  public final LinearLayout layoutIframeRegister;

  @NonNull
  public final LinearLayout layoutOptions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button removeCard;

  @NonNull
  public final TextView textAnonimous;

  @NonNull
  public final TextView textCard;

  @NonNull
  public final TextView textCardError;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Button validateCard;

  /**
   * Takes all sixteen views by position, and several share a type: five Buttons, five
   * LinearLayouts and three TextViews. Swapping two arguments of the same type would therefore
   * still compile.
   */
  private ActivityCreditcardBinding(@NonNull FrameLayout rootView, @NonNull Button addCard,
      @NonNull Button btnEditCard, @NonNull Button btnRegisterCard,
      @NonNull CardPreviewView cardView, @NonNull LinearLayout groupHasCard,
      @NonNull LinearLayout groupNoCard, @NonNull LinearLayout layoutForm,
      @NonNull LinearLayout layoutIframeRegister, @NonNull LinearLayout layoutOptions,
      @NonNull ProgressBar progressBar, @NonNull Button removeCard, @NonNull TextView textAnonimous,
      @NonNull TextView textCard, @NonNull TextView textCardError, @NonNull MaterialToolbar toolbar,
      @NonNull Button validateCard) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.btnEditCard = btnEditCard;
    this.btnRegisterCard = btnRegisterCard;
    this.cardView = cardView;
    this.groupHasCard = groupHasCard;
    this.groupNoCard = groupNoCard;
    this.layoutForm = layoutForm;
    this.layoutIframeRegister = layoutIframeRegister;
    this.layoutOptions = layoutOptions;
    this.progressBar = progressBar;
    this.removeCard = removeCard;
    this.textAnonimous = textAnonimous;
    this.textCard = textCard;
    this.textCardError = textCardError;
    this.toolbar = toolbar;
    this.validateCard = validateCard;
  }

  /**
   * The return type is narrowed from View to FrameLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends its layout params; the view joins it in
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_creditcard, parent, false);
    // With attachToParent true, the root joins parent carrying the layout params built from parent
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditcardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Buttons are looked up regardless of whether groupHasCard or groupNoCard holds them,
      // because the search covers the whole tree under the root.
      id = R.id.addCard;
      Button addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.btnEditCard;
      Button btnEditCard = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCard == null) {
        break missingId;
      }

      id = R.id.btnRegisterCard;
      Button btnRegisterCard = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterCard == null) {
        break missingId;
      }

      // Found through the same lookup as the platform views; a plain View here would fail the
      // implicit cast.
      id = R.id.cardView;
      CardPreviewView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.groupHasCard;
      LinearLayout groupHasCard = ViewBindings.findChildViewById(rootView, id);
      if (groupHasCard == null) {
        break missingId;
      }

      id = R.id.groupNoCard;
      LinearLayout groupNoCard = ViewBindings.findChildViewById(rootView, id);
      if (groupNoCard == null) {
        break missingId;
      }

      id = R.id.layoutForm;
      LinearLayout layoutForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutForm == null) {
        break missingId;
      }

      id = R.id.layoutIframeRegister;
      LinearLayout layoutIframeRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutIframeRegister == null) {
        break missingId;
      }

      id = R.id.layoutOptions;
      LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      // The layout id is progress_bar while the field is progressBar; renaming the XML id changes
      // this constant, not the field.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.removeCard;
      Button removeCard = ViewBindings.findChildViewById(rootView, id);
      if (removeCard == null) {
        break missingId;
      }

      id = R.id.textAnonimous;
      TextView textAnonimous = ViewBindings.findChildViewById(rootView, id);
      if (textAnonimous == null) {
        break missingId;
      }

      id = R.id.textCard;
      TextView textCard = ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      id = R.id.textCardError;
      TextView textCardError = ViewBindings.findChildViewById(rootView, id);
      if (textCardError == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last of the sixteen lookups; getting past it means every view was found.
      id = R.id.validateCard;
      Button validateCard = ViewBindings.findChildViewById(rootView, id);
      if (validateCard == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout's root is any other type,
      // even when all sixteen children were found.
      return new ActivityCreditcardBinding((FrameLayout) rootView, addCard, btnEditCard,
          btnRegisterCard, cardView, groupHasCard, groupNoCard, layoutForm, layoutIframeRegister,
          layoutOptions, progressBar, removeCard, textAnonimous, textCard, textCardError, toolbar,
          validateCard);
    }
    // Turns the numeric id into its resource name, so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that wants to handle a missing view must catch
    // that type; the message carries the resource name resolved on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
