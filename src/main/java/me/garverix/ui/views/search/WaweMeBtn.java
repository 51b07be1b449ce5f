/*
 * Follow toggle button for the user named by the public userId field. When attached, it creates
 * its icon and label on first use and shows the invite state. It switches to the wawing state if
 * userId appears in the repository's surfers list. A click follows or unfollows according to the
 * current state, reloads the follower list, pushes it into the surfers state, and flips the
 * display. Network subscriptions go into a CompositeSubscription that refresh replaces and
 * detaching unsubscribes.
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

import java.util.List;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.utils.DimensionUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class WaweMeBtn extends FrameLayout implements View.OnClickListener {

    private AppCompatImageView icon;

    private LatoBoldTextView label;

    /**
     * Holds ButtonState.INVITE or WAWING once refresh has run; it starts at 0, which matches no
     * case in onClick.
     */
    private int state;

    private CompositeSubscription subscription;

    /**
     * Must be set before attaching: refresh compares it with each surfer's userId, and onClick
     * sends it to followUser or unfollowUser.
     */
    public String userId;

    public WaweMeBtn(Context context) {
        super(context);
    }

    public WaweMeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaweMeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaweMeBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Needs icon and label from refresh. The margins are reset only when leaving WAWING, which
     * undoes the 20 dp right margin added by showWawingState.
     */
    final void showInviteState() {

        icon.setBackgroundDrawable(null);
        icon.setImageResource(R.drawable.wawe_me_btn_png);
        label.setGravity(Gravity.CENTER);

        if (state == ButtonState.WAWING) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) label.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            label.setLayoutParams(layoutParams);
        }

        label.setText(getResources().getString(R.string.wawe_me).toUpperCase());
        state = ButtonState.INVITE;
    }

    /**
     * setMargins overwrites all four margins, so the label ends with 0, 0, 20 dp, 0.
     */
    final void showWawingState() {

        icon.setBackgroundDrawable(null);
        icon.setImageResource(R.drawable.wawing_btn1);
        label.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) label.getLayoutParams();
        layoutParams.setMargins(0, 0, (int) DimensionUtils.dpToPx(20.0F), 0);
        label.setLayoutParams(layoutParams);

        label.setText(getResources().getString(R.string.wawing).toUpperCase());
        state = ButtonState.WAWING;
    }

    /**
     * Rebuilds the subscription and recomputes state from the repository. Icon and label are
     * created only while null, so repeated calls add no extra children.
     */
    public final void refresh() {

        // A new CompositeSubscription on every refresh; onDetachedFromWindow unsubscribes it.
        subscription = new CompositeSubscription();

        if (icon == null) {
            icon = new AppCompatImageView(getContext());
            addView(icon);
        }

        if (label == null) {
            label = new LatoBoldTextView(getContext());
            label.setTextColor(Color.WHITE);
            label.setTextSize(10);
            addView(label);
        }

        showInviteState();

        // The button starts in invite state and switches to wawing at the first surfer whose
        // userId equals this one; the loop stops there.
        List<User> following = (List<User>) (List) WaweApp.getAppComponent().getUserPostsRepository().getSurfersState().getValue();

        for (User user : following) {
            if (user.userId.equals(userId)) {
                showWawingState();
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // refresh runs here, so the state and subscription exist before any click reaches onClick.
        setOnClickListener(this);
        refresh();
    }

    @Override
    public void onClick(View v) {
        // INVITE follows and WAWING unfollows. In both cases the display flips only after the
        // follower list reloads, so a failed call or reload only prints the error and leaves the
        // state unchanged.
        switch (state) {
            case ButtonState.INVITE: {
                ServiceHolder serviceHolder = WaweApp.getAppComponent().getServiceHolder();
                // The nested follower request is observed on the main thread, so its onNext can
                // change views.
                subscription.add(WaweHttpService.followUser(userId)
                        .subscribe(new Observer() {
                            @Override
                            public final void onCompleted() {

                            }

                            @Override
                            public final void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public final void onNext(Object user) {
                                subscription.add(WaweHttpService.getUserFollowers()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<User>>() {
                                            @Override
                                            public final void onCompleted() {

                                            }

                                            @Override
                                            public final void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public final void onNext(List<User> user) {
                                                // The fresh follower list replaces the shared
                                                // surfers state, which later refresh calls read.
                                                WaweApp.getAppComponent().getUserPostsRepository().getSurfersState().onNext(user);
                                                showWawingState();
                                            }
                                        }));
                            }
                        }));
                break;
            }
            case ButtonState.WAWING: {
                ServiceHolder serviceHolder = WaweApp.getAppComponent().getServiceHolder();
                subscription.add(WaweHttpService.unfollowUser(userId)
                        .subscribe(new Observer() {
                            @Override
                            public final void onCompleted() {

                            }

                            @Override
                            public final void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public final void onNext(Object user) {
                                subscription.add(WaweHttpService.getUserFollowers()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<User>>() {
                                            @Override
                                            public final void onCompleted() {

                                            }

                                            @Override
                                            public final void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public final void onNext(List<User> user) {
                                                WaweApp.getAppComponent().getUserPostsRepository().getSurfersState().onNext(user);
                                                showInviteState();
                                            }
                                        }));
                            }
                        }));
                break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing stops pending follow, unfollow and follower callbacks from reaching a
        // detached button; this depends on refresh having created subscription when the view was
        // attached.
        subscription.unsubscribe();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Int constants for state: INVITE is 1 and WAWING is 2.
     */
    static final class ButtonState {

        public static final int INVITE = 1;

        public static final int WAWING = 2;

        protected ButtonState() {
        }
    }
}
