/*
 * Binds a FirstFragment's phone number field and progress overlay from its layout, and routes
 * debounced clicks on the next button to sendPhoneNumber. The button itself is not stored on the
 * fragment; this object keeps it only so that unbind can remove the listener. unbind clears both
 * fragment fields, the listener and the target, and throws if called again.
 */
package me.garverix.ui.fragments.user_registration;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.LatoLightTextEdit;

public class FirstFragment_ViewBinding<T extends FirstFragment> implements Unbinder {
    protected T target;
    public FirstFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.sign_in_phone_number_et, "field 'phoneNum'",
                LatoLightTextEdit.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.first_progress_bar, "field 'progressBar'",
                FrameLayout.class);
        View view;
        // Required lookup: a layout without this id fails at bind time with an error naming
        // sendPhoneNumber.
        view = Utils.findRequiredView(source, R.id.sign_in_first_next_btn, "method 'sendPhoneNumber'");
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.sendPhoneNumber();
            }
        });

    }

    @Override
    public final void unbind() {
        T t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.phoneNum = null;
        t.progressBar = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        this.target = null;
    }
    private View nextButtonView;
}
