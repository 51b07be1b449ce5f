/*
 * Attaches an EnterUserNickFragment to its inflated layout. The constructor fills the user name
 * field, the about-me field and the next button, and routes next and back clicks to
 * openMajorPhotoFragment and closeFragment through debouncing listeners that drop rapid repeat
 * clicks. Both clickable views are kept here so that unbind can strip their listeners. unbind
 * nulls the fragment's fields and then the target, and a second call throws.
 */
package me.garverix.ui.fragments.user_registration;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.LatoLightTextEdit;

public class EnterUserNickFragment_ViewBinding<T extends EnterUserNickFragment> implements Unbinder {
    protected T target;
    public EnterUserNickFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.sign_in_names_user_name, "field 'userNameEditText'",
                LatoLightTextEdit.class);
        target.aboutMeEditText = Utils.findRequiredViewAsType(source, R.id.sign_in_about_me, "field 'aboutMeEditText'",
                LatoLightTextEdit.class);
        View view;
        view = Utils.findRequiredView(source,
                R.id.sign_in_names_next_btn, "field 'btnNext' and method 'openMajorPhotoFragment'");
        // The view already found for the click listener is cast for the btnNext field, so one
        // lookup serves both the field and the method.
        target.btnNext = Utils.castView(view, R.id.sign_in_names_next_btn, "field 'btnNext'",
                AppCompatImageButton.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.openMajorPhotoFragment();
            }
        });
        // The back button has its own id, separate from the names step's back button, and is kept
        // only here, not on the fragment.
        view = Utils.findRequiredView(source, R.id.sign_in_user_names_back_btn, "method 'closeFragment'");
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
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.userNameEditText = null;
        t.aboutMeEditText = null;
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
