/*
 * Binds one feedback row. Each child view is found and cast only on its first access, then reused.
 * bind writes the user's name in upper case and sends clicks on the name to UserClickListener
 * together with the bound user. setFeedbackTypeIcon sets the type image from a resource id.
 */
package me.garverix.ui.adapters.feedback2

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import me.garverix.R
import me.garverix.services.network_service.models.contacts.User
import me.garverix.ui.adapters.feedback3.FeedbackAdapter
import me.garverix.ui.views.font_views.lato.LatoBoldTextView
import me.garverix.ui.views.font_views.lato.LatoRegularTextView

class FeedbackViewHolder(val context: Context, view: View, val listener: FeedbackAdapter.PostClickListener?,
                         private val clickListener: FeedbackAdapter.UserClickListener?)
    : RecyclerView.ViewHolder(view) {
    /**
     * Values repeat across the groups: typeIndex, colorIndex and styleIndex are all 1.
     */
    val typeIndex = 1
    val userIndex = 2
    val textIndex = 3
    val timeIndex = 4
    val containerIndex = 5

    val imageIndex = 6
    private val extraIndex = 7
    val spacingIndex = 8

    val colorIndex = 1
    val sizeIndex = 2
    val weightIndex = 3
    val styleIndex = 1
    val alignIndex = 2
    val gravityIndex = 3
    val paddingIndex = 4
    val marginIndex = 5

    var feedbackTitle: String? = null

    /**
     * The lookup runs once, on first access; a missing id or a view of another type makes the cast
     * throw.
     */
    val feedbackTypeIconImageView2: ImageView by lazy {
        view?.findViewById(R.id.feedback_type_icon) as ImageView
    }

    private val feedbackUser: LatoBoldTextView by lazy {
        view?.findViewById(R.id.feedback_post_user) as LatoBoldTextView
    }

    val feedbackTextTextView2: LatoRegularTextView by lazy {
        view?.findViewById(R.id.feedback_post_text) as LatoRegularTextView
    }

    val feedbackTime2: LatoRegularTextView by lazy {
        view?.findViewById(R.id.feedback_post_time) as LatoRegularTextView
    }

    val feedbackContainer2 : FrameLayout by lazy {
        view?.findViewById(R.id.feedback_container) as FrameLayout
    }

    /**
     * Set feedback type icon
     */
    fun setFeedbackTypeIcon(iconRes: Int?) {
        // A null iconRes fails the cast before any image is set.
        feedbackTypeIconImageView2.setImageResource(iconRes as Int)
    }

    /**
     * Bind layout info
     */
    fun bind (user : User?) {
        // For a null user the previous text stays, which on a recycled holder is the last bound
        // name.
        user?.let {
            // With firstName "ann" and lastName "lee", this gives "ANN LEE", using the default
            // locale's upper-casing.
            feedbackUser.text = StringBuilder().append(user.firstName.toUpperCase()).append(" ").append(user.lastName.toUpperCase()).toString()
        }
        // The listener is set even when user is null, and it then passes null on.
        feedbackUser.setOnClickListener {
            clickListener?.onUserClick(user)
        }
    }
}
