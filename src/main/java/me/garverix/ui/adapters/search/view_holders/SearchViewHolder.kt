/*
 * Shows one user in search results: avatar, nickname, full name, an action button picked by search
 * type, and a row of square post thumbnails fetched over the network. bind fills the text, image
 * and buttons synchronously. It then clears the post row, cancels this holder's earlier post
 * request and starts a new one, passing the user id and 5. When posts arrive on the main thread,
 * an empty list reveals the no-posts container. Otherwise addPostViews builds one view per
 * recognised post type. Holding the subscription lets a recycled holder stop listening for its
 * previous user's posts.
 */
package me.garverix.ui.adapters.search.view_holders

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.mikhaellopez.circularimageview.CircularImageView
import me.garverix.R
import me.garverix.capture.ServiceHolder
import me.garverix.services.network_service.api.v1.WaweHttpService
import me.garverix.services.network_service.models.contacts.User
import me.garverix.services.network_service.models.posts.Post
import me.garverix.ui.views.feedback.items.CommentFeedbackView
import me.garverix.ui.views.feedback.items.ImageFeedbackView
import me.garverix.ui.views.feedback.items.LikeFeedbackView
import me.garverix.ui.views.feedback.items.SkillsFeedbackView
import me.garverix.ui.views.search.ChatMeBtn
import me.garverix.ui.views.search.UserSearchView
import me.garverix.ui.views.search.WaweMeBtn
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SearchViewHolder(private val context: Context, view: View, private var searchType: Int, private val listener: UserSearchView.OnItemClickListener) : RecyclerView.ViewHolder(view) {
    /**
     * Post type codes matched in addPostViews. Types 3 and 4 both map to the skills view, and any
     * other type gets no view.
     */
    private val postTypeA = 1
    private val postTypeB = 2
    private val postTypeC = 3
    private val postTypeD = 4
    private val postTypeE = 5
    /**
     * Unsubscribed at the start of each bind, so a reused holder stops receiving results requested
     * for the user it showed before.
     */
    private var postsSubscription: Subscription? = null


    /**
     * Each view is looked up and cast once, on first use. If the id is missing or the type
     * differs, the cast throws at that first access.
     */
    private val userAvatarImageView by lazy {
        view?.findViewById<View>(R.id.search_user_image) as CircularImageView
    }

    private val userNickNameTextView by lazy {
        view?.findViewById<View>(R.id.search_user_nick) as AppCompatTextView
    }

    private val userNameTextView by lazy {
        view?.findViewById<View>(R.id.search_user_name) as AppCompatTextView
    }

    private val userPostContainer by lazy {
        view?.findViewById<View>(R.id.search_user_posts) as LinearLayout
    }

    private val wawingBtn by lazy {
        view?.findViewById<View>(R.id.wawing_btn) as WaweMeBtn
    }

    private val chatMeBtn by lazy {
        view?.findViewById<View>(R.id.chat_me_btn) as ChatMeBtn
    }

    private val noPostsContainer by lazy {
        view?.findViewById<View>(R.id.search_no_posts_container) as FrameLayout
    }


    /**
     * The child count is checked once before the loop, not per post. Each view is square, with a
     * side of one fifth of the screen width. For example, a 1080 px screen gives 216 px.
     */
    private fun addPostViews(context: Context, posts: List<Post>) {
        if (userPostContainer.childCount < 5) {
            for (post in posts) {
                val itemSize = context.resources.displayMetrics.widthPixels / 5
                val postView = when {
                    post.type == postTypeA -> LikeFeedbackView(context, post).createView(null)
                    post.type == postTypeE -> ImageFeedbackView(context, post).createView(null)
                    post.type == postTypeD -> SkillsFeedbackView(context, post).createView(null)
                    post.type == postTypeC -> SkillsFeedbackView(context, post).createView(null)
                    post.type == postTypeB -> CommentFeedbackView(context, post).createView(null)
                    else -> null
                }
                // Unrecognised post types produce no view and are skipped.
                if (postView == null) continue
                postView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                userPostContainer.addView(postView as View)
                // The params are read after addView, because the container supplies default params
                // to a view that has none.
                val layoutParams = postView.layoutParams
                layoutParams.width = itemSize
                layoutParams.height = itemSize
                postView.layoutParams = layoutParams
            }
        }
    }


    /**
     * Listeners are set again on every bind, so the lambdas capture the current user rather than
     * one from an earlier bind.
     */
    fun bind(context: Context, user: User) {
        userAvatarImageView.setOnClickListener {
            listener.onItemClick(userAvatarImageView, user)
        }
        userNickNameTextView.setOnClickListener {
            listener.onItemClick(userNickNameTextView, user)
        }
        // Hidden first so a recycled holder does not keep it showing. onNext shows it again only
        // for an empty list.
        noPostsContainer.visibility = View.GONE
        // The branch only makes the matching button visible. A search type matching neither case
        // leaves both buttons as they were.
        when (searchType) {
            UserSearchView.SearchType.TYPE_PEOPLE -> {
                wawingBtn.userId = user.userId
                wawingBtn.refresh()
                wawingBtn.visibility = View.VISIBLE
            }
            UserSearchView.SearchType.TYPE_CHATS -> {
                chatMeBtn.bind(user, listener)
                chatMeBtn.visibility = View.VISIBLE
            }
        }
        // Uppercasing uses the device's default locale.
        userNickNameTextView.text = user.nickname.toUpperCase()
        userNameTextView.text = user.firstName.toUpperCase() + " " + user.lastName.toUpperCase()
        // Exceptions thrown while starting the image load are printed and do not stop the rest of
        // bind.
        try {
            Glide.with(context)
                    .load(user.photoSmall.get200())
                    .into(userAvatarImageView)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared before the request, so old thumbnails disappear at once and addPostViews starts
        // from zero children.
        userPostContainer.removeAllViews()
        ServiceHolder.current()
        postsSubscription?.unsubscribe()
        // Results are observed on the main thread because onNext changes views.
        postsSubscription = WaweHttpService.getUserPosts(user.userId, 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Post>?> {
                    override fun onCompleted() {}

                    // Errors are only printed, and the post row stays empty.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }

                    override fun onNext(posts: List<Post>?) {
                        // Only an empty list shows the no-posts container. Any other value goes to
                        // addPostViews.
                        if (posts?.size == 0) {
                            noPostsContainer.visibility = View.VISIBLE
                        } else {
                            addPostViews(this@SearchViewHolder.context, posts as List<Post>)
                        }
                    }
                })
    }
}
