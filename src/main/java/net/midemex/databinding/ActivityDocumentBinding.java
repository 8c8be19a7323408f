/*
 * Wraps an inflated activity_document view tree in an object that holds typed references to its
 * root and eight child views, so callers avoid repeated id lookups and casts. Either inflate
 * overload inflates the layout, optionally adds it to a parent, and hands the root to bind. bind
 * resolves every view by id, in the order the fields are declared, before it builds the instance.
 * The private constructor leaves bind as the only creator, so any instance has all references
 * filled, and none of them change afterwards.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import net.midemex.R;

/**
 * Binding for R.layout.activity_document. All eight child views are required, and the root must
 * be a LinearLayout.
 */
public final class ActivityDocumentBinding implements ViewBinding {
  /**
   * Holds the same view object that was handed to bind and is exposed through getRoot; the cast in
   * bind makes it a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnTakePicture;

  @NonNull
  public final Button btnTakePictureAgain;

  @NonNull
  public final TextInputEditText edtCpf;

  @NonNull
  public final ImageView ivDocument;

  @NonNull
  public final LinearLayout ltTakePicture;

  @NonNull
  public final LinearLayout ltTookedPicture;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only reached from bind after every lookup has returned non-null, so no argument check is done
   * here.
   */
  private ActivityDocumentBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
      @NonNull Button btnTakePicture, @NonNull Button btnTakePictureAgain,
      @NonNull TextInputEditText edtCpf, @NonNull ImageView ivDocument,
      @NonNull LinearLayout ltTakePicture, @NonNull LinearLayout ltTookedPicture,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnTakePicture = btnTakePicture;
    this.btnTakePictureAgain = btnTakePictureAgain;
    this.edtCpf = edtCpf;
    this.ivDocument = ivDocument;
    this.ltTakePicture = ltTakePicture;
    this.ltTookedPicture = ltTookedPicture;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params for the root from its XML attributes, so
   * they stay unset until the caller adds the view somewhere.
   */
  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the layout root, not parent. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if btnFinish and btnTakePicture are found but btnTakePictureAgain is not, id holds
    // R.id.btnTakePictureAgain at the break, and the lookups after it never run.
    missingId: {
      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnTakePicture;
      Button btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.btnTakePictureAgain;
      Button btnTakePictureAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePictureAgain == null) {
        break missingId;
      }

      id = R.id.edtCpf;
      TextInputEditText edtCpf = ViewBindings.findChildViewById(rootView, id);
      if (edtCpf == null) {
        break missingId;
      }

      id = R.id.ivDocument;
      ImageView ivDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivDocument == null) {
        break missingId;
      }

      id = R.id.ltTakePicture;
      LinearLayout ltTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (ltTakePicture == null) {
        break missingId;
      }

      id = R.id.ltTookedPicture;
      LinearLayout ltTookedPicture = ViewBindings.findChildViewById(rootView, id);
      if (ltTookedPicture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, so a root of another type fails here
      // with ClassCastException rather than with the missing-view message.
      return new ActivityDocumentBinding((LinearLayout) rootView, btnFinish, btnTakePicture,
          btnTakePictureAgain, edtCpf, ivDocument, ltTakePicture, ltTookedPicture, toolbar);
    }
    // Reached only through a break, so id is always one of the eight ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
