/*
 * Draws freehand strokes from touch input and keeps them in an ordered list whose last entry is
 * the empty stroke being drawn next. onTouch builds that stroke's path from down, move and up
 * events, then appends a fresh stroke on up. onDraw and renderTo paint every stroke in list order.
 * undo and redo move finished strokes between the list and an undone stack, and setStrokeColor and
 * setStrokeWidth change only the trailing stroke and the strokes that follow it.
 */
package me.garverix.ui.views.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

public class DrawingView extends View implements View.OnTouchListener {
    public TouchListener listener;
    private Canvas canvas;
    /**
     * Finished strokes in drawing order, with currentStroke as the last element. undo, redo, clear
     * and isEmpty all rely on that last slot holding the in-progress stroke.
     */
    private LinkedList<Stroke> strokes = new LinkedList<>();
    /**
     * Strokes removed by undo, newest last. Finishing a new stroke or calling clear empties it, so
     * redo can only replay an unbroken run of undos.
     */
    private LinkedList<Stroke> undoneStrokes = new LinkedList<>();
    private Stroke currentStroke;

    private int canvasWidth;
    private int canvasHeight;

    private int strokeColor = Color.BLACK;
    private float strokeWidth = 24;
    private float lastX;
    private float lastY;
    /**
     * Set by a move that changed position and reset on up. It tells ACTION_UP whether the gesture
     * was a tap.
     */
    private boolean moved;

    public DrawingView(Context context) {
        super(context);
        init();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private static void drawStrokes(Canvas canvas, LinkedList<Stroke> strokes) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        setOnTouchListener(this);

        canvas = new Canvas();

        currentStroke = new Stroke(strokeColor, strokeWidth);
        strokes.addLast(currentStroke);
    }

    public final Bitmap renderTo(Bitmap b) {
        final Canvas c = new Canvas(b);
        drawStrokes(c, strokes);
        return b;
    }

    public final boolean isEmpty() {
        // A size of 1 means only the empty trailing stroke exists, so nothing has been drawn.
        return 1 >= strokes.size();
    }

    public void clear() {
        undoneStrokes.clear();
        // Keeps the in-progress stroke so the trailing-stroke rule still holds. All finished
        // strokes and the redo stack are dropped.
        Stroke strk = strokes.getLast();
        strokes.clear();
        strokes.add(strk);
        invalidate();
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStrokes(canvas, strokes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        canvasWidth = w;
        canvasHeight = h;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("DrawingView", "onTouch: down");
                if (null != listener)
                    listener.onStrokeStart();

                currentStroke.path.reset();
                currentStroke.path.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                if (dx > 0 || dy > 0) {
                    moved = true;
                    // Uses the previous point as the control point and ends at the midpoint, which
                    // smooths the curve. For example, previous (0,0) and new (10,4) end the
                    // segment at (5,2), and the next move or ACTION_UP covers the rest.
                    currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.d("DrawingView", "onTouch: up");

                if (null != listener)
                    listener.onStrokeEnd();
                // A tap with no movement gets a one-pixel line so the round cap leaves a visible
                // dot. Otherwise the path is extended to the last touch point, which the midpoint
                // step had not yet reached.
                if (!moved)
                    currentStroke.path.lineTo(x + 1, y + 1);
                else
                    currentStroke.path.lineTo(lastX, lastY);
                canvas.drawPath(currentStroke.path, currentStroke.paint);

                // The finished stroke stays in the list with its own Paint, and the new trailing
                // stroke takes the current color and width.
                currentStroke = new Stroke(strokeColor, strokeWidth);
                strokes.addLast(currentStroke);
                undoneStrokes.clear();
                moved = false;
                invalidate();
                break;
        }

        // Consumes every event so that move and up events keep arriving for the gesture.
        return true;
    }

    public void redo() {
        if (undoneStrokes.isEmpty())
            return;

        Stroke redoStroke = undoneStrokes.getLast();
        undoneStrokes.removeLast();
        // Inserts just before the trailing stroke so the in-progress stroke stays last.
        strokes.add(strokes.size() - 1, redoStroke);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        // Only the trailing stroke's Paint changes; finished strokes keep the color they were
        // drawn with.
        currentStroke.paint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        currentStroke.paint.setStrokeWidth(width);
    }

    public void undo() {
        // lastPos indexes the trailing stroke, so lastPos - 1 is the newest finished stroke. With
        // only the trailing stroke left (lastPos 0), nothing is removed.
        int lastPos = strokes.size() - 1;
        if (lastPos > 0) {
            Stroke removedStroke = strokes.remove(lastPos - 1);
            undoneStrokes.addLast(removedStroke);
        }
        invalidate();
    }

    public interface TouchListener {
        void onStrokeEnd();

        void onStrokeStart();
    }

    /**
     * One path with its own Paint, using round joins and caps so that quadratic segments and tap
     * dots render smoothly.
     */
    public final class Stroke {
        Path path;
        Paint paint;

        public Stroke(final int color, final float width) {
            path = new Path();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(width);
        }
    }
}
