/*
 * Base for the author row holders, adding only a public selected flag that callers set and read.
 */
package me.garverix.ui.adapters.authors;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseAuthorViewHolder extends RecyclerView.ViewHolder {
    public boolean selected;

    public BaseAuthorViewHolder(View itemView) {
        super(itemView);

    }
}
