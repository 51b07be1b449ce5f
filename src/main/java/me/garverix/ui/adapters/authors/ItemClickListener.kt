/*
 * Passes the clicked view and a null item to the callback when onClick runs, and does nothing if
 * no callback is set.
 */
package me.garverix.ui.adapters.authors

import android.view.View
import me.garverix.ui.adapters.flow2.BaseHolder

class ItemClickListener(view: View, private var listener: BaseHolder.ItemClickCallback?) : BaseAuthorViewHolder(view), View.OnClickListener {
    override fun onClick(v: View?) {
        this.listener?.onItemClick(v as View, null)
    }
}
