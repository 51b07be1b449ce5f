/*
 * A small filled circle that shows the socket connection state. Each constructor injects the
 * status bus and creates a white paint. It then subscribes a SocketStatusColorUpdater, which works
 * on a new thread and delivers on the main thread. That updater recolours the paint and
 * invalidates the view, so onDraw repaints. Detaching clears the subscription while keeping the
 * composite usable, and attaching again subscribes anew.
 */
package me.garverix.ui.views.livechat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import javax.inject.Inject;

import me.garverix.WaweApp;
import me.garverix.events.SocketStatusBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SocketStatusView extends View {
    /**
     * Package-visible so SocketStatusMembersInjector can assign it.
     */
    @Inject SocketStatusBus connectionManager;

    /**
     * Shared with SocketStatusColorUpdater, which changes its colour.
     */
    Paint paint;

    private CompositeSubscription subscription;

    public SocketStatusView(Context context) {
        super(context);
        initialize();
    }

    public SocketStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SocketStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // Injection must come first because subscribeToStatus reads connectionManager.
        WaweApp.getAppComponent().inject(this);

        paint = new Paint();
        // The circle stays white until the first status event arrives.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        subscription = new CompositeSubscription();
        subscribeToStatus();
    }

    private void subscribeToStatus() {
        subscription.add(connectionManager
                .observe()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SocketStatusColorUpdater(this)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already subscribed, so the first attach skips this step. It
        // resubscribes only after a detach has cleared the composite.
        if (!subscription.hasSubscriptions()) {
            subscribeToStatus();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() unsubscribes the current members but leaves the composite open for later adds,
        // which onAttachedToWindow relies on. unsubscribe() would make every later add end at
        // once.
        subscription.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre and radius come from integer division, and the radius depends on height only.
        // A 30×20 view draws a circle at (15,10) with radius 10, while a narrower view clips its
        // sides.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, paint);
    }

    public enum ConnectionStatus {
        CONNECT, DISCONNECT, CONNECTION_ERROR
    }
}
