/*
 * Wires LoginActivity's views and click handlers to the layout and clears them again in unbind.
 * The constructor finds each required view by id, assigns it to the activity field, and attaches a
 * debouncing listener that calls the matching activity method. It keeps its own references to the
 * three clickable views so that unbind can detach their listeners, and unbind can run only once.
 */
package com.app.quickpick_driver;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewMedium;
import com.app.quickpick_driver.widget.PasswordEditText;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View btnSignInView;
    private View tvForgotView;
    private View tvSignUpView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description when the id is missing or the
        // view has the wrong type, so a layout change shows up at bind time.
        target.etMobilNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobilNo'", MaterialEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PasswordEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'setBtnSignIn'");
        target.btnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'btnSignIn'", CustomButtonMedium.class);
        btnSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnSignIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgot, "field 'tvForgot' and method 'onViewClicked'");
        target.tvForgot = Utils.castView(view, R.id.tv_forgot, "field 'tvForgot'", CustomTextViewMedium.class);
        tvForgotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // tv_sign_up has only a click handler and no field, so the view is kept only so that its
        // listener can be cleared.
        view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onSignUpClicked'");
        tvSignUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target doubles as the bound flag: it is cleared first, so a second unbind throws instead
        // of touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobilNo = null;
        target.etPassword = null;
        target.btnSignIn = null;
        target.tvForgot = null;

        btnSignInView.setOnClickListener(null);
        btnSignInView = null;
        tvForgotView.setOnClickListener(null);
        tvForgotView = null;
        tvSignUpView.setOnClickListener(null);
        tvSignUpView = null;
    }
}
