/*
 * Supplies a RecyclerView with a list of users preceded by one fixed-height spacer row. Row 0 is
 * always the spacer, inflated from the empty layout and sized to full width by 45 dp. Every later
 * row is a SearchViewHolder bound to the user one position earlier. Each user holder receives the
 * search type and click listener when it is created, and updateItems swaps the list and redraws
 * every row.
 */
package me.garverix.ui.adapters.search

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import me.garverix.R
import me.garverix.services.network_service.models.contacts.User
import me.garverix.ui.adapters.search.view_holders.SearchViewHolder
import me.garverix.ui.views.search.UserSearchView
import me.garverix.utils.image.ImageUtils

class SearchAdapter constructor(private val context: Context, private var items: List<User>, private val searchType: Int, private val listener: UserSearchView.OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIEW_TYPE_EMPTY: Int = 1
    private val VIEW_TYPE_USER: Int = 2


    fun updateItems(items: List<User>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The extra row is the spacer, so an empty user list still yields one row.
     */
    override fun getItemCount() = items.size + 1
    /**
     * Position 0 always uses the empty layout. User rows start at position 1 and bind
     * items[position - 1].
     */
    override fun getItemViewType(position: Int) = if (position == 0) VIEW_TYPE_EMPTY else VIEW_TYPE_USER
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            (holder as EmptyItem).bindLayout()
        } else {
            (holder as SearchViewHolder).bind(context, items[position - 1])
        }
    }

    /**
     * Any view type other than the two returned by getItemViewType throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_USER -> SearchViewHolder(context, LayoutInflater.from(context).inflate(R.layout.user_search_item, parent, false), searchType, listener)
            VIEW_TYPE_EMPTY -> EmptyItem(LayoutInflater.from(context).inflate(R.layout.empty_layout, parent, false))
            else -> throw IllegalArgumentException("viewType $viewType")
        }
    }


    class EmptyItem(view: View) : RecyclerView.ViewHolder(view) {
        private val mainContainer by lazy {
            view?.findViewById<View>(R.id.main_fl_empty_search) as FrameLayout
        }

        /**
         * Replaces the container's layout params on each bind, fixing its height at 45 dp
         * converted to pixels.
         */
        fun bindLayout() {
            mainContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(45))
        }
    }
}
