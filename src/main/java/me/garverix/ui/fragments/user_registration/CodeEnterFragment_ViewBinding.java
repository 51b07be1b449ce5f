/*
 * Connects CodeEnterFragment's fields and click methods to views in the inflated layout and undoes
 * this in unbind. The constructor looks up each view by id, failing with the quoted description if
 * one is missing or of the wrong type. It wires the back and resend buttons to closeFragment and
 * resendCode through ButterKnife's debouncing listener. The two buttons are kept only so unbind
 * can detach their listeners.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.PinEditText;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;

public class CodeEnterFragment_ViewBinding<T extends CodeEnterFragment> implements Unbinder {
    protected T target;
    private View backButtonView;
    private View resendButtonView;

    public CodeEnterFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.sign_in_phone_number_tv, "field 'phoneNumberTv'", LatoLightTextView.class);
        target.pin1 = Utils.findRequiredViewAsType(source, R.id.sign_in_pin1, "field 'pin1'", PinEditText.class);
        target.pin2 = Utils.findRequiredViewAsType(source, R.id.sign_in_pin2, "field 'pin2'", PinEditText.class);
        target.pin3 = Utils.findRequiredViewAsType(source, R.id.sign_in_pin3, "field 'pin3'", PinEditText.class);
        target.pin4 = Utils.findRequiredViewAsType(source, R.id.sign_in_pin4, "field 'pin4'", PinEditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.code_progress_bar, "field 'progressBar'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.sign_in_code_back_btn, "method 'closeFragment'");
        backButtonView = view;
        // ButterKnife's debouncing listener ignores a second tap arriving before the first has
        // been handled, so a quick double tap calls closeFragment once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.closeFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in_resend_btn, "method 'resendCode'");
        resendButtonView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.resendCode();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // unbind works once; it nulls target at the end, so a second call hits this check and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.phoneNumberTv = null;
        target.pin1 = null;
        target.pin2 = null;
        target.pin3 = null;
        target.pin4 = null;
        target.progressBar = null;
        // Detaching the button listeners drops their references to the fragment, so the views no
        // longer keep it reachable.
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
        this.resendButtonView.setOnClickListener(null);
        this.resendButtonView = null;
        this.target = null;
    }
}
