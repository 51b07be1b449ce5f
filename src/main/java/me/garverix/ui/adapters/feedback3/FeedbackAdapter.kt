/*
 * Renders a feed of activity entries in a RecyclerView, where position 0 is a fixed-height empty
 * spacer and every other position binds one ActivityItem into a FeedbackViewHolder. Binding resets
 * the reused holder, formats a relative time, picks a title word from the post type, then branches
 * on the activity type to set the user, the caption, the icon and a child view built by a helper
 * class. The click listeners held by the adapter are handed to each holder when it is created, so
 * they should be assigned before the list first lays out.
 */
package me.garverix.ui.adapters.feedback3

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import me.garverix.R
import me.garverix.services.network_service.models.activity.ActivityItem
import me.garverix.services.network_service.models.contacts.User
import me.garverix.services.network_service.models.posts.Post
import me.garverix.ui.adapters.feedback.CircleIconsPicker
import me.garverix.ui.adapters.feedback.FeedbackTypeItem
import me.garverix.ui.adapters.feedback.LikeTypeItem
import me.garverix.ui.adapters.feedback.LikedPostsRow
import me.garverix.ui.adapters.feedback2.FeedbackViewHolder
import me.garverix.ui.views.feedback.CircleView
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView
import me.garverix.utils.CurrentUserStore
import me.garverix.utils.DimensionUtils
import me.garverix.utils.TimeUtils
import me.garverix.utils.image.ImageUtils

/**
 * The context is used for inflating rows and is passed to every holder.
 */
class FeedbackAdapter(private val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only in onCreateViewHolder, so replacing it later does not reach holders that already
     * exist.
     */
    var postClickListener: PostClickListener? = null
    var userClickListener: UserClickListener? = null

    // the first item stands in for the header row
    var feedbackItems =  mutableListOf<ActivityItem>(ActivityItem())

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private val typeHeader = 1
    private val typeItem = 2

    /**
     * Includes the placeholder at index 0, so a list with three real entries reports 4.
     */
    override fun getItemCount() = feedbackItems.size

    /**
     * Position 0 is the spacer and has nothing to bind, so all work happens for positions 1 and
     * up.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (position != 0){
            val viewHolder = holder as FeedbackViewHolder
            val item = feedbackItems[position]

            // Holders are recycled, so the child views and icon from the previous item must be
            // cleared or they would stack up with the new ones.
            viewHolder.feedbackContainer2.removeAllViews()
            viewHolder.feedbackTypeIconImageView2.setImageDrawable(null)

            // createdAt must be set, or the !! throws. The result is bucketed by size: for
            // example, 150 minutes falls in the hour branch and shows 150/60.
            val time = TimeUtils.minutesSince(item.createdAt!!.toLong())

            when{

                (time < 1) -> {
                    // Anything under one minute, including a negative difference, shows the "just
                    // now" text.
                    viewHolder.feedbackTime2.text = viewHolder.context.resources.getString(R.string.just_now)
                }

                ((time >= 1) && (time < 60)) -> {
                    viewHolder.feedbackTime2.text = "$time ${viewHolder.context.resources.getString(R.string.min_ago)}"
                }


                ((time >= 60) && (time < 1440)) -> {
                    viewHolder.feedbackTime2.text = "${time/60} ${viewHolder.context.resources.getString(R.string.hour_ago)}"
                }

                ((time >= 1440) && (time < 43200)) -> {
                    viewHolder.feedbackTime2.text = "${time/1440} ${viewHolder.context.resources.getString(R.string.day_ago)}"
                }

                (time >= 43200) -> {
                    // 43200 minutes is 30 days, so months are counted in 30-day blocks: 90000
                    // minutes shows 90000/43200.
                    viewHolder.feedbackTime2.text = "${time/43200} ${viewHolder.context.resources.getString(R.string.month_ago)}"
                }

            }

            // The title is a property of the holder. When this block is skipped or no post type
            // matches, it keeps the value from the holder's last bind.
            if (item.type != viewHolder.spacingIndex && item.activity.post != null) {

                // The holder's index fields double as post type codes here. Two different codes
                // both map to CHALLENGE.
                when (item.activity.post.type) {

                    viewHolder.styleIndex -> {
                        viewHolder.feedbackTitle = "MOMENT"
                    }

                    viewHolder.alignIndex -> {
                        viewHolder.feedbackTitle = "CHALLENGE"
                    }

                    viewHolder.paddingIndex -> {
                        viewHolder.feedbackTitle = "CHALLENGE"
                    }

                    viewHolder.marginIndex -> {
                        viewHolder.feedbackTitle = "ART"
                    }

                    viewHolder.containerIndex -> {
                        viewHolder.feedbackTitle = "PLACE"
                    }

                    viewHolder.imageIndex -> {
                        viewHolder.feedbackTitle = "MUTUAL FOLLOW"
                    }

                }

            }

            // by activity type
            when (item.type){

                // Each branch first sets the icon height. A recycled holder may carry the 14dp
                // height from the mutual-follow branch, so the height is always written again.
                viewHolder.typeIndex -> { //like

                    val layoutParams = viewHolder.feedbackTypeIconImageView2.layoutParams
                    layoutParams.height = ImageUtils.dpToPx(16)
                    // The params are assigned back so the view applies the changed height.
                    viewHolder.feedbackTypeIconImageView2.layoutParams = layoutParams

                    viewHolder.bind(item.activity.like.user)
                    viewHolder.feedbackTextTextView2.text =  "LIKED YOUR ${viewHolder.feedbackTitle}"

                    // A like type matching none of the three codes passes null, which leaves the
                    // icon empty after the reset above.
                    viewHolder.setFeedbackTypeIcon(when(item.activity.like.type){
                        viewHolder.colorIndex -> R.drawable.circle_like_icon
                        viewHolder.weightIndex -> R.drawable.triangle_like_icon
                        viewHolder.sizeIndex -> R.drawable.square_like_icon
                        else -> null
                    })



                    // LikeTypeItem builds the row's body from the post and the like, and the
                    // holder's listener receives its clicks.
                    val like = LikeTypeItem(item.activity.post, viewHolder.context, item.activity.like,viewHolder.listener)

                    viewHolder.feedbackContainer2.addView(like.buildView())

                }

                viewHolder.textIndex -> {// comment

                    val layoutParams = viewHolder.feedbackTypeIconImageView2.layoutParams
                    layoutParams.height = ImageUtils.dpToPx(16)
                    viewHolder.feedbackTypeIconImageView2.layoutParams = layoutParams

                    viewHolder.bind(item.activity.comment.user)
                    viewHolder.feedbackTextTextView2.text =  "COMMENT YOUR ${viewHolder.feedbackTitle}"
                    viewHolder.setFeedbackTypeIcon(R.drawable.post_comments_icon)


                    val comment = FeedbackTypeItem(item.activity.post,viewHolder.context, item.activity.comment,viewHolder.listener)

                    viewHolder.feedbackContainer2.addView(comment.buildView())

                }

                // The same index field also selects the MUTUAL FOLLOW title in the post-type
                // switch.
                viewHolder.imageIndex -> { //Follow mutual

                    val layoutParams = viewHolder.feedbackTypeIconImageView2.layoutParams
                    layoutParams.height = ImageUtils.dpToPx(14)
                    viewHolder.feedbackTypeIconImageView2.layoutParams = layoutParams

                    viewHolder.bind(item.activity.user)
                    viewHolder.feedbackTextTextView2.text =  "AND YOU NOW ON THE SAME EXAMPLEAPP"

                    val color = CurrentUserStore.readCurrentUser(viewHolder.context)
                            .getColor2(viewHolder.context)

                    // SRC_ATOP tints only the drawable's opaque pixels with the current user's
                    // colour.
                    val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

                    viewHolder.setFeedbackTypeIcon(R.drawable.wawe_white_logo)
                    // This must come after setFeedbackTypeIcon so the filter lands on the new
                    // drawable and not the one cleared earlier.
                    viewHolder.feedbackTypeIconImageView2.drawable.colorFilter = colorFilter

                    val followingMutual = CircleIconsPicker(viewHolder.context,viewHolder.listener)

                    // inflate the follow-type picker and let it handle the icon and send clicks
                    val layout = viewHolder.feedbackContainer2
                    // With a null root, the layout_ attributes on the XML root are not applied,
                    // and the view takes the container's default params when added.
                    val view = LayoutInflater.from(followingMutual.context).inflate(R.layout.feedback_folw_type_item, null, false)
                    // The picker is wired by hand. The four containers and the send text use it as
                    // their click listener, while the four circle views are only handed to it.
                    followingMutual.containerOne = view.findViewById<FrameLayout>(R.id.feedback_skills_icon)
                    followingMutual.containerOne.setOnClickListener(followingMutual)
                    followingMutual.containerFour = view.findViewById<FrameLayout>(R.id.feedback_spirit_icon)
                    followingMutual.containerFour.setOnClickListener(followingMutual)
                    followingMutual.containerTwo = view.findViewById<FrameLayout>(R.id.feedback_body_icon)
                    followingMutual.containerTwo.setOnClickListener(followingMutual)
                    followingMutual.containerThree = view.findViewById<FrameLayout>(R.id.feedback_brain_icon)
                    followingMutual.containerThree.setOnClickListener(followingMutual)
                    followingMutual.skillsCircle = view.findViewById<CircleView>(R.id.skills_icon_bkg)
                    followingMutual.spiritCircle = view.findViewById<CircleView>(R.id.spirit_icon_bkg)
                    followingMutual.brainCircle = view.findViewById<CircleView>(R.id.brain_icon_bkg)
                    followingMutual.bodyCircle = view.findViewById<CircleView>(R.id.body_icon_bkg)
                    followingMutual.sendText = view.findViewById<LatoBoldTextView>(R.id.feedback_type_send_btn)
                    followingMutual.sendText.setOnClickListener(followingMutual)
                    layout.addView(view)
                }


                // Aggregated likes: the last entry supplies the shown user, icon type and body.
                // With 4 likes the caption reads "END 3 OTHERS". An empty likes list makes
                // likes[size-1] throw.
                viewHolder.userIndex->{ //like array

                    val layoutParams = viewHolder.feedbackTypeIconImageView2.layoutParams
                    layoutParams.height = ImageUtils.dpToPx(16)
                    viewHolder.feedbackTypeIconImageView2.layoutParams = layoutParams

                    val likes = item.likes
                    val size = likes.size
                    viewHolder.bind(likes[size-1].user)
                    viewHolder.feedbackTextTextView2.text = "END ${size - 1} OTHERS LIKED YOUR ${viewHolder.feedbackTitle}"

                    val type = likes[size-1].type

                    viewHolder.setFeedbackTypeIcon(when (type) {
                        viewHolder.colorIndex -> R.drawable.circle_like_icon
                        viewHolder.weightIndex -> R.drawable.triangle_like_icon
                        viewHolder.sizeIndex -> R.drawable.square_like_icon
                        else -> null
                    })

                    // The body uses item.activity.post, not a post taken from the likes list.
                    val likeWave = LikeTypeItem(item.activity.post, viewHolder.context, likes[size-1],viewHolder.listener)

                    viewHolder.feedbackContainer2.addView(likeWave.buildView())
                }

                // Mention: the holder shows the commenter, and the caption names the post's
                // author.
                viewHolder.timeIndex -> { // mention

                    val layoutParams = viewHolder.feedbackTypeIconImageView2.layoutParams
                    layoutParams.height = ImageUtils.dpToPx(16)
                    viewHolder.feedbackTypeIconImageView2.layoutParams = layoutParams

                    viewHolder.bind(item.activity.comment.user)
                    val username = item.activity.post.user.nickname
                    val text = "MENTIONED UNDER ${username.toUpperCase()} ${viewHolder.feedbackTitle}"
                    val str = SpannableString(text)


                    // "MENTIONED UNDER " is 16 characters, so the name starts at index 16. For the
                    // nickname "ann" the span covers 16 to 20, which is "ANN" plus the space after
                    // it.
                    str.setSpan(ForegroundColorSpan(CurrentUserStore
                            .readCurrentUser(viewHolder.context)
                            .getColor2(viewHolder.context)), 16, 17 + username.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    viewHolder.feedbackTextTextView2.text = str
                    viewHolder.setFeedbackTypeIcon(R.drawable.post_comments_icon)

                    val c = FeedbackTypeItem(item.activity.post, viewHolder.context, item.activity.comment,viewHolder.listener)

                    viewHolder.feedbackContainer2.addView(c.buildView())

                }

                // Aggregated likes on several posts: the holder shows the current user,
                // item.amount is printed as the count, and LikedPostsRow builds the row of posts.
                viewHolder.spacingIndex ->{ //post
                    val layoutParams = viewHolder.feedbackTypeIconImageView2.layoutParams
                    layoutParams.height = ImageUtils.dpToPx(16)
                    viewHolder.feedbackTypeIconImageView2.layoutParams = layoutParams

                    val user = CurrentUserStore.readCurrentUser(viewHolder.context)
                    val posts = item.posts
                    val postSize = item.amount

                    viewHolder.bind(user)
                    viewHolder.feedbackTextTextView2.text =  "LIKED YOUR $postSize POSTS"

                    // The icon still comes from item.activity.like.type, so this branch reads
                    // activity.like even though it lists several posts.
                    viewHolder.setFeedbackTypeIcon(when(item.activity.like.type){
                        viewHolder.colorIndex -> R.drawable.circle_like_icon
                        viewHolder.weightIndex -> R.drawable.triangle_like_icon
                        viewHolder.sizeIndex -> R.drawable.square_like_icon
                        else -> null
                    })

                    val likePosts = LikedPostsRow(viewHolder.context,posts,viewHolder.listener)

                    viewHolder.feedbackContainer2.addView(likePosts.buildView())

                }
            }
        }

    }

    /**
     * Only position 0 gets the header type, matching the placeholder that feedbackItems starts
     * with.
     */
    override fun getItemViewType(position: Int) = if (position == 0)  typeHeader else typeItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The header inflates an empty layout forced to 50dp high, which acts as top spacing for
        // the feed.
        currentView = LayoutInflater.from(context)
                .let { if (viewType == typeHeader) {
                    it.inflate(R.layout.empty_layout,parent,false).also {
                        it.layoutParams.height = DimensionUtils.dpToPx(50f).toInt()
                        it.requestLayout()
                    }
                } else {
                    it.inflate(R.layout.main_feedback_item, parent, false)
                }
                }


        // Both view types are wrapped in FeedbackViewHolder. The listeners are captured here, at
        // creation time.
        return FeedbackViewHolder(context,currentView,postClickListener,userClickListener)
    }

    /**
     * Returning true asks RecyclerView to recycle the holder even when it could not be recycled
     * normally, for example while it has transient state.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {

    }

    /**
     * Both listeners are given to every holder, which passes clicks back through these callbacks.
     */
    interface PostClickListener {
        fun onPostClick(post: Post)
    }

    interface UserClickListener {
        /**
         * The user may be null.
         */
        fun onUserClick(user: User?)
    }


    /**
     * Holds the view most recently inflated in onCreateViewHolder. Reading it before any holder
     * has been created throws UninitializedPropertyAccessException.
     */
    lateinit var currentView: View

}
