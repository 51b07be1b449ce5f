/*
 * A LinearLayout that acts as a two-state follow button and as a chat launcher, choosing the
 * action from the String tag of the clicked view. The follow tag sends followUser or unfollowUser.
 * Each success callback fetches the followers again, and the result ends in showWaving or
 * resetToWaveMe. The chat tag starts DialogActivity with the user as the "user" extra. Every
 * request is added to subscription, which onDetachedFromWindow clears. container, icon, label and
 * user are public fields that must be set before the state methods or onClick run.
 */
package me.garverix.ui.views.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.live_chat.DialogActivity;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.utils.DimensionUtils;

public class WaweMeChatMeBtn
        extends LinearLayout
        implements View.OnClickListener {


    public FrameLayout contentFrame;
    public FrameLayout container;
    public AppCompatImageView icon;
    public LatoBoldTextView label;
    public LatoBoldTextView countView;

    /**
     * Supplies the userId for the follow and unfollow requests and is the object put into the chat
     * intent.
     */
    public User user;

    /**
     * Holds ChatMeState.WAVE_ME or WAVING once a state method has run. It starts at 0, which
     * matches neither, so a click on the follow tag before then takes the unfollow branch.
     */
    private int state;

    /**
     * Holds the follow and unfollow requests; cleared, not ended, on detach so a later attach can
     * add again.
     */
    final rx.subscriptions.CompositeSubscription subscription = new rx.subscriptions.CompositeSubscription();

    public WaweMeChatMeBtn(Context context) {
        super(context);
    }

    public WaweMeChatMeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaweMeChatMeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaweMeChatMeBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Converts the state to "Wave me"
     */
    final void resetToWaveMe() {
        // The icon and the label margin are undone only when leaving WAVING, since only showWaving
        // adds the icon to container.
        container.setBackgroundResource(R.drawable.wawe_me_background);
        if (state == ChatMeState.WAVING) {
            container.removeView(icon);
            FrameLayout.LayoutParams labelParams
                    = (FrameLayout.LayoutParams) label.getLayoutParams();
            labelParams.setMargins(0, 0, 0, 0);
            label.setLayoutParams(labelParams);
        }

        label.setText(getResources().getString(R.string.wawe_me).toUpperCase());

        state = ChatMeState.WAVE_ME;
    }


    /**
     * Converts the state to "Waving..."
     */
    final void showWaving() {
        // Container
        container.setBackgroundResource(R.drawable.wawe_me_background);

        // Icon
        container.addView(icon);
        // The addView above needs icon to have no parent. If showWaving is called twice without
        // resetToWaveMe in between, Android throws IllegalStateException.
        icon.setImageResource(R.drawable.challenge_done_white);

        FrameLayout.LayoutParams iconParams
                = (FrameLayout.LayoutParams) icon.getLayoutParams();

        // The icon gets a width of 20 and a height of 8 passed through dpToPx, sits at the right
        // edge and is centered vertically, with a right margin of 10; the label gets a right
        // margin of 5.
        iconParams.height = (int) DimensionUtils.dpToPx(8);
        iconParams.width = (int) DimensionUtils.dpToPx(20);
        iconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        iconParams.setMargins(0, 0, (int) DimensionUtils.dpToPx(10), 0);
        icon.setLayoutParams(iconParams);

        // Label
        FrameLayout.LayoutParams labelParams
                = (FrameLayout.LayoutParams) label.getLayoutParams();
        labelParams.setMargins(0, 0, (int) DimensionUtils.dpToPx(5), 0);
        label.setLayoutParams(labelParams);

        label.setText(getResources().getString(R.string.wawing).toUpperCase());

        state = ChatMeState.WAVING;
    }

    /**
     * Builds a white, centered, all-caps label at text size 10, which the one-argument setTextSize
     * reads as scaled pixels; the caller must add it to a layout.
     */
    public final LatoBoldTextView createLabel() {
        LatoBoldTextView view = new LatoBoldTextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(10);
        view.setAllCaps(true);

        return view;
    }

    @Override
    public void onClick(View v) {
        // A null tag throws NullPointerException in this String switch; a tag that matches neither
        // case does nothing.
        switch((String) v.getTag()) {
            case "profile_wawe_me_btn" :
                // WAVE_ME follows the user; any other state, including the initial 0, unfollows.
                if(state == ChatMeState.WAVE_ME)
                {
                    String userId = user.userId;
                    ServiceHolder serviceHolder = WaweApp.getAppComponent().getServiceHolder();
                    subscription.add(WaweHttpService.followUser(userId).subscribe(new ChatMeFetchAction(this, serviceHolder), ChatMeFetchErrorLogAction.getInstance()));
                }
                else
                {
                    String userId = user.userId;
                    ServiceHolder serviceHolder = WaweApp.getAppComponent().getServiceHolder();
                    subscription.add(WaweHttpService.unfollowUser(userId).subscribe(new ChatMeAltFetchAction(this, serviceHolder), ChatMeAltErrorLogAction.getInstance()));
                }
                break;
            case "profile_chat_me_btn" :
                Intent intent = new Intent(getContext(), DialogActivity.class);
                intent.putExtra("user", user);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscription.clear();
    }

    private static final class ChatMeState {
        public static final int WAVE_ME = 1;

        public static final int WAVING = 2;

        private static final int[] VALUES = { WAVE_ME, WAVING };

        protected ChatMeState() {}
    }

}
