/*
 * Builds a small button from a background image and a white, centered, upper-cased label, and
 * reports taps for a given user. A caller invokes bind with a user and a
 * UserSearchView.OnItemClickListener. bind rebuilds the children on every call, so the same view
 * can be bound again. Users whose chatty flag is set get this view as click handler at full
 * opacity; other users get no click handler and the button is dimmed to 0.8 alpha.
 */
package me.garverix.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;

public class ChatMeBtn extends FrameLayout implements View.OnClickListener {
    private User user;
    private AppCompatImageView background;
    private LatoBoldTextView label;
    private UserSearchView.OnItemClickListener itemClickListener;

    public ChatMeBtn(Context context) {
        super(context);
    }

    public ChatMeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatMeBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run before the button is tapped, because onClick reads the user and listener stored
     * here, and the children exist only after this call.
     */
    public final void bind(final User user, final UserSearchView.OnItemClickListener itemClickListener) {
        this.user = user;
        this.itemClickListener = itemClickListener;

        setTag("chat_me_btn");

        // Clearing old children first keeps a rebound button from stacking a second background and
        // label over the first.
        if(getChildCount() > 0)
            removeAllViews();

        background = new AppCompatImageView(getContext());
        background.setImageResource(R.drawable.chat_me_btn_background);
        addView(background);

        label = new LatoBoldTextView(getContext());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(10);
        label.setText(getResources().getString(R.string.chat_me).toUpperCase());
        addView(label);

        // The null listener for a non-chatty user also clears a listener left by an earlier bind
        // to a chatty user.
        if(this.user.chatty) {
            setOnClickListener(this);
            setAlpha(1f);
        } else {
            setOnClickListener(null);
            setAlpha(0.8f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(final View view) {
        // Passes the tapped view together with the user from the most recent bind.
        itemClickListener.onItemClick(view, user);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
