/*
 * A Lato text field for the user's name that never stays empty: whenever an edit leaves no text,
 * it puts back a single space.
 */
package me.garverix.ui.views.profile;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import me.garverix.ui.views.font_views.lato.LatoRegularTextEdit;

public class IdUserNameTextEdit extends LatoRegularTextEdit {
    public IdUserNameTextEdit(Context context) {
        super(context);
    }

    public IdUserNameTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdUserNameTextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Registered only in onFinishInflate, so only instances inflated from XML follow this
        // rule. Setting the space fires afterTextChanged again with length 1, which stops the
        // recursion.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                return;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                return;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0)
                    IdUserNameTextEdit.this.setText(" ");
            }
        });
    }
}
