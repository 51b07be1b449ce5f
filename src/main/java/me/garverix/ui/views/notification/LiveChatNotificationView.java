/*
 * Shows a vertical stack of user bubbles for incoming chat messages. While attached to a window,
 * it subscribes to the chat event sink. Each updated message is turned into its sender's User off
 * the main thread, then handled on the main thread. A sender who already has a bubble gets a
 * pulse; otherwise the existing bubbles slide up, the oldest is dropped once there are three, and
 * a new bubble is added at the bottom. An outgoing message removes its sender's bubble through
 * RemoveUserOnMessageAction. Detaching unsubscribes everything, and taps on bubbles go to the
 * registered NotifyItemClickListener.
 */
package me.garverix.ui.views.notification;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.github.florent37.viewanimator.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

import me.garverix.WaweApp;
import me.garverix.capture.ChatEventSink;
import me.garverix.live_chat.models.Message;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.DimensionUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveChatNotificationView extends FrameLayout implements View.OnClickListener {


    public interface NotifyItemClickListener {
        void onItemClick(UserCircleNotifyView userCircleNotifyView);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveChatNotificationView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LiveChatNotificationView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveChatNotificationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveChatNotificationView(final Context context) {
        super(context);
    }

    /**
     * Ordered oldest first, so index 0 is the highest bubble on screen. RemoveUserOnMessageAction
     * in this package reads it directly.
     */
    List<UserCircleNotifyView> notifyViews = new ArrayList<>();

    /**
     * Null while detached. It is recreated on each attach because a CompositeSubscription that has
     * been unsubscribed cancels anything added to it later.
     */
    private CompositeSubscription subscriptions;


    /**
     * Removes notify view {@link UserCircleNotifyView} from {@link #notifyViews} and remove it from view
     * @param notifyView notification view to be removed
     */
    public final void removeNotifyView(final UserCircleNotifyView notifyView) {
        // The view is dropped from the list before it leaves the layout, so the stacking logic in
        // onNext no longer counts it.
        notifyViews.remove(notifyView);
        notifyView.removeFromParent();
    }

    private void subscribeToMessagesToUserEvents() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        ChatEventSink chatEventSink = WaweApp.getAppComponent().getChatEventSink();
        // getUserById runs on a new thread through subscribeOn. observeOn then moves each User to
        // the main thread, because onNext adds views and starts animations.
        Observable<Object> receivedEventsSink = chatEventSink
                .updatedMessages()
                .flatMap(MessageToUserFunc.getInstance())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        Observer and = new Observer() {
            @Override
            public final void onCompleted() {

            }

            @Override
            public final void onError(final Throwable e) {
                // Under the Rx contract the stream ends after onError, so no new bubbles appear
                // until the view is attached again.
                e.printStackTrace();
            }

            @Override
            public final void onNext(final Object o) {
                User user = (User) o;
                /*
                 If a view for this user is already shown, only animate it; otherwise add a new one.
                 */
                boolean canDrawCircle = true;
                // The current user's own messages never produce a bubble.
                if (!user.userId.equals(CurrentUserStore.getCurrentUser().userId)) {
                    for (int i = 0; i < notifyViews.size(); i++) {
                        UserCircleNotifyView notifyItemView = notifyViews.get(i);
                        if (notifyItemView.getUser().userId.equals(user.userId)) {
                            ViewAnimator.animate(notifyItemView.avatarImage)
                                    .pulse()
                                    .duration(300)
                                    .andAnimate(notifyItemView.statusView)
                                    .pulse()
                                    .duration(300)
                                    .start();
                            canDrawCircle = false;
                            break;
                        }
                    }

                    if (!canDrawCircle) {
                        return;
                    }

                    // Each existing bubble moves up by whole slots of its height plus 60 px. With
                    // two bubbles of height h, case 0 and case 1 leave bubble 0 at -2h-120 and
                    // bubble 1 at -h-60, which frees the bottom slot for the new bubble.
                    if (notifyViews.size() != 0) {
                        for (int i = 0; i < notifyViews.size(); i++) {

                            switch (i) {
                                case 0:
                                    ViewAnimator.animate(notifyViews.get(0))
                                            .translationY(new float[]{-notifyViews.get(0).getHeight() - 60})
                                            .duration(200)
                                            .start();
                                    break;
                                case 1:
                                    ViewAnimator.animate(notifyViews.get(0))
                                            .translationY(new float[]{-(notifyViews.get(0).getHeight() * 2) - 120})
                                            .andAnimate(notifyViews.get(1))
                                            .translationY(new float[]{-notifyViews.get(1).getHeight() - 60})
                                            .duration(200)
                                            .start();

                                    break;
                                // Reached only when three bubbles are shown. The oldest fades and
                                // is removed, and i=2 then ends the loop because the list has
                                // shrunk to two. Together with the add below, this caps the stack
                                // at three.
                                case 2:
                                    notifyViews.get(0)
                                            .animate()
                                            .alpha(0)
                                            .setDuration(300)
                                            .start();

                                    ViewAnimator.animate(notifyViews.get(1))
                                            .translationY(new float[]{-(notifyViews.get(1).getHeight() * 2) - 120})
                                            .andAnimate(notifyViews.get(2))
                                            .translationY(new float[]{-notifyViews.get(2).getHeight() - 60})
                                            .duration(200)
                                            .start();

                                    notifyViews.get(0).removeFromParent();
                                    notifyViews.remove(0);

                                    break;
                            }
                        }
                    }


                    final UserCircleNotifyView userNotifyView = new UserCircleNotifyView(getContext(), user);
                    addView(userNotifyView);
                    LayoutParams params = (LayoutParams) userNotifyView.getLayoutParams();
                    // The FrameLayout params created by addView are edited in place. The -50dp
                    // left margin starts the 80x60dp bubble mostly off the left edge, and
                    // UserCircleNotifyView then slides it 60dp to the right when it is attached.
                    params.width = (int) DimensionUtils.dpToPx(80f);
                    params.height = (int) DimensionUtils.dpToPx(60f);
                    params.setMargins((int) -DimensionUtils.dpToPx(50f), 0, 0, 0);
                    params.gravity = Gravity.BOTTOM;
                    // Only bubbles register this view as their click listener, which is what makes
                    // the cast in onClick hold.
                    userNotifyView.setOnClickListener(LiveChatNotificationView.this);
                    notifyViews.add(userNotifyView);

                }
            }
        };
        subscriptions.add(receivedEventsSink.subscribe(and));

        Observable<Message> messagesSink = chatEventSink
                .outgoingMessages()
                .observeOn(AndroidSchedulers.mainThread());
        // Outgoing messages need no lookup: the sender id on the Message is matched against the
        // bubbles already shown.
        Action1<Message> removeNotifyEventldOnOutgoingMessageSent = new RemoveUserOnMessageAction(LiveChatNotificationView.this);
        subscriptions.add(messagesSink.subscribe(removeNotifyEventldOnOutgoingMessageSent));

    }

    @Override
    public void onClick(final View v) {
        // With no listener set, taps on bubbles are ignored.
        if (notifyItemClickListener != null) {
            notifyItemClickListener.onItemClick((UserCircleNotifyView) v);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeToMessagesToUserEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LayoutParams params;
        // The size is taken from the whole display rather than the measure specs. On a 1080x1920
        // px screen this gives 360x960 px, centred vertically. super.onMeasure has already run
        // with the old params, so the new size only applies on the layout pass that
        // setLayoutParams requests.
        int deviceWidth = getResources().getDisplayMetrics().widthPixels / 3;
        int deviceHeight = getResources().getDisplayMetrics().heightPixels / 2;
        params = (LayoutParams) getLayoutParams();
        params.height = deviceHeight;
        params.width = deviceWidth;
        params.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(params);

    }

    private NotifyItemClickListener notifyItemClickListener;

    public void setNotifyItemOnClickListener(final NotifyItemClickListener listener) {
        this.notifyItemClickListener = listener;
    }
}
