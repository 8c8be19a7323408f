/*
 * Gives typed, non-null access to the views of the R.layout.activity_add_card layout: a save
 * button, a card preview, seven text inputs and the seven input layouts that wrap them. Callers
 * get an instance either from inflate, which builds the layout and then binds it, or from bind,
 * which takes a tree built elsewhere. Both paths end in bind, which looks up each view by id and
 * calls the private constructor only when all of them were found. As a result, every public field
 * of a returned binding is filled.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.midemex.R;
import net.midemex.components.CardPreviewView;

/**
 * Holds the views found by bind. Every field is final and assigned once, so a binding keeps
 * pointing at the tree it was created from.
 */
public final class ActivityAddCardBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed root to ScrollView, so the layout must have a
     * ScrollView at its top.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final CardPreviewView cardPreview;

    @NonNull
    public final TextInputEditText etCardNumber;

    @NonNull
    public final TextInputEditText etCep;

    @NonNull
    public final TextInputEditText etCvv;

    @NonNull
    public final TextInputEditText etDocument;

    @NonNull
    public final TextInputEditText etExpiry;

    @NonNull
    public final TextInputEditText etHolderName;

    @NonNull
    public final TextInputEditText etNickname;

    @NonNull
    public final TextInputLayout tilCardNumber;

    @NonNull
    public final TextInputLayout tilCep;

    @NonNull
    public final TextInputLayout tilCvv;

    @NonNull
    public final TextInputLayout tilDocument;

    @NonNull
    public final TextInputLayout tilExpiry;

    @NonNull
    public final TextInputLayout tilHolder;

    @NonNull
    public final TextInputLayout tilNickname;

    /**
     * Private, so bind is the only place an instance is made, and only after each lookup
     * succeeded. The arguments are stored exactly as given.
     */
    private ActivityAddCardBinding(
        @NonNull ScrollView rootView,
        @NonNull MaterialButton btnSave,
        @NonNull CardPreviewView cardPreview,
        @NonNull TextInputEditText etCardNumber,
        @NonNull TextInputEditText etCep,
        @NonNull TextInputEditText etCvv,
        @NonNull TextInputEditText etDocument,
        @NonNull TextInputEditText etExpiry,
        @NonNull TextInputEditText etHolderName,
        @NonNull TextInputEditText etNickname,
        @NonNull TextInputLayout tilCardNumber,
        @NonNull TextInputLayout tilCep,
        @NonNull TextInputLayout tilCvv,
        @NonNull TextInputLayout tilDocument,
        @NonNull TextInputLayout tilExpiry,
        @NonNull TextInputLayout tilHolder,
        @NonNull TextInputLayout tilNickname
    ) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.cardPreview = cardPreview;
        this.etCardNumber = etCardNumber;
        this.etCep = etCep;
        this.etCvv = etCvv;
        this.etDocument = etDocument;
        this.etExpiry = etExpiry;
        this.etHolderName = etHolderName;
        this.etNickname = etNickname;
        this.tilCardNumber = tilCardNumber;
        this.tilCep = tilCep;
        this.tilCvv = tilCvv;
        this.tilDocument = tilDocument;
        this.tilExpiry = tilExpiry;
        this.tilHolder = tilHolder;
        this.tilNickname = tilNickname;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the inflater builds no layout params
     * for the root from its XML layout attributes.
     */
    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the root itself. That way bind
     * receives the layout's own root rather than the parent, which an attaching inflate would
     * return. A non-null parent still lets the inflater build matching layout params. With
     * attachToParent true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in a fixed order, from btnSave to tilNickname, and stops at the first one
     * not found below rootView. If two views are missing, only the earlier one in this order is
     * reported.
     */
    @NonNull
    public static ActivityAddCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A break leaves this labeled block and skips the return, dropping to the error path
        // below. Passing every check reaches the return instead.
        missingId: {
            id = R.id.btnSave;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cardPreview;
            CardPreviewView cardPreview = ViewBindings.findChildViewById(rootView, id);
            if (cardPreview == null) {
                break missingId;
            }

            id = R.id.etCardNumber;
            TextInputEditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (etCardNumber == null) {
                break missingId;
            }

            id = R.id.etCep;
            TextInputEditText etCep = ViewBindings.findChildViewById(rootView, id);
            if (etCep == null) {
                break missingId;
            }

            id = R.id.etCvv;
            TextInputEditText etCvv = ViewBindings.findChildViewById(rootView, id);
            if (etCvv == null) {
                break missingId;
            }

            id = R.id.etDocument;
            TextInputEditText etDocument = ViewBindings.findChildViewById(rootView, id);
            if (etDocument == null) {
                break missingId;
            }

            id = R.id.etExpiry;
            TextInputEditText etExpiry = ViewBindings.findChildViewById(rootView, id);
            if (etExpiry == null) {
                break missingId;
            }

            id = R.id.etHolderName;
            TextInputEditText etHolderName = ViewBindings.findChildViewById(rootView, id);
            if (etHolderName == null) {
                break missingId;
            }

            id = R.id.etNickname;
            TextInputEditText etNickname = ViewBindings.findChildViewById(rootView, id);
            if (etNickname == null) {
                break missingId;
            }

            id = R.id.tilCardNumber;
            TextInputLayout tilCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (tilCardNumber == null) {
                break missingId;
            }

            id = R.id.tilCep;
            TextInputLayout tilCep = ViewBindings.findChildViewById(rootView, id);
            if (tilCep == null) {
                break missingId;
            }

            id = R.id.tilCvv;
            TextInputLayout tilCvv = ViewBindings.findChildViewById(rootView, id);
            if (tilCvv == null) {
                break missingId;
            }

            id = R.id.tilDocument;
            TextInputLayout tilDocument = ViewBindings.findChildViewById(rootView, id);
            if (tilDocument == null) {
                break missingId;
            }

            id = R.id.tilExpiry;
            TextInputLayout tilExpiry = ViewBindings.findChildViewById(rootView, id);
            if (tilExpiry == null) {
                break missingId;
            }

            id = R.id.tilHolder;
            TextInputLayout tilHolder = ViewBindings.findChildViewById(rootView, id);
            if (tilHolder == null) {
                break missingId;
            }

            id = R.id.tilNickname;
            TextInputLayout tilNickname = ViewBindings.findChildViewById(rootView, id);
            if (tilNickname == null) {
                break missingId;
            }

            // rootView itself must be a ScrollView. Any other type fails this cast with
            // ClassCastException, even when all fourteen children were found.
            return new ActivityAddCardBinding((ScrollView) rootView, btnSave, cardPreview,
                    etCardNumber, etCep, etCvv, etDocument, etExpiry, etHolderName, etNickname,
                    tilCardNumber, tilCep, tilCvv, tilDocument, tilExpiry, tilHolder, tilNickname);
        }
        // Reached only through a break. getResourceName turns the numeric id into its name, in the
        // form package:type/entry, so the message names the view instead of showing a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view ends binding with NullPointerException. Callers therefore never receive a
        // binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
