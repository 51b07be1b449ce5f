/*
 * Shows one post with its comments in a scrolling list and lets the current user add new ones. The
 * fragment keeps one comments list that the adapter displays: placeholder rows come first, loaded
 * comments follow, and a blank input row stays last, so inserts go at size - 1 and the input field
 * is looked up at position size - 1. Comments are fetched through WaweHttpService and handled on
 * the main thread, while new comments are posted through a Retrofit service and inserted into the
 * adapter's list. A layout listener tracks the soft keyboard to show the send button and reserve
 * room for it, and touch listeners coordinate long press, swipe and scrolling.
 */
package me.garverix.ui.fragments.args

import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.GestureDetectorCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import java.util.Collections
import java.util.Date
import java.util.logging.Logger
import me.garverix.R
import me.garverix.WaweApp
import me.garverix.capture.KeyboardUtils
import me.garverix.capture.ServiceHolder
import me.garverix.events.StringBus
import me.garverix.services.network_service.RetrofitClient
import me.garverix.services.network_service.api.v1.WaweHttpRequests
import me.garverix.services.network_service.api.v1.WaweHttpService
import me.garverix.services.network_service.models.contacts.User
import me.garverix.services.network_service.models.posts.Comment
import me.garverix.services.network_service.models.posts.Post
import me.garverix.ui.activity.ProfileActivity
import me.garverix.ui.adapters.PreCachingLayoutManager
import me.garverix.ui.adapters.comment.CommentSwipeCallback
import me.garverix.ui.adapters.comment.PostFeedAdapter
import me.garverix.ui.adapters.comment.SwipeCallback
import me.garverix.ui.adapters.flow2.BaseHolder
import me.garverix.ui.views.font_views.lato.CommentLatoRegularTextEdit
import me.garverix.ui.views.recycler_view.CustomItemTouchHelper
import me.garverix.ui.views.recycler_view.RecyclerItemTouchListener
import me.garverix.utils.CurrentUserStore
import me.garverix.utils.TimeUtils
import me.garverix.utils.TokenStore
import me.garverix.utils.image.ImageUtils
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostCommentsFragment : Fragment() {
    /**
     * Row order is placeholders, then comments in display order, then the input row; the up arrow
     * handler relies on index 2 being the oldest loaded comment.
     */
    private var comments = arrayListOf<Comment>()
    var post: Post? = null
    private var backButton : AppCompatImageView? = null
    private var commentsList : RecyclerView? = null
    private var sendButton : AppCompatButton? = null
    private var mainContainer: RelativeLayout? = null
    private var adapter : PostFeedAdapter? = null
    private var commentListContainer: FrameLayout? = null
    private var layoutManager: PreCachingLayoutManager? = null
    private var keyboardVisible = false
    private var commentsTouchLayer: FrameLayout?  = null
    private var swipeCallback: CommentSwipeCallback? = null
    private var itemTouchHelper: CustomItemTouchHelper? = null
    private var tracker: SwipeCallback? = null
    /**
     * Holds the size of the most recent batch, not a running total, because setLoadedCount
     * replaces it on every load.
     */
    private var loadedCount: Int? = 0

    companion object {
        /**
         * Packs the post, an optional location and the scroll flag into the arguments bundle;
         * onCreateView reads the post back, and loadComments reads the scroll flag after each
         * batch.
         */
        fun newInstance(post: Post, location: Location?, scroll: Boolean): PostCommentsFragment {
            val args = Bundle()
            args.putSerializable(FragmentArgs.getPostKey(), post)
            args.putParcelable(FragmentArgs.getLocationKey(), location)
            args.putSerializable(FragmentArgs.getScrollToCommentsKey(), scroll)
            var postFragment = PostCommentsFragment()
            postFragment.arguments = args
            return postFragment
        }
    }


    private fun loadComments(post: Post) {
        // Requests 5 comments with no cursor. The result is observed on the main thread, so when
        // called from onCreateView it is handled only after that method has added the placeholder
        // and input rows.
        WaweHttpService
                .getPostComments2(post.id, 5, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response ->
                    run {
                        // The batch is reversed before insertion, so it appears in the opposite
                        // order to the one the server returned.
                        Collections.reverse(response)
                        // Loaded comments go before the input row at the end of the list
                        comments.addAll(comments.size - 1, response)
                        setLoadedCount(response.size)
                        adapter?.updateComments(comments)
                        // The flag is read again on every load, including reloads after switching
                        // to a linked post, and a true value scrolls to the input row at the end.
                        var scroll =  arguments!!.getSerializable(FragmentArgs.getScrollToCommentsKey()) as Boolean
                        if (scroll) {
                            commentsList?.scrollToPosition(comments.lastIndex)
                        }
                    }
                }, { it.printStackTrace() })
    }

    private fun reloadComments(post: Post) {
        loadComments(post)
    }

    private fun setKeyboardVisible(visible: Boolean){
        keyboardVisible = visible
    }

    private fun goBack() {
        activity!!.onBackPressed()
    }

    private fun openUserProfile(user: User) {
        val intent = Intent(context, ProfileActivity::class.java)
        intent.putExtra("user", user)
        activity!!.startActivity(intent)
    }

    private fun submitComment() {
        // The input row is the last entry, so its view is taken from layout position size - 1.
        val viewAtPosition = commentsList?.layoutManager?.findViewByPosition(comments.size - 1)
        val userCommentText = viewAtPosition?.findViewById<View>(R.id.user_comment_text) as CommentLatoRegularTextEdit
        // The field only decides whether anything is sent; the comment text itself is taken from
        // StringBus below.
        if (userCommentText.text.length != 0) {
            val newComment = Comment()
            // Only non-empty strings from the bus are copied into the new comment's text.
            StringBus.getSubject()
                    .filter({it != ""})
                    .subscribe({newComment.text = it as String})
            newComment.user = CurrentUserStore.getCurrentUser()
            newComment.createdAt = TimeUtils.secondsSince(Date().time)
            // The bus is cleared after the subscription above has been made and before the request
            // goes out.
            StringBus.clear()
            val inputView = commentsList?.layoutManager?.findViewByPosition(comments.size - 1)
            (inputView?.findViewById<View>(R.id.user_comment_text) as CommentLatoRegularTextEdit).setText("")
            // The input field is emptied before the request is made, and onError in createComment
            // puts the text back if the request fails.
            createComment(post!!, newComment)
        }
    }

    private fun createComment(post: Post, comment: Comment) {
        ServiceHolder.current()
        WaweHttpService.logger = Logger.getLogger("CreatePostComment")
        val token = TokenStore.getToken()
        // The request runs on a new thread, and its result is delivered on the main thread, where
        // the list and views can be changed.
        RetrofitClient.createService(WaweHttpRequests.Posts::class.java)
                .createPostComment(post.id, token, comment.text)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Comment>() {
            override fun onNext(t: Comment?) {
                adapter?.let {
                    val created = t as Comment
                    // Insert before the input row at the end of the list
                    it.comments?.add(it.comments!!.size - 1, created)
                    // After inserting at old size - 1, the new row sits at new size - 2; for
                    // example, with 4 rows the comment goes in at 3, the size becomes 5, and 5 - 2
                    // = 3 is notified.
                    it.notifyItemInserted(it.comments!!.size - 2)
                }
                commentsList?.smoothScrollToPosition(comments.lastIndex)
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
                // Put the unsent text back into the input row
                val inputView = commentsList?.layoutManager?.findViewByPosition(comments.size - 1)
                (inputView?.findViewById<View>(R.id.user_comment_text) as? CommentLatoRegularTextEdit)?.setText(comment.text)
            }
        })
    }

    private fun openPostAuthorProfile(post: Post) {
        val intent = Intent(context, ProfileActivity::class.java)
        intent.putExtra("user", post.user)
        activity!!.startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        val view: View? = inflater?.inflate(R.layout.post_fragment, container, false)
        this.post = arguments!!.getSerializable(FragmentArgs.getPostKey()) as Post
        backButton = view?.findViewById(R.id.btnBack)
        commentsList = view?.findViewById<View>(R.id.post_comments) as RecyclerView
        sendButton = view?.findViewById<View>(R.id.comment_send_btn) as AppCompatButton
        mainContainer = view?.findViewById<View>(R.id.main_container) as RelativeLayout
        commentListContainer = view?.findViewById<View>(R.id.comment_list_container) as FrameLayout
        commentsTouchLayer 	= view?.findViewById<View>(R.id.comments_touch_layer) as FrameLayout
        loadComments(post!!)
        addLoadingComment()

        val blankComment = Comment()
        blankComment.user = CurrentUserStore.getCurrentUser()
        blankComment.liked = true
        // More than 5 comments means more exist than the first request fetches, so a second
        // placeholder is added; the up arrow handler depends on having two rows before the first
        // comment.
        if (post!!.commentsCount!! > 5) {
            addLoadingComment()
        }
        // The blank comment goes in last and becomes the input row that every later insert stays
        // in front of.
        comments.add(blankComment)

        // Fullscreen is turned off while the comments are shown, and the back button turns it on
        // again.
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Detect the soft keyboard by comparing the root view height with the visible frame; the
        // list is laid out again only when the keyboard state changes.
        sendButton?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val bounds = Rect()
                this@PostCommentsFragment.view?.getWindowVisibleDisplayFrame(bounds)
                try {
                    // A missing view or root makes this cast throw, and the catch below absorbs
                    // it.
                    val rootHeight = this@PostCommentsFragment.view?.rootView?.height as Int
                    val heightDiff = rootHeight - (bounds.bottom - bounds.top)
                    // A visible frame more than 400 px shorter than the root is treated as an open
                    // keyboard; for example, a root of 1920 and a frame of 1100 give a difference
                    // of 820, which counts as open.
                    if (heightDiff > 400) {
                        val params = commentListContainer?.layoutParams as RelativeLayout.LayoutParams
                        // The margin of 50 dp keeps the last rows clear of the send button, which
                        // is shown only while the keyboard is open.
                        params.bottomMargin = ImageUtils.dpToPx(50)
                        if (!keyboardVisible) commentListContainer?.requestLayout()
                        (sendButton as AppCompatButton).visibility = View.VISIBLE
                        setKeyboardVisible(true)
                    } else {
                        val params = commentListContainer?.layoutParams as RelativeLayout.LayoutParams
                        params.bottomMargin = ImageUtils.dpToPx(0)
                        if (keyboardVisible) commentListContainer?.requestLayout()
                        (sendButton as AppCompatButton).visibility = View.INVISIBLE
                        setKeyboardVisible(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // A gender value of 1 selects the male button colour, and any other value selects the
        // female one.
        if (CurrentUserStore.readCurrentUser(context).gender == 1) {
            sendButton?.setBackgroundColor(resources.getColor(R.color.forget_me_male_button_bkg))
        } else {
            sendButton?.setBackgroundColor(resources.getColor(R.color.forget_me_female_button_bkg))
        }

        adapter = PostFeedAdapter(comments, context!!, post!!, object : PostFeedAdapter.OnCommentClickListener {
            override fun onCommentClick(user: User) {
                openUserProfile(user)
            }

        })
        layoutManager = PreCachingLayoutManager(context)

        commentsList?.layoutManager = layoutManager
        commentsList?.adapter = adapter

        adapter!!.postActionListener = object : BaseHolder.ItemClickCallback {
            override fun onItemClick(view: View, item: Post?) {
                when (view.id) {
                    // Tapping the avatar opens the profile of the author of the post passed with
                    // the click.
                    R.id.post_user_avatar -> openPostAuthorProfile(item!!)
                    R.id.go_to_start_btn -> {
                        // Loads the post linked to the clicked one. Failures are ignored because
                        // onError is empty, so the screen stays unchanged.
                        WaweHttpService
                                .getPostById2(item!!.linkedPost?.id!!)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Subscriber<Post>() {
                            override fun onCompleted() {
                            }

                            override fun onError(e: Throwable?) {
                            }

                            override fun onNext(postWithoutCommentaries: Post?) {
                                // The fragment and the adapter both switch to the linked post, and
                                // the list is rebuilt around the input row before loading.
                                this@PostCommentsFragment.post = postWithoutCommentaries as Post
                                adapter!!.post = postWithoutCommentaries
                                val inputRow = comments.last()
                                comments.clear()
                                // The count and placeholders are rebuilt with the same rule as in
                                // onCreateView, so the index 2 assumption still holds for the new
                                // post.
                                setLoadedCount(0)
                                addLoadingComment()
                                if (postWithoutCommentaries.commentsCount!! > 5) {
                                    addLoadingComment()
                                }
                                comments.add(inputRow)
                                reloadComments(postWithoutCommentaries)
                                // This shows the rebuilt rows right away, while the reloaded
                                // comments arrive later on the main thread and are added in front
                                // of the input row.
                                adapter!!.notifyDataSetChanged()
                            }
                        })

                    }
                    R.id.up_arrow_btn -> {
                        // Only posts with more than 5 comments have two placeholders, so
                        // comments[2] is the oldest loaded comment and works as the paging cursor.
                        if (post!!.commentsCount!! > 5) {
                            // For example, with 12 comments and a first batch of 5, 5 < 12, so up
                            // to 10 older comments are requested, and the count then becomes the
                            // size of that batch.
                            if (loadedCount!! < post!!.commentsCount!!) {
                                WaweHttpService
                                        .getPostComments2(post!!.id,
                                                10,
                                                comments[2].id)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({response ->
                                            run {
                                                Collections.reverse(response)
                                                setLoadedCount(response.size)
                                                // Older comments go in at index 2, just after the
                                                // placeholders and ahead of the comments already
                                                // loaded.
                                                comments.addAll(2, response)
                                                adapter?.updateComments(comments)
                                            }
                                        }, { it.printStackTrace() })
                            }
                        }
                    }
                }
            }
        }

        adapter!!.postMenuListener = object : BaseHolder.OnItemClickListener {
            override fun onLongPress() {
                // A long press stops vertical scrolling, and onItemUp turns it back on when the
                // finger is lifted.
                if (layoutManager!!.verticalScrollEnabled) {
                    layoutManager!!.verticalScrollEnabled = false
                    commentsList?.layoutManager = layoutManager
                }
            }
        }


        commentsList?.addOnItemTouchListener(RecyclerItemTouchListener(object : RecyclerItemTouchListener.PressListener {
            override fun onItemDown(position: Int) {
                // A swipe can start only when the touch lands on a comment row; row 0 (the post)
                // and no row, which gives a negative position, block it.
                if (position > 0) {
                    itemTouchHelper?.swiping = false
                } else {
                    itemTouchHelper?.swiping = true
                }
            }
            override fun onItemUp(position: Int): Boolean {
                // Turns scrolling back on only if a long press turned it off.
                if (!layoutManager!!.verticalScrollEnabled) {
                    layoutManager!!.verticalScrollEnabled = true
                    (commentsList as RecyclerView).layoutManager = layoutManager
                }
                return false
            }

        }))

        commentsList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Starting to drag the list closes an open keyboard, and the layout listener then
                // hides the send button.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (keyboardVisible) {
                        KeyboardUtils.hideKeyboard(context)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        tracker = SwipeCallback()
        swipeCallback = CommentSwipeCallback(context!!, adapter!!)
        // The helper gets the comment swipe callback, which is built on the same adapter as the
        // list.
        itemTouchHelper = CustomItemTouchHelper(swipeCallback)

        // Attach the item touch helper to the comment list
        val touchHelper = itemTouchHelper!!
        val recyclerView = commentsList
        // This attaches the helper to the comment list, and the first branch tears it down from
        // any other list it is already attached to.
        if (touchHelper.recyclerView != recyclerView) {
            if (touchHelper.recyclerView != null) {
                touchHelper.recyclerView.removeItemDecoration(touchHelper)
                touchHelper.recyclerView.removeOnItemTouchListener(touchHelper.onItemTouchListener)
                touchHelper.recyclerView.removeOnChildAttachStateChangeListener(touchHelper)
                for (i in touchHelper.recoverAnimations.size - 1 downTo 0) {
                    CustomItemTouchHelper.Callback.clearView(touchHelper.recoverAnimations[0].viewHolder)
                }
                touchHelper.recoverAnimations.clear()
                touchHelper.overdrawChild = null
                touchHelper.overdrawChildPosition = -1
                touchHelper.releaseVelocityTracker()
            }
            touchHelper.recyclerView = recyclerView
            if (touchHelper.recyclerView != null) {
                val resources: Resources = recyclerView!!.resources
                // Swipe speed limits come from dimension resources, and the touch slop comes from
                // the platform's view configuration for this context.
                touchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity)
                touchHelper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity)
                touchHelper.slop = ViewConfiguration.get(touchHelper.recyclerView.context).scaledTouchSlop
                // The helper is registered as an item decoration, a touch listener and a child
                // attach listener, so it can draw, intercept gestures and track rows.
                touchHelper.recyclerView.addItemDecoration(touchHelper)
                touchHelper.recyclerView.addOnItemTouchListener(touchHelper.onItemTouchListener)
                touchHelper.recyclerView.addOnChildAttachStateChangeListener(touchHelper)
                // The gesture detector is created only once and kept if the helper is attached
                // again.
                if (touchHelper.gestureDetector == null) {
                    touchHelper.gestureDetector = GestureDetectorCompat(touchHelper.recyclerView.context, touchHelper.GestureListener())
                }
            }
        }


        // FadeInAnimator fades in rows added with notifyItemInserted, such as a newly posted
        // comment.
        commentsList?.itemAnimator = jp.wasabeef.recyclerview.animators.FadeInAnimator()

        backButton?.setOnClickListener {
            run {
                // Turns fullscreen back on, undoing the change made in onCreateView, before the
                // keyboard is closed and the screen is left.
                activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                KeyboardUtils.hideKeyboard(context, activity!!.currentFocus);
                goBack()
            }
        }


        sendButton?.setOnClickListener {
            // The comment is submitted first because submitComment finds the input row's field
            // through its view.
            submitComment()
            KeyboardUtils.hideKeyboard(context)
        }

        return view
    }

    /**
     * Replaces the value rather than adding to it, so each load records only the size of its own
     * batch.
     */
    private fun setLoadedCount(count: Int?) {
        loadedCount  = count
    }

    /**
     * Placeholder rows are comments flagged with reported = true; they are added before the input
     * row exists, or after the list is cleared.
     */
    private fun addLoadingComment() {
        var loading: Comment = Comment()
        loading.reported = true
        comments.add(loading)
    }
}
