/*
 * Three CustomItemTouchHelper.ItemTouchUi implementations for drawing an item that is being
 * dragged or swiped. Api11ItemTouchUi moves the view itself through its translation properties.
 * Api21ItemTouchUi also raises the elevation while the item is active and undoes it on the next
 * onSelected. DefaultItemTouchUi leaves the view's properties alone and draws the view shifted on
 * the canvas instead.
 */
package me.garverix.ui.views.recycler_view;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.garverix.R;

final class ItemTouchUiImpls
{
    /**
     * Draws nothing in onDraw. onDrawOver passes dX and dY to setTranslationX and setTranslationY, and onSelected passes 0
     * to both.
     */
    static class Api11ItemTouchUi implements CustomItemTouchHelper.ItemTouchUi
    {
        @Override
        public final void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState)
        {
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive)
        {
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        @Override
        public void onSelected(View view)
        {
            ViewCompat.setTranslationX(view, 0.0F);
            ViewCompat.setTranslationY(view, 0.0F);
        }

        @Override
        public final void onClearView(View view)
        {

        }
    }

    static final class Api21ItemTouchUi extends Api11ItemTouchUi
    {

        /**
         * Raises the active view above its siblings and restores its original elevation
         * in {@link #onSelected(View)}.
         */
        @Override
        public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive)
        {
            if(isCurrentlyActive)
            {
                // The saved elevation tag marks that the raise is already done, so later frames of
                // the same gesture skip it and the elevation does not keep climbing.
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                if(originalElevation == null)
                {
                   // Autoboxed to a Float here, the type that onSelected checks for before
                   // restoring it.
                   originalElevation = ViewCompat.getElevation(view);
                    // Starting at 0 means sibling elevations below 0 are ignored. Example:
                    // siblings at 2 and 6 give this view 7, and its own earlier value, say 4, is
                    // kept in the tag.
                    float newElevation = 0f;
                    int childCount = recyclerView.getChildCount();
                    for (int i = 0; i < childCount; i ++)
                    {
                        View child = recyclerView.getChildAt(i);
                        if(child == view)
                        {
                            continue;
                        }
                        final float elevation = ViewCompat.getElevation(child);
                        if(elevation > newElevation)
                        {
                            newElevation = elevation;
                        }
                    }
                    ViewCompat.setElevation(view, newElevation + 1);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            // Translation is applied on every call, whether the view is active or not.
            super.onDrawOver(canvas, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public final void onSelected(View view)
        {
            Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if(tag != null && tag instanceof Float)
            {
                ViewCompat.setElevation(view, (Float) tag);
            }
            // Clearing the tag lets the next active drag compute a fresh raise.
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            // The elevation is restored before super passes 0 to setTranslationX and setTranslationY.
            super.onSelected(view);
        }
    }

    static final class DefaultItemTouchUi implements CustomItemTouchHelper.ItemTouchUi
    {


        /**
         * save and restore keep the translation from leaking into later drawing on the same
         * canvas; drawChild is given 0 as the drawing time.
         */
        private static void drawWithTranslation(Canvas canvas, RecyclerView recyclerView,
                                        View view, float dX, float dY)
        {
            canvas.save();
            canvas.translate(dX, dY);
            recyclerView.drawChild(canvas, view, 0);
            canvas.restore();
        }

        @Override
        public final void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState)
        {
            // The actionState checks in onDraw and onDrawOver are complementary, so for any state
            // exactly one of the two methods draws the shifted view.
            if (actionState == 2)
            {
                drawWithTranslation(canvas, recyclerView, view, dX, dY);
            }
        }

        @Override
        public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive)
        {
            /*For ACTION_STATE_DRAG, drawing is done in onDraw()*/
            if(actionState != 2)
            {
                drawWithTranslation(canvas, recyclerView, view, dX, dY);
            }
        }

        @Override
        public final void onSelected(View view)
        {
            // onSelected shows the view, and onClearView hides it with INVISIBLE, which keeps its
            // layout space.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onClearView(View view)
        {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
