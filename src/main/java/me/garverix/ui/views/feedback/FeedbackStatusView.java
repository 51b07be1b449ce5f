/*
 * Shows a wild_magenta circle that stays invisible until the first message arrives on the
 * application component's wsMessages stream. init runs from every constructor: it sets up the
 * paint and subscribes. Detaching unsubscribes and clears the subscription field, which is what
 * lets onAttachedToWindow subscribe again. That field is the only state these lifecycle methods
 * share, and null means not subscribed.
 */
package me.garverix.ui.views.feedback;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import me.garverix.R;
import me.garverix.WaweApp;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeedbackStatusView extends View {

    private Paint paint;
    private CompositeSubscription subscription;

    public FeedbackStatusView(Context context) {
        super(context);
        this.init();
    }

    public FeedbackStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public FeedbackStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedbackStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }

    private void init(){
        // The view starts hidden; ShowVisibilityAction is the only code here that makes it
        // visible.
        this.setVisibility(INVISIBLE);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.wild_magenta));
        paint.setStyle(Paint.Style.FILL);
        subscribeToMessages();
    }

    private void subscribeToMessages(){
        // A fresh CompositeSubscription is needed each time, because one that has been
        // unsubscribed immediately unsubscribes anything added to it later.
        subscription = new CompositeSubscription();
        Observable<?> events = WaweApp.getAppComponent().getChatEventSink().wsMessages();
        // Each instance subscribes when it is constructed, and again when it is reattached after
        // a detach. Events arrive on the main thread
        // because setVisibility must run there. An error is logged and ends the stream, so no
        // later event can show the view.
        subscription.add(events
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowVisibilityAction(this), StackTraceLogger.getInstance())
        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is null only after a detach, so the first attach does not stack a second
        // subscription on the one made in the constructor.
        if (subscription == null) {
            subscribeToMessages();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The geometry matches CircleView: a 30 by 30 view draws radius 15 at (15, 15), filled
        // because the paint style is FILL.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2, paint);
    }
}
