/*
 * A follow toggle button for one user with two states, WAWE ME and WAWING. On attach it builds its
 * label once, shows WAWE ME, then switches to WAWING if the user id appears in the repository's
 * surfers list. A click sends a follow or unfollow request through the API service, fetches the
 * follower list, pushes that list into the same repository state and flips the label on the main
 * thread. Requests are held in a CompositeSubscription created on attach and ended on detach.
 */
package me.garverix.ui.views.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
import rx.subscriptions.CompositeSubscription;

public class WaweMeBtnForSelectFirstUsers extends FrameLayout implements View.OnClickListener {

    private LatoBoldTextView label;
    /**
     * Holds a ButtonState constant. Each show method sets it as its last step, and onClick chooses
     * which request to send from it.
     */
    private int state;
    /**
     * Compared against each User.userId on attach and sent with the follow and unfollow requests,
     * so setUserId must be called before the view is attached.
     */
    private String userId;
    private CompositeSubscription subscription;

    public WaweMeBtnForSelectFirstUsers(Context context) {
        super(context);
    }

    public WaweMeBtnForSelectFirstUsers(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaweMeBtnForSelectFirstUsers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaweMeBtnForSelectFirstUsers(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    final void showWaweMe() {
        setBackgroundResource(R.drawable.wawe_me_btn_png);
        label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Only WAWING adds a right margin, so the margins need resetting only when leaving that
        // state.
        if (state == ButtonState.STATE_WAWING) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) label.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            label.setLayoutParams(p);
        }

        label.setText(getResources().getString(R.string.wawe_me).toUpperCase());
        state = ButtonState.STATE_WAWE_ME;
    }

    final void showWawing() {
        setBackgroundResource(R.drawable.wawing_btn1);
        label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) label.getLayoutParams();
        // A 20dp right margin narrows the label, moving its centered text left while in this
        // state.
        p.setMargins(0, 0, (int) DimensionUtils.dpToPx(20), 0);
        label.setLayoutParams(p);

        label.setText(getResources().getString(R.string.wawing).toUpperCase());
        state = ButtonState.STATE_WAWING;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOnClickListener(this);
        // A fresh CompositeSubscription is created on each attach because onDetachedFromWindow
        // ended the previous one.
        subscription = new CompositeSubscription();

        // The label survives detach and reattach, so it is created and added only once.
        if (label == null) {
            label = new LatoBoldTextView(getContext());
            label.setTextColor(Color.WHITE);
            label.setTextSize(10);
            addView(label);
        }

        showWaweMe();

        // Reads the current value of the shared surfers state. The first matching user id switches
        // the button to WAWING and ends the scan; with no match it stays on WAWE ME.
        for (User user : WaweApp.getAppComponent().getUserPostsRepository().getSurfersState().getValue()) {
            if (user.userId.equals(userId)) {
                showWawing();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (state) {
            case ButtonState.STATE_WAWE_ME:
                String userId = this.userId;
                WaweHttpService followingService = ServiceHolder.current().apiService;
                // A two-step chain: the follow call's onNext starts the follower fetch, and only
                // that fetch's result updates the shared state and the label. That result is moved
                // to the main thread because it changes the view.
                subscription.add(followingService.followUser(userId)
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                                return;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only printed. The state and label stay as they
                                // were, so the user can click again.
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Object o) {
                                subscription.add(followingService.getUserFollowers()
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<User>>() {
                                            @Override
                                            public void onCompleted() {
                                                return;
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onNext(List<User> users) {
                                                // Writes the fresh list into the surfers state,
                                                // which is the same source onAttachedToWindow reads.
                                                WaweApp.getAppComponent().getUserPostsRepository().getSurfersState().onNext(users);
                                                showWawing();
                                            }
                                        }));
                            }
                        }));
                break;
            case ButtonState.STATE_WAWING:
                String userId1 = this.userId;
                WaweHttpService followingService1 = ServiceHolder.current().apiService;
                // Mirrors the follow branch: unfollow, fetch the followers again, publish them and
                // show WAWE ME.
                subscription.add(followingService1.unfollowUser(userId1)
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                                return;
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Object o) {
                                subscription.add(followingService1.getUserFollowers()
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<User>>() {
                                            @Override
                                            public void onCompleted() {
                                                return;
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onNext(List<User> users) {
                                                WaweApp.getAppComponent().getUserPostsRepository().getSurfersState().onNext(users);
                                                showWaweMe();
                                            }
                                        }));
                            }
                        }));
                break;
            // Reached only when state holds neither constant, which happens only before the first
            // attach.
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending follow, unfollow or fetch so that their callbacks no longer run for
        // a detached view.
        subscription.unsubscribe();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Int constants used as the button states. values returns a copy so callers cannot change the
     * shared array.
     */
    static final class ButtonState {
        public final static int STATE_WAWE_ME = 1;
        public final static int STATE_WAWING = 2;
        private static final int[] VALUES = new int[]{STATE_WAWE_ME, STATE_WAWING};

        public static int[] values() {
            return VALUES.clone();
        }

        protected ButtonState() {

        }
    }
}
