/*
 * Connects an EnterUserNamesFragment to its inflated layout. The constructor looks up the two name
 * fields and the next button by id and stores them in the fragment's fields, then hooks the next
 * and back buttons to the fragment's openUserNameFragment and closeFragment methods. The two
 * button views are also kept in this object's own fields so that unbind can detach their listeners
 * later. unbind may run at most once after construction, and it clears the fragment fields, the
 * listeners and the target in that order.
 */
package me.garverix.ui.fragments.user_registration;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.LatoLightTextEdit;

public class EnterUserNamesFragment_ViewBinding<T extends EnterUserNamesFragment> implements Unbinder {
    protected T target;
    public EnterUserNamesFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // Each required lookup fails with an exception naming the quoted field if the id is
        // missing from the layout or the view has a different type, so a layout change surfaces at
        // bind time rather than later.
        target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.sign_in_names_first_name, "field 'firstNameEditText'",
                LatoLightTextEdit.class);
        target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.sign_in_names_last_name, "field 'lastNameEditText'",
                LatoLightTextEdit.class);
        View view;
        view = Utils.findRequiredView(source,
                R.id.sign_in_names_next_btn, "field 'btnNext' and method 'openUserNameFragment'");
        target.btnNext = Utils.castView(view, R.id.sign_in_names_next_btn, "field 'btnNext'",
                AppCompatImageButton.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.openUserNameFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in_names_back_btn, "method 'closeFragment'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.closeFragment();
            }
        });

    }

    @Override
    public final void unbind() {
        T t = this.target;
        // A second call finds target already null and throws instead of running again.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.firstNameEditText = null;
        t.lastNameEditText = null;
        t.btnNext = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        this.target = null;
    }
    private View nextButtonView;
    private View backButtonView;
}
