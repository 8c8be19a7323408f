/*
 * Gives typed access to the views of the R.layout.activity_add_coupon_voucher layout: an app bar
 * with a toolbar, a radio group with two radio buttons, a code input and its layout, and a
 * continue button. inflate builds the layout and passes its root to bind. bind finds each required
 * view by id and creates the instance only when all of them are present; otherwise it throws. The
 * RelativeLayout at the top is reachable both through getRoot and through the main field.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public final class ActivityAddCouponVoucherBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final TextInputEditText formCode;

    /**
     * The same object as rootView. bind assigns it from the root instead of looking it up.
     */
    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final RadioButton rbCoupon;

    @NonNull
    public final RadioButton rbVoucher;

    @NonNull
    public final RadioGroup rgAuhotizationType;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Reached only from bind, once every lookup has returned a view.
     */
    private ActivityAddCouponVoucherBinding(
        @NonNull RelativeLayout rootView,
        @NonNull AppBarLayout appbar,
        @NonNull Button btnContinue,
        @NonNull TextInputEditText formCode,
        @NonNull RelativeLayout main,
        @NonNull RadioButton rbCoupon,
        @NonNull RadioButton rbVoucher,
        @NonNull RadioGroup rgAuhotizationType,
        @NonNull TextInputLayout textInputLayout,
        @NonNull MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.btnContinue = btnContinue;
        this.formCode = formCode;
        this.main = main;
        this.rbCoupon = rbCoupon;
        this.rbVoucher = rbVoucher;
        this.rgAuhotizationType = rgAuhotizationType;
        this.textInputLayout = textInputLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddCouponVoucherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the view by hand, so bind always gets the layout's
     * own root. attachToParent true requires a non-null parent.
     */
    @NonNull
    public static ActivityAddCouponVoucherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_coupon_voucher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up views in field order and reports only the first one absent below rootView. That
     * view is named through the id set just before its lookup.
     */
    @NonNull
    public static ActivityAddCouponVoucherBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.btnContinue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.form_code;
            TextInputEditText formCode = ViewBindings.findChildViewById(rootView, id);
            if (formCode == null) {
                break missingId;
            }

            // The root itself serves as main, so there is no lookup and no id update here. This
            // cast also makes a root that is not a RelativeLayout fail with ClassCastException
            // before rbCoupon and the later views are checked.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.rbCoupon;
            RadioButton rbCoupon = ViewBindings.findChildViewById(rootView, id);
            if (rbCoupon == null) {
                break missingId;
            }

            id = R.id.rbVoucher;
            RadioButton rbVoucher = ViewBindings.findChildViewById(rootView, id);
            if (rbVoucher == null) {
                break missingId;
            }

            id = R.id.rgAuhotizationType;
            RadioGroup rgAuhotizationType = ViewBindings.findChildViewById(rootView, id);
            if (rgAuhotizationType == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so rootView and main hold one object.
            return new ActivityAddCouponVoucherBinding((RelativeLayout) rootView, appbar, btnContinue,
                    formCode, main, rbCoupon, rbVoucher, rgAuhotizationType, textInputLayout,
                    toolbar);
        }
        // Reached only by a break. id still holds the id that was not found, and getResourceName
        // converts it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
