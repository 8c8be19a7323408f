/*
 * Gives typed access to the views of the R.layout.activity_address_edit layout, under a
 * RelativeLayout root: an app bar with a toolbar, a checkbox, a button, four text inputs and two
 * input layouts. inflate builds the layout and always finishes by calling bind. bind resolves each
 * of the ten child views by id and returns a binding only when none is missing; otherwise it
 * throws an exception that names the absent view. The resulting fields are final and non-null.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.midemex.R;

public final class ActivityAddressEditBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to RelativeLayout, so the layout must start with
     * one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Button btnDefineAddress;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextInputEditText formAddress;

    @NonNull
    public final TextInputLayout formAddressLayout;

    @NonNull
    public final TextInputEditText formNickname;

    @NonNull
    public final TextInputEditText formNumber;

    @NonNull
    public final TextInputEditText formReference;

    @NonNull
    public final TextInputLayout layoutNickname;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private, so a binding can only come from bind, after every lookup returned a view.
     */
    private ActivityAddressEditBinding(
        @NonNull RelativeLayout rootView,
        @NonNull AppBarLayout appbar,
        @NonNull Button btnDefineAddress,
        @NonNull CheckBox checkbox,
        @NonNull TextInputEditText formAddress,
        @NonNull TextInputLayout formAddressLayout,
        @NonNull TextInputEditText formNickname,
        @NonNull TextInputEditText formNumber,
        @NonNull TextInputEditText formReference,
        @NonNull TextInputLayout layoutNickname,
        @NonNull MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.btnDefineAddress = btnDefineAddress;
        this.checkbox = checkbox;
        this.formAddress = formAddress;
        this.formAddressLayout = formAddressLayout;
        this.formNickname = formNickname;
        this.formNumber = formNumber;
        this.formReference = formReference;
        this.layoutNickname = layoutNickname;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). No parent is used, either for attaching or for
     * building layout params.
     */
    @NonNull
    public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and attaches the root itself. This keeps the returned view the
     * layout root, which bind needs, while a given parent still supplies layout params. A true
     * attachToParent with a null parent fails at addView.
     */
    @NonNull
    public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_address_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the views in a fixed order, from appbar to toolbar, beneath rootView. It stops at the
     * first one missing, so only that one appears in the error.
     */
    @NonNull
    public static ActivityAddressEditBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // id is updated before each lookup, so breaking out of this block leaves it set to the id
        // that could not be found.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.btnDefineAddress;
            Button btnDefineAddress = ViewBindings.findChildViewById(rootView, id);
            if (btnDefineAddress == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.form_address;
            TextInputEditText formAddress = ViewBindings.findChildViewById(rootView, id);
            if (formAddress == null) {
                break missingId;
            }

            id = R.id.form_address_layout;
            TextInputLayout formAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (formAddressLayout == null) {
                break missingId;
            }

            id = R.id.form_nickname;
            TextInputEditText formNickname = ViewBindings.findChildViewById(rootView, id);
            if (formNickname == null) {
                break missingId;
            }

            id = R.id.form_number;
            TextInputEditText formNumber = ViewBindings.findChildViewById(rootView, id);
            if (formNumber == null) {
                break missingId;
            }

            id = R.id.form_reference;
            TextInputEditText formReference = ViewBindings.findChildViewById(rootView, id);
            if (formReference == null) {
                break missingId;
            }

            id = R.id.layout_nickname;
            TextInputLayout layoutNickname = ViewBindings.findChildViewById(rootView, id);
            if (layoutNickname == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached once all ten children exist. A root that is not a RelativeLayout still fails
            // here with ClassCastException.
            return new ActivityAddressEditBinding((RelativeLayout) rootView, appbar,
                    btnDefineAddress, checkbox, formAddress, formAddressLayout, formNickname,
                    formNumber, formReference, layoutNickname, toolbar);
        }
        // Only a break leads here. getResourceName maps the stored id to a name such as
        // package:type/entry, which is appended to the message of the thrown NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
