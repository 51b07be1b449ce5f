/*
 * ButterKnife binder for FlowFragment. The constructor looks up each required view in the inflated
 * layout by id and assigns it to the matching fragment field. unbind sets those fields to null and
 * drops the target. A second unbind therefore fails, so each binding may be unbound only once.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.ui.views.flow.PullRefreshLayout;
import me.garverix.ui.views.notification.LiveChatNotificationView;
import me.garverix.ui.views.search.UserSearchView;

public class FlowFragment_ViewBinding<T extends FlowFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType looks up each id and casts the view, failing with the given field
   * description if the view is absent or has the wrong type.
   */
  public FlowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.flowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'flowRecyclerView'", RecyclerView.class);
    target.flowPullToRefresh = Utils.findRequiredViewAsType(source, R.id.flow_pull_to_refresh, "field 'flowPullToRefresh'", PullRefreshLayout.class);
    target.userSearchView = Utils.findRequiredViewAsType(source, R.id.flow_search_view, "field 'userSearchView'", UserSearchView.class);
    target.flowNotificationView = Utils.findRequiredViewAsType(source, R.id.flow_notification_view, "field 'flowNotificationView'", LiveChatNotificationView.class);
    target.flowMainContainer = Utils.findRequiredViewAsType(source, R.id.flow_main_container, "field 'flowMainContainer'", FrameLayout.class);
    target.mFlowBottomMenu = Utils.findRequiredViewAsType(source, R.id.flow_bottom_menu, "field 'mFlowBottomMenu'", BottomMenu.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so calling unbind again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flowRecyclerView = null;
    target.flowPullToRefresh = null;
    target.userSearchView = null;
    target.flowNotificationView = null;
    target.flowMainContainer = null;
    target.mFlowBottomMenu = null;

    // Dropping the target reference is what marks this binding as cleared.
    this.target = null;
  }
}
