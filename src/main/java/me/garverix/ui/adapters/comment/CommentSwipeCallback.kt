/*
 * Handles swipe gestures on comment rows in a post feed. A rightward swipe on a selected
 * AuthorViewHolder row below position 0 slides the row by changing layout margins. The base class
 * is then given a detached placeholder holder to translate, so the real row does not move twice.
 * The cached container and background views carry over between onChildDraw calls, so a later frame
 * can reset the margins of the row that was last slid. The swiping flag set while drawing decides
 * whether onSwiped deletes the comment: it sends the delete request in the background and removes
 * the item from the adapter's list at once.
 */
package me.garverix.ui.adapters.comment

import android.content.Context
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import me.garverix.R
import me.garverix.capture.ServiceHolder
import me.garverix.services.network_service.RetrofitClient
import me.garverix.services.network_service.api.v1.WaweHttpRequests
import me.garverix.services.network_service.api.v1.WaweHttpService
import me.garverix.ui.adapters.authors.AuthorViewHolder
import me.garverix.ui.adapters.authors.BaseAuthorViewHolder
import me.garverix.ui.views.recycler_view.CustomItemTouchHelper
import me.garverix.utils.TokenStore
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Collections
import java.util.logging.Logger

class CommentSwipeCallback(context: Context, private var adapter: PostFeedAdapter): CustomItemTouchHelper.SwipeItemCallback() {
    /**
     * Cached from the last selected row that was slid, so the reset branch can restore its margins
     * later.
     */
    private var swipeContainerView: View? = null
    private var swipeBackgroundView: View? = null
    private var swipeLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * Holds the direction of the last drawn frame: true when dX was zero or more.
     */
    private var swiping = false
    //    create a placeholder holder to null out the drawn canvas when swiping only the background view
    private val placeholderView: View = View(context)
    private var screenWidth: Int = context.resources.displayMetrics.widthPixels

    /**
     * Wraps placeholderView so the base class applies its translation to a view that is never
     * shown.
     */
    inner class SwipePlaceholderHolder(view: View): RecyclerView.ViewHolder(view)

    override fun onChildDraw(c: Canvas?, recyclerView: RecyclerView?, holder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val position = holder!!.adapterPosition
        /**
         * A leftward swipe is drawn with zero offset, so the row stays in place.
         */
        if (dX < 0) {
            swiping = false
            super.onChildDraw(c, recyclerView, holder, 0f, dY, actionState, isCurrentlyActive)
        }
        else {
            swiping = true
            // A swipe at exactly screenWidth falls through to the reset branch below.
            if (position > 0 && dX != screenWidth.toFloat() && holder is AuthorViewHolder)
            {
                // Unselected rows get no drawing at all for a partial swipe.
                if ((holder as BaseAuthorViewHolder).selected) {
                    swipeContainerView = holder.itemView.findViewById(R.id.comment_swipe_container)
                    swipeBackgroundView = holder.itemView.findViewById(R.id.comment_slide_background)
                    swipeBackgroundView!!.visibility = View.VISIBLE
                    swipeLayoutParams = swipeContainerView!!.layoutParams as FrameLayout.LayoutParams
                    swipeLayoutParams!!.setMargins(dX.toInt(), 0, -dX.toInt(), 0)
                    swipeContainerView!!.layoutParams = swipeLayoutParams
                    swipeLayoutParams = swipeBackgroundView!!.layoutParams as FrameLayout.LayoutParams
                    // With screenWidth 1080 and dX 300, the container gets margins 300/-300 and
                    // the background -780/780. Both are shifted right by dX, and the background
                    // starts one full width to the left of the container.
                    swipeLayoutParams!!.setMargins(-screenWidth + dX.toInt(), 0, screenWidth - dX.toInt(), 0)
                    swipeBackgroundView!!.layoutParams = swipeLayoutParams
                    super.onChildDraw(c, recyclerView, SwipePlaceholderHolder(placeholderView), dX, dY, actionState, isCurrentlyActive)
                }
            }
            else {
                // Runs for position 0, for holders that are not AuthorViewHolder, and for a
                // full-width swipe.
                swipeContainerView = holder.itemView.findViewById(R.id.comment_swipe_container)
                // Margins are restored only after a selected row has cached a background view;
                // until then nothing is drawn.
                if (swipeContainerView != null && swipeBackgroundView != null) {
                    swipeLayoutParams = swipeContainerView!!.layoutParams as FrameLayout.LayoutParams
                    swipeLayoutParams!!.setMargins(0, 0, 0, 0)
                    swipeContainerView!!.layoutParams = swipeLayoutParams
                    swipeLayoutParams = swipeBackgroundView!!.layoutParams as FrameLayout.LayoutParams
                    // Moves the background one screen width to the left, out of view.
                    swipeLayoutParams!!.setMargins(-screenWidth, 0, screenWidth, 0)
                    swipeBackgroundView!!.layoutParams = swipeLayoutParams
                    super.onChildDraw(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive)
                }
            }
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder?) {
        val position = viewHolder!!.adapterPosition
        // Only a rightward swipe on a row below position 0 deletes it.
        if (position > 0 && swiping && viewHolder is AuthorViewHolder) {
            // The adapter position is used directly as the index into comments.
            val comment = adapter.comments?.get(position)
            ServiceHolder.current()
            val postId = adapter.post.id
            // A missing comment or a null id fails this cast.
            val commentId = comment?.id as String
            WaweHttpService.logger = Logger.getLogger("DeletePostComment")
            val token = TokenStore.getToken()
            // The request runs on a new thread, and its result is delivered on the main thread to
            // CommentDeleteSubscriber.
            RetrofitClient.createService(WaweHttpRequests.Posts::class.java).deletePostComment(postId, commentId, token)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PostFeedAdapter.CommentDeleteSubscriber())
            // The row is removed locally without waiting for the server response.
            adapter.notifyItemRemoved(position)
            adapter.comments?.removeAt(position)
        }
    }

    override fun onMove(viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
        val positionFrom = viewHolder!!.adapterPosition
        val positionTo = target!!.adapterPosition
        // The two comments are swapped in the backing list before the adapter is told about the
        // move.
        Collections.swap(adapter.comments, positionFrom, positionTo)
        adapter.notifyItemMoved(positionFrom, positionTo)
        return false
    }
}
