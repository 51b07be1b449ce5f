/*
 * A FrameLayout subclass with the three standard view constructors and no behaviour of its own, so
 * layouts can refer to it as a type of its own.
 */
package me.garverix.ui.views.livechat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MessageUploadProgressView extends FrameLayout {
    public MessageUploadProgressView(Context context) {
        super(context);
    }

    public MessageUploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageUploadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
