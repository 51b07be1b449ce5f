/*
 * Shows a single post followed by its comments in one RecyclerView list. Row 0 is the post itself,
 * and every later row reads the comments list at the same index. getItemViewType picks each
 * comment row's kind from that comment's reported and liked flags. onCreateViewHolder inflates the
 * matching layout, choosing the header layout from post.type and whether the post has a video, and
 * onBindViewHolder fills it. The post, the listeners and the comments list are shared state read
 * on every create and bind, and updateComments swaps the list and rebinds all rows.
 */
package me.garverix.ui.adapters.comment

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.mikhaellopez.circularimageview.CircularImageView
import me.garverix.R
import me.garverix.R.id.commentAuthorImageView
import me.garverix.R.id.commentAuthorNickName
import me.garverix.R.id.commentText
import me.garverix.R.id.commentTime
import me.garverix.R.id.comment_border_line
import me.garverix.R.id.up_arrow_btn
import me.garverix.services.network_service.models.contacts.User
import me.garverix.services.network_service.models.posts.Post
import me.garverix.services.network_service.models.posts.Comment as PostComment
import me.garverix.ui.adapters.flow.post.PostViewHolder
import me.garverix.ui.adapters.authors.AuthorViewHolder as CommentViewHolder
import me.garverix.ui.adapters.authors.AuthorHeaderViewHolder as EmptyCommentViewHolder
import me.garverix.ui.adapters.authors.ItemClickListener as LoadMoreButtonViewHolder
import me.garverix.ui.adapters.flow2.ArtHolder
import me.garverix.ui.adapters.flow2.BaseHolder
import me.garverix.ui.adapters.flow2.ChallengeViewHolder2
import me.garverix.ui.adapters.flow2.ImageViewHolder
import me.garverix.ui.adapters.flow2.PlaceMapHolder
import me.garverix.ui.adapters.flow2.VideoChallengeViewHolder
import me.garverix.ui.adapters.flow2.VideoMomentViewHolder
import me.garverix.ui.views.font_views.lato.LatoBoldTextView
import me.garverix.ui.views.font_views.lato.LatoRegularTextView
import me.garverix.utils.TimeUtils
import me.garverix.utils.CurrentUserStore
import me.garverix.utils.image.ImageUtils
import rx.Subscriber

/**
 * Row positions index the comments list directly, so the list must keep a slot at index 0 for the
 * header; that element is never read, and the row count equals the list size.
 */
class PostFeedAdapter(var comments: MutableList<PostComment>?, private val context: Context,
                      var post: Post,
                      private var commentClickListener: OnCommentClickListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set on the header holder each time row 0 is bound, but passed to a load-more holder only
     * when it is created, so a later change reaches only load-more holders created afterwards.
     */
    var postActionListener: BaseHolder.ItemClickCallback? = null
    /**
     * Set as the header holder's long-press listener each time row 0 is bound.
     */
    var postMenuListener: BaseHolder.OnItemClickListener? = null

    /**
     * Given to both comment holder kinds when they are created; the adapter itself never calls it.
     */
    interface OnCommentClickListener {
        fun onCommentClick(user: User)
    }


    /**
     * Stores the given list itself and redraws every row, header included, because
     * notifyDataSetChanged carries no finer change information.
     */
    fun updateComments(comments: MutableList<PostComment>) {
        this.comments = comments
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = comments!!.size


    // 0: post header, 1: empty comment, 2: comment, 3: load more button
    override fun getItemViewType(position: Int): Int {
        // The first row is always the post, whatever the comments list holds. The load-more kind
        // applies only at row 1, so a reported comment at row 2 whose liked flag is false falls
        // through to kind 2.
        if (position == 0) {
            return 0
        } else {
            if (comments?.get(position)?.reported as Boolean && position == 1) {
                return 3;
            } else if (comments?.get(position)?.liked as Boolean) {
                return 1
            } else {
                return 2
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (position == 0) {
            // Unknown post types get a plain placeholder holder in onCreateViewHolder, which is
            // not a BaseHolder, so that row returns here unbound.
            val holder = holder as? BaseHolder ?: return
            holder.bind(post, post.user)
            holder.itemClickListener = postActionListener
            holder.longPressListener = postMenuListener
            // The header hides its comments button and its post text view on this screen.
            holder.commentsButton.visibility = View.GONE;
            holder.itemView.findViewById<View>(R.id.flow_post_text).visibility = View.GONE;
            // Pins the attribute panel to the bottom of its FrameLayout with 12 dp left and bottom
            // margins; requestLayout makes the changed params take effect, and bindView runs after
            // all these overrides.
            val lp = holder.attrPanel.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.BOTTOM
            lp.setMargins(ImageUtils.dpToPx(12), 0, 0, ImageUtils.dpToPx(12) );
            holder.attrPanel.requestLayout()
            holder.bindView()
        } else {
            // Uses the same test as getItemViewType for kind 3; the load-more row only wires its
            // arrow button, with the holder itself as click handler.
            if (position == 1 && comments?.get(position)?.reported as Boolean) {
                val vh = holder as LoadMoreButtonViewHolder
                holder.itemView.findViewById<FrameLayout>(up_arrow_btn).setOnClickListener(vh)
            } else {
                // Liked comments use the empty-comment layout, which shows author name, photo and
                // a fixed almost-now time but no comment text or real timestamp.
                if (comments?.get(position)?.liked as Boolean) {
                    val vh = holder as EmptyCommentViewHolder
                    val currentUser = (comments?.get(position) as PostComment).user
                    val imageURL = currentUser.photoSmall.source
                    // The divider is hidden only for the first comment row, checked through the
                    // holder's adapterPosition rather than the bound position.
                    if (vh.adapterPosition == 1) {
                        vh.itemView.findViewById<FrameLayout>(comment_border_line).visibility = View.GONE
                    } else {
                        vh.itemView.findViewById<FrameLayout>(comment_border_line).visibility = View.VISIBLE
                    }

                    vh.itemView.findViewById<LatoBoldTextView>(commentAuthorNickName).text = currentUser.nickname.toUpperCase()
                    vh.itemView.findViewById<LatoRegularTextView>(commentTime).text = vh.context.resources.getString(R.string.almost_now)
                    Glide.with(vh.context).load(imageURL).into(vh.itemView.findViewById<CircularImageView>(commentAuthorImageView))
                    vh.itemView.findViewById<CircularImageView>(commentAuthorImageView).setOnClickListener(EmptyCommentViewHolder.GuardedAuthorClickListener(vh, currentUser))

                } else {
                    val vh = holder as CommentViewHolder
                    val model = comments?.get(position) as PostComment
                    val user = model.user
                    // Marks the row as selected when CurrentUserStore reports its author as the
                    // current user.
                    vh.selected = CurrentUserStore.isCurrentUser(vh.context, user)
                    val imageURL = user.photoSmall.source
                    // Unlike the liked branch, row 1 keeps its divider when the comment has text.
                    if (vh.adapterPosition == 1 && model.text == null) {
                        vh.itemView.findViewById<FrameLayout>(comment_border_line).visibility = View.GONE
                    } else {
                        vh.itemView.findViewById<FrameLayout>(comment_border_line).visibility = View.VISIBLE
                    }

                    vh.itemView.findViewById<LatoRegularTextView>(commentText).text = model.text
                    vh.itemView.findViewById<LatoBoldTextView>(commentAuthorNickName).text = user.nickname.toUpperCase()
                    // Age buckets use whole-number division with 60-minute hours, 24-hour days and
                    // 30-day months. For example, 150 minutes shows 2 hours, 3000 minutes shows 2
                    // days and 50000 minutes shows 1 month. Any value below 1, negative included,
                    // shows just now.
                    var minutes: Long
                    if (model.createdAt != null) {
                        minutes = TimeUtils.minutesSince(model.createdAt!!)
                        if (minutes < 1) {
                            vh.itemView.findViewById<LatoRegularTextView>(commentTime).text = vh.context.resources.getString(R.string.just_now)
                        } else if (minutes >= 1 && minutes < 60) {
                            vh.itemView.findViewById<LatoRegularTextView>(commentTime).text = "$minutes ${vh.context.resources.getString(R.string.min_ago)}"
                        } else if (minutes >= 60 && minutes < 24 * 60) {
                            vh.itemView.findViewById<LatoRegularTextView>(commentTime).text = "${minutes / 60} ${vh.context.resources.getString(R.string.hour_ago)}"
                        } else if (minutes >= 24 * 60 && minutes < 60 * 24 * 30) {
                            vh.itemView.findViewById<LatoRegularTextView>(commentTime).text = "${minutes / (60 * 24)} ${vh.context.resources.getString(R.string.day_ago)}"
                        } else if (minutes >= 60 * 24 * 30) {
                            vh.itemView.findViewById<LatoRegularTextView>(commentTime).text = "${minutes / (60 * 24 * 30)} ${vh.context.resources.getString(R.string.month_ago)}"
                        }

                    } else {
                        // Without a creation time, the row shows the same almost-now text as the
                        // empty-comment rows.
                        vh.itemView.findViewById<LatoRegularTextView>(commentTime).text = vh.context.resources.getString(R.string.almost_now)
                    }
                    // The photo load and the click handler are set again on every bind, so a
                    // recycled view is rewired to the author of the comment it now shows.
                    Glide.with(vh.context).load(imageURL).into(vh.itemView.findViewById<CircularImageView>(commentAuthorImageView))
                    vh.itemView.findViewById<CircularImageView>(commentAuthorImageView).setOnClickListener(CommentViewHolder.AuthorClickListener(vh, user))
                }
            }
        }
    }

    /**
     * For the header, the layout depends on the adapter's post rather than the position, so
     * replacing post after row 0 exists does not change that holder's class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var vh: RecyclerView.ViewHolder

        if (viewType == 0) {
            val inflater = LayoutInflater.from(context);
            // Type 1 shows a photo moment, or a video moment when video is set. Types 3 and 4 use
            // challenge holders set to mode 1, type 5 uses the art layout and type 2 the place
            // layout.
            if (post.type == 1) {
                if (post.video == null) {
                    val view = inflater.inflate(R.layout.flow_moment_photo_item_layout, parent, false)

                    vh = ImageViewHolder(view, context);

                } else {
                    val view = inflater.inflate(R.layout.flow_moment_video_item_layout, parent, false)

                    vh = VideoMomentViewHolder(view, context);

                }
            } else if (post.type == 3) {
                val view = inflater.inflate(R.layout.flow_challenge_start_item_layout, parent, false)
                vh = ChallengeViewHolder2(view, context);
                vh.mode = 1;
            } else if (post.type == 4) {
                val view = inflater.inflate(R.layout.flow_challenge_finish_item_layout, parent, false)
                vh = VideoChallengeViewHolder(view, context);
                vh.mode = 1;

            } else if (post.type == 5) {
                val view = inflater.inflate(R.layout.flow_art_item_layout, parent, false)
                vh = ArtHolder(view, context);

            } else if (post.type == 2) {
                val view = inflater.inflate(R.layout.flow_place_item_layout, parent, false)

                vh = PlaceMapHolder(view, context);

            } else {
                // Any other post type gets an empty View, which onBindViewHolder skips.
                vh = object : RecyclerView.ViewHolder(View(context)) {}
            }

        } else if (viewType == 1) {
            val viewA = LayoutInflater.from(context).inflate(R.layout.empty_comment_item, parent, false)

            vh = EmptyCommentViewHolder(this.context, viewA, this.commentClickListener)
        } else if (viewType == 2) {

            val viewA = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false)
            vh = CommentViewHolder(viewA, this.context, this.commentClickListener)

        } else if (viewType == 3) {
            val viewA = LayoutInflater.from(context).inflate(R.layout.load_more_comment_layout, parent, false)
            // postActionListener is read at this point, so the holder keeps the value current when
            // it is created.
            vh = LoadMoreButtonViewHolder(viewA, postActionListener)
        } else {
            // getItemViewType only returns 0 to 3, so this branch is not reached through it.
            vh = PostViewHolder(null, context)
        }
        return vh
    }

    /**
     * Rx subscriber that prints a message on a result or on an error and does nothing on
     * completion; it keeps no state of its own.
     */
    class CommentDeleteSubscriber : Subscriber<Any>() {
        override fun onNext(t: Any?) {
            print("comment deleted")
        }

        override fun onError(e: Throwable?) {
            print("comment deleting error")
        }

        override fun onCompleted() {

        }

    }

}
