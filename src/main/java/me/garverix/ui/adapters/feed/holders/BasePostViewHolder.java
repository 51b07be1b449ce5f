/*
 * Abstract RecyclerView row for a feed post: it binds the shared text view, the delete and restore
 * buttons and the main layout, and leaves bind(Post) to subclasses. With listeners attached, a tap
 * on the row reaches the select listener only while both buttons are hidden. The delete and
 * restore buttons each report their own press to that same listener, then move the row through a
 * two-step delete flow. The adapter can drive that flow and the row size from outside through
 * setDeleteState, setRestoreState and the two height setters.
 */
package me.garverix.ui.adapters.feed.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.post.PostAdapter;
import me.garverix.ui.views.font_views.lato.LatoLightWithoutAutoResizeTextView;

public abstract class BasePostViewHolder
    extends RecyclerView.ViewHolder
    implements View.OnClickListener, View.OnLongClickListener {

  private Context context;
  protected LatoLightWithoutAutoResizeTextView postText;
  protected FrameLayout deleteButton;
  protected FrameLayout restoreButton;
  protected FrameLayout mainLayout;
  private PostAdapter.OnItemSelectListener listener;
  private PostAdapter.OnItemClickListener longClickListener;

  /**
   * Leaves both listener fields null and sets no row click handler, so rows built this way are for
   * display only.
   */
  public BasePostViewHolder(Context context, View itemView) {
    super(itemView);
    this.context = context;
    bindViews(itemView);
  }

  public BasePostViewHolder(Context context, View itemView,
      PostAdapter.OnItemSelectListener listener, PostAdapter.OnItemClickListener longClickListener) {
    super(itemView);
    this.context = context;
    itemView.setOnClickListener(this);
    this.listener = listener;
    this.longClickListener = longClickListener;
    // bindViews must run first, because the two button handlers below dereference deleteButton and
    // restoreButton.
    bindViews(itemView);

    // A delete press reports the position and swaps in the restore button; a restore press reports
    // again and hides both, so the listener tells the two events apart only by the view passed.
    deleteButton.setOnClickListener(view -> {
      BasePostViewHolder.this.listener.onItemSelect(view, this.getAdapterPosition());
      showRestoreButton();
    });

    restoreButton.setOnClickListener(view -> {
      BasePostViewHolder.this.listener.onItemSelect(view, this.getAdapterPosition());
      hideButtons();
    });
  }

  private void showRestoreButton(){
    deleteButton.setVisibility(View.GONE);
    restoreButton.setVisibility(View.VISIBLE);
  }

  private void bindViews(View view) {
    postText = (LatoLightWithoutAutoResizeTextView) view.findViewById(R.id.profile_post_text);
    deleteButton = (FrameLayout) view.findViewById(R.id.post_delete_btn);
    deleteButton.setOnLongClickListener(this);
    restoreButton = (FrameLayout) view.findViewById(R.id.post_restore_btn);
    mainLayout = (FrameLayout) view.findViewById(R.id.main_fl);
  }

  private void hideButtons() {
    deleteButton.setVisibility(View.GONE);
    restoreButton.setVisibility(View.GONE);
  }

  public final void setHalfHeight(){
    ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
    // Half the screen width, e.g. 540 px on a 1080-pixel-wide display; setFullHeight uses the
    // whole width.
    lp.height = context.getResources().getDisplayMetrics().widthPixels / 2;
    mainLayout.setLayoutParams(lp);
  }

  public abstract void bind(Post post);

  /**
   * true swaps the delete button for the restore button; false hides both.
   */
  public final void setRestoreState(boolean show){
    if(show){
      showRestoreButton();
    }else{
      hideButtons();
    }
  }

  public final void setFullHeight(){
    ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
    lp.height = context.getResources().getDisplayMetrics().widthPixels;
    mainLayout.setLayoutParams(lp);
  }

  /**
   * Changes only the delete button; the restore button keeps whatever visibility it had.
   */
  public final void setDeleteState(boolean show){
    if(show){
      deleteButton.setVisibility(View.VISIBLE);
    }else{
      deleteButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View view) {
    // Suppresses row selection while the row is in its delete or restore step.
    if(deleteButton.getVisibility() == View.GONE && restoreButton.getVisibility() == View.GONE) {
      this.listener.onItemSelect(view, this.getAdapterPosition());
    }
  }

  @Override
  public boolean onLongClick(View view) {
    // Returning true consumes the long press, so no click follows it.
    this.longClickListener.onItemClick(view, this.getAdapterPosition());
    return true;
  }
}
