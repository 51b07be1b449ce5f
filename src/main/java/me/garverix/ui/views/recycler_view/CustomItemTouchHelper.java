/*
 * Turns touches on a RecyclerView into swipes and long-press drags of its rows, and draws the
 * moving row as an item decoration. onItemTouchListener records the down point, starts a swipe
 * through checkSelectForSwipe once a move passes the slop across the scroll axis, and updates dX
 * and dY on each move; GestureListener starts drags. select is the single switch between rows and
 * states: on release it builds a RecoverAnimation from the current offset to 0 or off screen. When
 * a swipe-out ends, postDispatchSwipe waits for other animations before calling onSwiped.
 * recyclerView, gestureDetector and slop are not assigned in this class, so the owner fills them
 * in before the first touch.
 */
package me.garverix.ui.views.recycler_view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * The recycler view's item touch helper, kept in the app so its state can be reached from outside:
 * PostCommentsFragment attaches it to the comment list itself (decoration, touch listener, child
 * attach listener and gesture detector). A horizontal drag on a row swipes it; released past half
 * the list's width, or flung, the row slides out and the callback's onSwiped runs, otherwise it
 * slides back. A long press starts a drag when the callback allows one.
 */
public class CustomItemTouchHelper extends RecyclerView.ItemDecoration
        implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Each direction has its own bit, so any set of directions fits in one 8-bit group of the
     * movement flags.
     */
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    /**
     * The state number is also the index of its 8-bit group in the movement flags: idle uses bits
     * 0 to 7, swipe bits 8 to 15 and drag bits 16 to 23.
     */
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    /**
     * Passed to Callback.getAnimationDuration, which uses the move duration for drags and the
     * remove duration for both swipe types.
     */
    static final int ANIMATION_TYPE_SWIPE_SUCCESS = 1 << 1;
    static final int ANIMATION_TYPE_SWIPE_CANCEL = 1 << 2;
    static final int ANIMATION_TYPE_DRAG = 1 << 3;

    private static final int ACTIVE_POINTER_ID_NONE = -1;
    static final int DIRECTION_FLAG_COUNT = 8;
    /**
     * Masks of the flag groups: idle is 0xFF, swipe 0xFF00 and drag 0xFF0000.
     */
    private static final int ACTION_MODE_IDLE_MASK = (1 << DIRECTION_FLAG_COUNT) - 1;
    static final int ACTION_MODE_SWIPE_MASK = ACTION_MODE_IDLE_MASK << DIRECTION_FLAG_COUNT;
    static final int ACTION_MODE_DRAG_MASK = ACTION_MODE_SWIPE_MASK << DIRECTION_FLAG_COUNT;
    /**
     * Unit for computeCurrentVelocity; 1000 gives velocities in pixels per second.
     */
    private static final int PIXELS_PER_SECOND = 1000;

    final Callback callback;
    public RecyclerView recyclerView;
    /**
     * Released rows that are still animating, or that have ended but still wait for onSwiped. They
     * are drawn on every frame and searched newest first when a touch lands.
     */
    public final List<RecoverAnimation> recoverAnimations = new ArrayList<>();
    /** Views swiped out whose onSwiped has not yet run; they are cleared when detached. */
    final List<View> pendingCleanup = new ArrayList<>();
    /** The dragged view, drawn last before API 21, and its index among the list's children. */
    public View overdrawChild;
    public int overdrawChildPosition = -1;
    /**
     * Defaults handed to Callback.getSwipeEscapeVelocity and getSwipeVelocityThreshold. Like slop,
     * they are not assigned in this class and stay 0 unless the owner sets them.
     */
    public float swipeEscapeVelocity;
    public float maxSwipeVelocity;
    public int slop;
    public GestureDetectorCompat gestureDetector;
    /**
     * While true no new swipe starts. PostCommentsFragment sets it on each touch-down from the row
     * under the finger, so only the rows it allows can be swiped.
     */
    public boolean swiping;

    /**
     * selectedFlags holds the held row's allowed directions for the current state, already shifted
     * down into bits 0 to 7.
     */
    RecyclerView.ViewHolder selected;
    int selectedFlags;
    float initialTouchX;
    float initialTouchY;
    /**
     * The finger offset from the down point, clamped by updateDxDy to the directions the row may
     * move in.
     */
    float dX;
    float dY;
    /**
     * The row's left and top when it was selected. Start plus offset is where it is drawn, even if
     * layout moves the view meanwhile.
     */
    private float selectedStartX;
    private float selectedStartY;
    int activePointerId = ACTIVE_POINTER_ID_NONE;
    private int actionState = ACTION_STATE_IDLE;
    VelocityTracker velocityTracker;
    /**
     * One reused buffer for getSelectedDxDy, so drawing allocates nothing per frame.
     */
    private final float[] tmpPosition = new float[2];
    private RecyclerView.ChildDrawingOrderCallback childDrawingOrderCallback;

    public final RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            // Every event goes to the gesture detector first, so a long press can start a drag
            // while nothing is selected.
            gestureDetector.onTouchEvent(event);
            final int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                activePointerId = event.getPointerId(0);
                initialTouchX = event.getX();
                initialTouchY = event.getY();
                // A new tracker for each gesture, so velocities from an earlier gesture cannot
                // sway the swipe decision.
                obtainVelocityTracker();
                if (selected == null) {
                    // A row still sliding back or out is caught again where it is.
                    final RecoverAnimation animation = findAnimation(event);
                    if (animation != null) {
                        // Subtracting the animation's current offset makes the new offsets start
                        // where the row is drawn now, so it doesn't jump. A down at x 500 on a row
                        // drawn at x 200 gives initialTouchX 300, and dX becomes 200 at once.
                        initialTouchX -= animation.x;
                        initialTouchY -= animation.y;
                        // Passing true marks the animation overridden, so its end handler neither
                        // resets the view nor dispatches onSwiped.
                        endRecoverAnimation(animation.viewHolder, true);
                        // A row whose swipe-out ended but whose onSwiped has not run is reset
                        // before it is taken again.
                        if (pendingCleanup.remove(animation.viewHolder.itemView)) {
                            Callback.clearView(animation.viewHolder);
                        }
                        select(animation.viewHolder, animation.actionState);
                        updateDxDy(event, selectedFlags, 0);
                    }
                }
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                activePointerId = ACTIVE_POINTER_ID_NONE;
                // An up or cancel while intercepting ends the gesture; selecting null releases any
                // held row.
                select(null, ACTION_STATE_IDLE);
            } else if (activePointerId != ACTIVE_POINTER_ID_NONE) {
                final int index = event.findPointerIndex(activePointerId);
                if (index >= 0) {
                    checkSelectForSwipe(action, event, index);
                }
            }
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            // Once a row is held, the list stops seeing the gesture and onTouchEvent receives the
            // rest of it.
            return selected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }
            if (activePointerId == ACTIVE_POINTER_ID_NONE) {
                return;
            }
            final int action = event.getActionMasked();
            final int activePointerIndex = event.findPointerIndex(activePointerId);
            if (activePointerIndex >= 0) {
                // A swipe can still start here if the intercept pass did not start one.
                checkSelectForSwipe(action, event, activePointerIndex);
            }
            if (selected == null) {
                return;
            }
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    if (activePointerIndex >= 0) {
                        updateDxDy(event, selectedFlags, activePointerIndex);
                        // moveIfNecessary returns at once unless dragging; the invalidate redraws
                        // the held row through the decoration callbacks.
                        moveIfNecessary(selected);
                        CustomItemTouchHelper.this.recyclerView.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        // Clearing the tracker on a cancel leaves no fling speed for
                        // swipeIfNecessary, so only the distance threshold can swipe the row out.
                        velocityTracker.clear();
                    }
                    // fall through
                case MotionEvent.ACTION_UP:
                    select(null, ACTION_STATE_IDLE);
                    activePointerId = ACTIVE_POINTER_ID_NONE;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex = event.getActionIndex();
                    if (event.getPointerId(pointerIndex) == activePointerId) {
                        // The other finger takes over the gesture.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(newPointerIndex);
                        updateDxDy(event, selectedFlags, pointerIndex);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept) {
                // When a child asks the list not to intercept, the held row is released just as on
                // an up.
                select(null, ACTION_STATE_IDLE);
            }
        }
    };

    public CustomItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    /**
     * Tests against a drawn position rather than the view's layout bounds, so rows moved by
     * translation are found where they appear.
     */
    private static boolean hitTest(View child, float x, float y, float left, float top) {
        return x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight();
    }

    void obtainVelocityTracker() {
        if (velocityTracker != null) {
            // The old tracker is recycled before it is replaced.
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
    }

    public void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void getSelectedDxDy(float[] outPosition) {
        if ((selectedFlags & (LEFT | RIGHT)) != 0) {
            // On an axis the row may move along, the offset is start plus finger offset minus the
            // view's current left. For example, start 0, dX 120 and a view shifted by layout to 40
            // give 80. On other axes the view's own translation is kept.
            outPosition[0] = selectedStartX + dX - selected.itemView.getLeft();
        } else {
            outPosition[0] = selected.itemView.getTranslationX();
        }
        if ((selectedFlags & (UP | DOWN)) != 0) {
            outPosition[1] = selectedStartY + dY - selected.itemView.getTop();
        } else {
            outPosition[1] = selected.itemView.getTranslationY();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        float dx = 0;
        float dy = 0;
        if (selected != null) {
            getSelectedDxDy(tmpPosition);
            dx = tmpPosition[0];
            dy = tmpPosition[1];
        }
        callback.onDrawOver(canvas, parent, selected, recoverAnimations, actionState, dx, dy);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The dragged child's index is looked up again on the next drawing-order request.
        overdrawChildPosition = -1;
        float dx = 0;
        float dy = 0;
        if (selected != null) {
            getSelectedDxDy(tmpPosition);
            dx = tmpPosition[0];
            dy = tmpPosition[1];
        }
        callback.onDraw(canvas, parent, selected, recoverAnimations, actionState, dx, dy);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The helper adds no spacing; rows keep their normal bounds.
        outRect.setEmpty();
    }

    /**
     * Makes viewHolder the row being swiped or dragged, or with null ends the current gesture: the
     * released row is animated out (a swipe past the threshold) or back to its place.
     */
    void select(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Selecting the same row in the same state again does nothing, so repeated up events don't
        // restart the release.
        if (viewHolder == selected && actionState == this.actionState) {
            return;
        }
        final int prevActionState = this.actionState;
        // An animation still running on the newly held row is cancelled and marked overridden, so
        // its end cannot reset the row later.
        endRecoverAnimation(viewHolder, true);
        this.actionState = actionState;
        if (actionState == ACTION_STATE_DRAG) {
            overdrawChild = viewHolder.itemView;
            addChildDrawingOrderCallback();
        }
        // Covers the flag groups up to the new state: swipe (1) gives (1 << 16) - 1, bits 0 to 15,
        // and drag (2) gives bits 0 to 23. The shift below then keeps only that state's own group.
        final int actionStateMask = (1 << (DIRECTION_FLAG_COUNT + DIRECTION_FLAG_COUNT * actionState)) - 1;
        boolean preventLayout = false;

        if (selected != null) {
            final RecyclerView.ViewHolder prevSelected = selected;
            // A row no longer attached to the list cannot be animated, so the else branch resets
            // it at once.
            if (prevSelected.itemView.getParent() != null) {
                // Drags never swipe out. swipeIfNecessary reads the tracker's velocity, so it has
                // to run before the tracker is released.
                final int swipeDir = prevActionState == ACTION_STATE_DRAG ? 0 : swipeIfNecessary(prevSelected);
                releaseVelocityTracker();
                final float targetTranslateX;
                final float targetTranslateY;
                switch (swipeDir) {
                    case LEFT:
                    case RIGHT:
                        targetTranslateY = 0;
                        // The sign of the last offset picks the side: a dX of -40 on a 1080-wide
                        // list gives a target of -1080.
                        targetTranslateX = Math.signum(dX) * recyclerView.getWidth();
                        break;
                    case UP:
                    case DOWN:
                        targetTranslateX = 0;
                        targetTranslateY = Math.signum(dY) * recyclerView.getHeight();
                        break;
                    default:
                        targetTranslateX = 0;
                        targetTranslateY = 0;
                }
                final int animationType;
                if (prevActionState == ACTION_STATE_DRAG) {
                    animationType = ANIMATION_TYPE_DRAG;
                } else if (swipeDir > 0) {
                    animationType = ANIMATION_TYPE_SWIPE_SUCCESS;
                } else {
                    animationType = ANIMATION_TYPE_SWIPE_CANCEL;
                }
                getSelectedDxDy(tmpPosition);
                final float currentTranslateX = tmpPosition[0];
                final float currentTranslateY = tmpPosition[1];
                final RecoverAnimation recoverAnimation = new RecoverAnimation(prevSelected, animationType,
                        prevActionState, currentTranslateX, currentTranslateY, targetTranslateX, targetTranslateY) {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // An overridden animation was taken over by a new touch or a detach, and
                        // that code handles the row instead.
                        if (overridden) {
                            return;
                        }
                        if (swipeDir <= 0) {
                            Callback.clearView(prevSelected);
                        } else {
                            // The swiped-out row stays off screen and flagged, so Callback keeps
                            // its animation, and keeps drawing it, until onSwiped changes the
                            // adapter. It is reset only when detached or caught again.
                            pendingCleanup.add(prevSelected.itemView);
                            isPendingCleanup = true;
                            postDispatchSwipe(this, swipeDir);
                        }
                        if (overdrawChild == prevSelected.itemView) {
                            removeChildDrawingOrderCallbackIfNecessary(prevSelected.itemView);
                        }
                    }
                };
                recoverAnimation.setDuration(callback.getAnimationDuration(recyclerView, animationType));
                recoverAnimations.add(recoverAnimation);
                recoverAnimation.start();
                // A started animation skips the simple-animation request below, so the next layout
                // does not animate the row.
                preventLayout = true;
            } else {
                removeChildDrawingOrderCallbackIfNecessary(prevSelected.itemView);
                Callback.clearView(prevSelected);
            }
            selected = null;
        }
        if (viewHolder != null) {
            selectedFlags = (callback.getMovementFlags(recyclerView, viewHolder) & actionStateMask)
                    >> (this.actionState * DIRECTION_FLAG_COUNT);
            selectedStartX = viewHolder.itemView.getLeft();
            selectedStartY = viewHolder.itemView.getTop();
            selected = viewHolder;
            if (actionState == ACTION_STATE_DRAG) {
                selected.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
        final ViewParent parent = recyclerView.getParent();
        if (parent != null) {
            // While a row is held, the list's parent is told not to take the gesture, for example
            // to scroll.
            parent.requestDisallowInterceptTouchEvent(selected != null);
        }
        if (!preventLayout) {
            // Otherwise the next layout runs simple item animations, so rows moved through onMove
            // slide into place.
            recyclerView.getLayoutManager().requestSimpleAnimationsInNextLayout();
        }
        // onSelectedChanged receives the new row, which is null on release, and the new state.
        callback.onSelectedChanged(selected, this.actionState);
        recyclerView.invalidate();
    }

    /**
     * Calls onSwiped once the list has finished its item animations, so the adapter change does
     * not run into them.
     */
    void postDispatchSwipe(final RecoverAnimation animation, final int swipeDir) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The dispatch is dropped if the list is gone or detached, the animation was
                // overridden, or the row has lost its adapter position.
                if (recyclerView != null && recyclerView.isAttachedToWindow() && !animation.overridden
                        && animation.viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    final RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                    if ((animator == null || !animator.isRunning(null)) && !hasRunningRecoverAnimation()) {
                        callback.onSwiped(animation.viewHolder, swipeDir);
                    } else {
                        // Posting again retries on a later frame until item animations and recover
                        // animations have all stopped.
                        recyclerView.post(this);
                    }
                }
            }
        });
    }

    boolean hasRunningRecoverAnimation() {
        for (RecoverAnimation animation : recoverAnimations) {
            // Ended animations that still wait for onSwiped don't count, so several swiped rows
            // can each get their onSwiped.
            if (!animation.ended) {
                return true;
            }
        }
        return false;
    }

    /**
     * While dragging, a row whose bounds hold the dragged row's centre is offered to onMove.
     */
    void moveIfNecessary(RecyclerView.ViewHolder viewHolder) {
        // Skipped while a layout is pending, since child positions are stale until it runs.
        if (recyclerView.isLayoutRequested() || actionState != ACTION_STATE_DRAG) {
            return;
        }
        final View itemView = viewHolder.itemView;
        final float centreX = selectedStartX + dX + itemView.getWidth() / 2f;
        // The centre of the dragged row where it is drawn: a start of 100, plus dY 60, plus half
        // of a 120 height gives 220.
        final float centreY = selectedStartY + dY + itemView.getHeight() / 2f;
        final View child = recyclerView.findChildViewUnder(centreX, centreY);
        if (child == null || child == itemView) {
            return;
        }
        callback.onMove(recyclerView, viewHolder, recyclerView.getChildViewHolder(child));
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // A detached view can no longer be drawn on top, so it stops being the overdrawn child.
        removeChildDrawingOrderCallbackIfNecessary(view);
        final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder == null) {
            return;
        }
        // Detaching the held row ends the gesture. Any other row loses its animation without
        // marking it overridden, and is reset if it was waiting for onSwiped.
        if (selected != null && holder == selected) {
            select(null, ACTION_STATE_IDLE);
        } else {
            endRecoverAnimation(holder, false);
            if (pendingCleanup.remove(holder.itemView)) {
                Callback.clearView(holder);
            }
        }
    }

    /**
     * Cancels and drops the recover animation of viewHolder, returning its type, or 0 when it has
     * none.
     */
    int endRecoverAnimation(RecyclerView.ViewHolder viewHolder, boolean override) {
        // Searched from the end, newest first; only the first match is cancelled and removed.
        for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
            final RecoverAnimation animation = recoverAnimations.get(i);
            if (animation.viewHolder == viewHolder) {
                // override is OR-ed in, so an animation once overridden stays overridden.
                animation.overridden |= override;
                if (!animation.ended) {
                    animation.cancel();
                }
                recoverAnimations.remove(i);
                return animation.animationType;
            }
        }
        return 0;
    }

    /**
     * Starts a swipe once the finger has moved past the touch slop, across the list's scroll
     * direction and in a direction the callback allows for that row.
     */
    boolean checkSelectForSwipe(int action, MotionEvent event, int pointerIndex) {
        // A swipe starts only on a move, with nothing held, outside a drag, with swiping allowed
        // by the callback and not blocked by the swiping field.
        if (selected != null || action != MotionEvent.ACTION_MOVE || actionState == ACTION_STATE_DRAG
                || !callback.isItemViewSwipeEnabled() || swiping) {
            return false;
        }
        // If the list is already scrolling with the finger, the gesture stays a scroll.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
            return false;
        }
        final RecyclerView.ViewHolder viewHolder = findSwipedView(event);
        if (viewHolder == null) {
            return false;
        }
        final int swipeFlags = (callback.getMovementFlags(recyclerView, viewHolder) & ACTION_MODE_SWIPE_MASK)
                >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT);
        if (swipeFlags == 0) {
            return false;
        }
        final float dx = event.getX(pointerIndex) - initialTouchX;
        final float dy = event.getY(pointerIndex) - initialTouchY;
        final float absDx = Math.abs(dx);
        final float absDy = Math.abs(dy);
        // A move within the slop on both axes doesn't start anything yet; the next move is checked
        // again.
        if (absDx < slop && absDy < slop) {
            return false;
        }
        // The larger axis decides. With dx -30, dy 10 and only RIGHT allowed, the method returns
        // false, so a leftward swipe on that row never starts.
        if (absDx > absDy) {
            if ((dx < 0 && (swipeFlags & LEFT) == 0) || (dx > 0 && (swipeFlags & RIGHT) == 0)) {
                return false;
            }
        } else if ((dy < 0 && (swipeFlags & UP) == 0) || (dy > 0 && (swipeFlags & DOWN) == 0)) {
            return false;
        }
        // Offsets restart at 0 from the down point, and the event's first pointer becomes the
        // active one.
        dX = dY = 0f;
        activePointerId = event.getPointerId(0);
        select(viewHolder, ACTION_STATE_SWIPE);
        return true;
    }

    private RecyclerView.ViewHolder findSwipedView(MotionEvent event) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final int pointerIndex = event.findPointerIndex(activePointerId);
        // No active pointer, or one missing from this event, gives no row.
        if (activePointerId == ACTIVE_POINTER_ID_NONE || pointerIndex < 0) {
            return null;
        }
        final float absDx = Math.abs(event.getX(pointerIndex) - initialTouchX);
        final float absDy = Math.abs(event.getY(pointerIndex) - initialTouchY);
        if (absDx < slop && absDy < slop) {
            return null;
        }
        // A move along an axis the layout manager can scroll is left to the list; in a vertical
        // list only mostly horizontal moves can swipe a row.
        if (absDx > absDy && layoutManager.canScrollHorizontally()) {
            return null;
        } else if (absDy > absDx && layoutManager.canScrollVertically()) {
            return null;
        }
        final View child = findChildView(event);
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    View findChildView(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        // The held row is found first, then animating rows newest first, and only then a plain
        // child under the point.
        if (selected != null && hitTest(selected.itemView, x, y, selectedStartX + dX, selectedStartY + dY)) {
            return selected.itemView;
        }
        for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
            final RecoverAnimation animation = recoverAnimations.get(i);
            if (hitTest(animation.viewHolder.itemView, x, y, animation.x, animation.y)) {
                return animation.viewHolder.itemView;
            }
        }
        return recyclerView.findChildViewUnder(x, y);
    }

    RecoverAnimation findAnimation(MotionEvent event) {
        if (recoverAnimations.isEmpty()) {
            return null;
        }
        // The touched view is matched back to its animation, so a row drawn mid-animation is
        // caught at its drawn place.
        final View target = findChildView(event);
        for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
            final RecoverAnimation animation = recoverAnimations.get(i);
            if (animation.viewHolder.itemView == target) {
                return animation;
            }
        }
        return null;
    }

    /**
     * The offset of the finger from where the gesture began, held at 0 on the sides the row may
     * not move to.
     */
    void updateDxDy(MotionEvent event, int directionFlags, int pointerIndex) {
        // With only RIGHT allowed, a finger 40 px left of the down point gives dX 0, and 40 px
        // right gives dX 40.
        dX = event.getX(pointerIndex) - initialTouchX;
        dY = event.getY(pointerIndex) - initialTouchY;
        if ((directionFlags & LEFT) == 0) {
            dX = Math.max(0, dX);
        }
        if ((directionFlags & RIGHT) == 0) {
            dX = Math.min(0, dX);
        }
        if ((directionFlags & UP) == 0) {
            dY = Math.max(0, dY);
        }
        if ((directionFlags & DOWN) == 0) {
            dY = Math.min(0, dY);
        }
    }

    /**
     * The direction the released row is swiped out in, or 0 when it goes back: a fling across the
     * list fast enough, or a move past the callback's threshold of the list's size.
     */
    int swipeIfNecessary(RecyclerView.ViewHolder viewHolder) {
        // A drag never swipes its row out.
        if (actionState == ACTION_STATE_DRAG) {
            return 0;
        }
        final int flags = (callback.getMovementFlags(recyclerView, viewHolder) & ACTION_MODE_SWIPE_MASK)
                >> (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT);
        if (flags == 0) {
            return 0;
        }
        int swipeDir;
        // The axis with the larger offset is tried first and then the other, so a row can still
        // swipe out along its minor axis if that check passes.
        if (Math.abs(dX) > Math.abs(dY)) {
            if ((swipeDir = checkSwipe(viewHolder, flags, true)) > 0) {
                return swipeDir;
            }
            return checkSwipe(viewHolder, flags, false);
        }
        if ((swipeDir = checkSwipe(viewHolder, flags, false)) > 0) {
            return swipeDir;
        }
        return checkSwipe(viewHolder, flags, true);
    }

    private int checkSwipe(RecyclerView.ViewHolder viewHolder, int flags, boolean horizontal) {
        final int negative = horizontal ? LEFT : UP;
        final int positive = horizontal ? RIGHT : DOWN;
        if ((flags & (negative | positive)) == 0) {
            return 0;
        }
        final float offset = horizontal ? dX : dY;
        final int dirFlag = offset > 0 ? positive : negative;
        if (velocityTracker != null && activePointerId > -1) {
            // Speed is capped at getSwipeVelocityThreshold. A fling counts only when it runs the
            // same way as the offset, in an allowed direction, at least as fast as the escape
            // velocity and faster than across.
            velocityTracker.computeCurrentVelocity(PIXELS_PER_SECOND, callback.getSwipeVelocityThreshold(maxSwipeVelocity));
            final float xVelocity = velocityTracker.getXVelocity(activePointerId);
            final float yVelocity = velocityTracker.getYVelocity(activePointerId);
            final float velocity = horizontal ? xVelocity : yVelocity;
            final float crossVelocity = horizontal ? yVelocity : xVelocity;
            final int velDirFlag = velocity > 0f ? positive : negative;
            final float absVelocity = Math.abs(velocity);
            if ((velDirFlag & flags) != 0 && dirFlag == velDirFlag
                    && absVelocity >= callback.getSwipeEscapeVelocity(swipeEscapeVelocity)
                    && absVelocity > Math.abs(crossVelocity)) {
                return velDirFlag;
            }
        }
        // With a width of 1080 and the default 0.5, a row must be moved more than 540 px: 600
        // returns the direction bit, and 500 returns 0 unless flung.
        final float threshold = (horizontal ? recyclerView.getWidth() : recyclerView.getHeight())
                * callback.getSwipeThreshold(viewHolder);
        if ((flags & dirFlag) != 0 && Math.abs(offset) > threshold) {
            return dirFlag;
        }
        return 0;
    }

    /**
     * Before API 21 the dragged row has no elevation, so it is drawn after the other children.
     */
    private void addChildDrawingOrderCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The order callback is built once and set on the list again for each drag.
        if (childDrawingOrderCallback == null) {
            childDrawingOrderCallback = new RecyclerView.ChildDrawingOrderCallback() {
                @Override
                public int onGetChildDrawingOrder(int childCount, int i) {
                    if (overdrawChild == null) {
                        return i;
                    }
                    int childPosition = overdrawChildPosition;
                    // -1 means onDraw has cleared the cached index, so the lookup runs at most
                    // once per frame.
                    if (childPosition == -1) {
                        childPosition = recyclerView.indexOfChild(overdrawChild);
                        overdrawChildPosition = childPosition;
                    }
                    // The overdrawn child is drawn last and those after it move up one slot: with
                    // 5 children and the dragged one at index 1, the order is 0, 2, 3, 4, 1.
                    if (i == childCount - 1) {
                        return childPosition;
                    }
                    return i < childPosition ? i : i + 1;
                }
            };
        }
        recyclerView.setChildDrawingOrderCallback(childDrawingOrderCallback);
    }

    void removeChildDrawingOrderCallbackIfNecessary(View view) {
        // Only the overdrawn view clears the state; other views leave the order callback in place.
        if (view == overdrawChild) {
            overdrawChild = null;
            if (childDrawingOrderCallback != null) {
                recyclerView.setChildDrawingOrderCallback(null);
            }
        }
    }

    /**
     * Starts a drag on a long press, for rows whose callback allows one.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            final View child = findChildView(event);
            if (child == null) {
                return;
            }
            final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            if (viewHolder == null || !callback.isLongPressDragEnabled()
                    || (callback.getMovementFlags(recyclerView, viewHolder) & ACTION_MODE_DRAG_MASK) == 0) {
                return;
            }
            // Only a long press by the tracked pointer starts a drag. The start point is reset to
            // that pointer, so the drag begins from an offset of 0.
            if (event.getPointerId(0) == activePointerId) {
                final int index = event.findPointerIndex(activePointerId);
                initialTouchX = event.getX(index);
                initialTouchY = event.getY(index);
                dX = dY = 0f;
                select(viewHolder, ACTION_STATE_DRAG);
            }
        }
    }

    /**
     * How a row being swiped or dragged is drawn. ItemTouchUiImpls holds one per platform level.
     * onDrawOver draws the row at its offset during the list's own drawing (Callback.onChildDraw),
     * onDraw draws it again over the other rows (Callback.onChildDrawOver); onClearView runs when
     * the row is picked up and onSelected when it is let go and settled, putting it back as it was.
     */
    interface ItemTouchUi {
        void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState);

        void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
                        boolean isCurrentlyActive);

        void onSelected(View view);

        void onClearView(View view);
    }

    /**
     * Moves a released row from where it was let go (startDx, startDy) to its target offset; its
     * animatedFraction is kept by SwipeAnimationListener.
     */
    public static class RecoverAnimation implements Animator.AnimatorListener {
        final float startDx;
        final float startDy;
        final float targetX;
        final float targetY;
        public final RecyclerView.ViewHolder viewHolder;
        final int actionState;
        final int animationType;
        private final ValueAnimator valueAnimator;
        /**
         * Set when the row swiped out and waits for onSwiped; Callback.onDrawOver keeps such ended
         * animations in the list.
         */
        boolean isPendingCleanup;
        /**
         * The row's drawn offset, updated from animatedFraction on each frame by update.
         */
        float x;
        float y;
        /**
         * overridden stops the end handler from acting; ended is set once the animator has
         * finished, whether it ran out or was cancelled.
         */
        boolean overridden;
        boolean ended;
        float animatedFraction;

        RecoverAnimation(RecyclerView.ViewHolder viewHolder, int animationType, int actionState,
                         float startDx, float startDy, float targetX, float targetY) {
            this.actionState = actionState;
            this.animationType = animationType;
            this.viewHolder = viewHolder;
            this.startDx = startDx;
            this.startDy = startDy;
            this.targetX = targetX;
            this.targetY = targetY;
            // The animator runs a fraction from 0 to 1, which update turns into x and y.
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(new SwipeAnimationListener(this));
            valueAnimator.setTarget(viewHolder.itemView);
            valueAnimator.addListener(this);
            animatedFraction = 0f;
        }

        void setDuration(long duration) {
            valueAnimator.setDuration(duration);
        }

        void start() {
            // The row must not be recycled while it is still drawn by the helper.
            viewHolder.setIsRecyclable(false);
            valueAnimator.start();
        }

        void cancel() {
            valueAnimator.cancel();
        }

        void update() {
            // An axis that does not move follows the view's translation; otherwise the offset is
            // linear. Start 0, target 1080 and fraction 0.25 give 270.
            x = startDx == targetX ? viewHolder.itemView.getTranslationX() : startDx + animatedFraction * (targetX - startDx);
            y = startDy == targetY ? viewHolder.itemView.getTranslationY() : startDy + animatedFraction * (targetY - startDy);
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Recycling is allowed again only on the first end.
            if (!ended) {
                viewHolder.setIsRecyclable(true);
            }
            ended = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancel jumps the fraction to the end, so the next update draws the row at its
            // target.
            animatedFraction = 1f;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Says which rows may move where and hears what the user did. Movement flags hold the drag
     * directions in the third byte and the swipe directions in the second.
     */
    public abstract static class Callback {
        static final ItemTouchUi UI;

        static {
            // The drawing implementation is picked once, from the platform level, when Callback is
            // first loaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                UI = new ItemTouchUiImpls.Api21ItemTouchUi();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                UI = new ItemTouchUiImpls.Api11ItemTouchUi();
            } else {
                UI = new ItemTouchUiImpls.DefaultItemTouchUi();
            }
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            // For example, drag UP|DOWN (3) and swipe LEFT|RIGHT (12) give 12 << 8 | 3 << 16 | 15
            // = 0x30C0F; the idle group holds both sets.
            return (swipeFlags << (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT))
                    | (dragFlags << (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT))
                    | ((swipeFlags | dragFlags) << (ACTION_STATE_IDLE * DIRECTION_FLAG_COUNT));
        }

        /**
         * Puts a row back as it was before it was picked up.
         */
        public static void clearView(RecyclerView.ViewHolder viewHolder) {
            UI.onSelected(viewHolder.itemView);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        /**
         * The part of the list's width (or height) a row must be moved to be swiped out.
         */
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        public float getSwipeEscapeVelocity(float defaultValue) {
            return defaultValue;
        }

        public float getSwipeVelocityThreshold(float defaultValue) {
            return defaultValue;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                UI.onClearView(viewHolder.itemView);
            }
        }

        public long getAnimationDuration(RecyclerView recyclerView, int animationType) {
            final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator == null) {
                // Without an item animator, drags settle in 200 ms and swipes in 250 ms.
                return animationType == ANIMATION_TYPE_DRAG ? 200 : 250;
            }
            return animationType == ANIMATION_TYPE_DRAG ? itemAnimator.getMoveDuration() : itemAnimator.getRemoveDuration();
        }

        void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.ViewHolder selected,
                    List<RecoverAnimation> recoverAnimations, int actionState, float dX, float dY) {
            for (RecoverAnimation animation : recoverAnimations) {
                // x and y are refreshed here, in the decoration's pass before the children are
                // drawn, and onDrawOver reuses them in the same frame.
                animation.update();
                // Each row is drawn between a save and a restore, so its translation cannot leak
                // onto the next one.
                final int count = canvas.save();
                onChildDraw(canvas, parent, animation.viewHolder, animation.x, animation.y, animation.actionState, false);
                canvas.restoreToCount(count);
            }
            if (selected != null) {
                final int count = canvas.save();
                onChildDraw(canvas, parent, selected, dX, dY, actionState, true);
                canvas.restoreToCount(count);
            }
        }

        void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.ViewHolder selected,
                        List<RecoverAnimation> recoverAnimations, int actionState, float dX, float dY) {
            for (RecoverAnimation animation : recoverAnimations) {
                final int count = canvas.save();
                onChildDrawOver(canvas, parent, animation.viewHolder, animation.x, animation.y, animation.actionState, false);
                canvas.restoreToCount(count);
            }
            if (selected != null) {
                final int count = canvas.save();
                onChildDrawOver(canvas, parent, selected, dX, dY, actionState, true);
                canvas.restoreToCount(count);
            }
            boolean hasRunningAnimation = false;
            for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                final RecoverAnimation animation = recoverAnimations.get(i);
                // Ended animations are dropped here unless they wait for onSwiped. While any is
                // still running, the list is invalidated again so the next frame is drawn.
                if (animation.ended && !animation.isPendingCleanup) {
                    recoverAnimations.remove(i);
                } else if (!animation.ended) {
                    hasRunningAnimation = true;
                }
            }
            if (hasRunningAnimation) {
                parent.invalidate();
            }
        }

        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            UI.onDrawOver(canvas, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }

        public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
            UI.onDraw(canvas, recyclerView, viewHolder.itemView, dX, dY, actionState);
        }
    }

    /**
     * A callback for rows that are swiped left or right and never dragged; subclasses get the row
     * alone in onSwiped and onMove.
     */
    public abstract static class SwipeItemCallback extends Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Rows may be swiped left or right; the drag group is empty, so a long press never
            // starts a drag.
            return makeMovementFlags(0, LEFT | RIGHT);
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    RecyclerView.ViewHolder target) {
            // The list is dropped and only the two rows are passed on.
            return onMove(viewHolder, target);
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            onSwiped(viewHolder);
        }

        public abstract boolean onMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder);
    }
}
