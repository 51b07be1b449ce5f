/*
 * Abstract frame for one item on the discovery surface. While attached it listens on two buses.
 * Scroll offsets are compared with its margins, and once it has drifted more than four item sizes
 * horizontally or six vertically it removes itself from its parent. Tap events go to the
 * subclass's handleTouch. The latest offset is kept in offsetX and offsetY so subclasses can map
 * taps into content coordinates. Dependencies are injected in the constructor, and the content
 * view arrives through setDiscoveryView.
 */
package me.garverix.ui.views.discovery;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import javax.inject.Inject;

import me.garverix.WaweApp;
import me.garverix.events.ScrollStateBus;
import me.garverix.events.TouchEventBus;
import me.garverix.ui.adapters.discovery.DiscoveryItemViewHolder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseDiscoveryItemView extends FrameLayout {

    /**
     * Holds both bus subscriptions. It is cleared on detach and unsubscribed for good when the
     * item removes itself.
     */
    rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * The item's position in content coordinates, set once at construction.
     */
    protected int originX;
    protected int originY;
    protected int offsetX;
    protected int offsetY;
    /**
     * One third of the screen width, computed on attach and zero before then.
     */
    protected int itemSize;
    private boolean swipedVertical;
    private boolean swipedHorizontal;

    private DiscoveryItemViewHolder discoveryView;

    @Inject
    ScrollStateBus discoveryStore;
    @Inject
    TouchEventBus discoveryEvents;
    private LayoutParams layoutParams;

    public BaseDiscoveryItemView(Context context, int originX, int originY) {
        super(context);

        this.originX = originX;
        this.originY = originY;

        subscriptions = new rx.subscriptions.CompositeSubscription();

        WaweApp.getAppComponent().inject(this);
    }

    public DiscoveryItemViewHolder getDiscoveryView() {
        return this.discoveryView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        DisplayMetrics metrix = getResources().getDisplayMetrics();
        // A 1080-pixel-wide screen gives 360-pixel items, so removal happens beyond 1440 pixels
        // horizontally or 2160 vertically.
        this.itemSize = metrix.widthPixels / 3;

        // Removes this item once it has been scrolled far enough out of view.
        this.subscriptions.add(ScrollStateBus.state
                .asObservable()
                .map(offset -> {
                    layoutParams = (LayoutParams) this.getLayoutParams();

                    int currentLeftMargin = layoutParams.leftMargin;
                    int currentTopMargin = layoutParams.topMargin;

                    offsetX = offset.x;
                    offsetY = offset.y;

                    // Margin minus offset is the item's position relative to the view. With
                    // leftMargin 0, offsetX -1500 and itemSize 360, 1500 > 1440, so the item is
                    // removed.
                    if (currentLeftMargin - offsetX > itemSize * 4) {
                        swipedHorizontal = true;

                        return true;
                    } else if (currentTopMargin - offsetY > itemSize * 6) {
                        swipedVertical = true;

                        return true;
                    } else if (currentLeftMargin - offsetX < -itemSize * 4) {
                        swipedHorizontal = true;

                        return true;
                    } else if (currentTopMargin - offsetY < -itemSize * 6) {
                        swipedVertical = true;

                        return true;
                    }

                    return false;
                })
                .filter(swipedOutOfBounds -> swipedOutOfBounds)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOutOfBounds -> {
                    // After unsubscribe the composite rejects new subscriptions, so this instance
                    // receives no further events even if attached again.
                    subscriptions.unsubscribe();
                    removeAllViews();
                    // Requires the parent to be a FrameLayout.
                    FrameLayout parent = (FrameLayout) getParent();
                    parent.removeView(this);

                    System.out.println("Deleted View x= " + this.getX() + " y = " + this.getY());

                }));

        // Null events are dropped before handleTouch, and errors are only printed.
        this.subscriptions.add(TouchEventBus.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(event -> event != null)
                .subscribe(this::handleTouch, Throwable::printStackTrace));
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() leaves the composite usable, unlike unsubscribe, so a later attach can add fresh
        // subscriptions.
        subscriptions.clear();
        super.onDetachedFromWindow();
    }

    public void setDiscoveryView(DiscoveryItemViewHolder holder) {
        this.discoveryView = holder;

        // The holder's view becomes a child of this frame; calling this again adds another child.
        this.addView(holder.getView());
    }

    /**
     * Called on the main thread for each non-null tap while attached.
     */
    public abstract void handleTouch(MotionEvent event);
}
