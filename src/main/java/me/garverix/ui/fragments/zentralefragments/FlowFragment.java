/*
 * Shows the user's post feed in a RecyclerView and keeps it in step with the feed repository,
 * upload broadcasts and the search bar. onCreateView binds the cached root view, injects the
 * repositories and builds the upload receiver once. onViewCreated then creates the adapter, layout
 * manager and all listeners, so it must run before any callback reads adapter.items. While the
 * fragment is resumed, a subscription to the repository's posts state and the upload receiver are
 * live, and onPause tears both down. The receiver, the endless-scroll listener and
 * addPlaceholderPost all edit adapter.items, where a post being uploaded sits at index 1.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.Serializable;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.KeyboardUtils;
import me.garverix.capture.ServiceHolder;
import me.garverix.capture.UserPostsRepository;
import me.garverix.events.LocationBus;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.adapters.PreCachingLayoutManager;
import me.garverix.ui.adapters.flow.FlowAdapter;
import me.garverix.ui.fragments.args.PostCommentsFragment;
import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.ui.views.flow.PullRefreshDrawable;
import me.garverix.ui.views.flow.PullRefreshLayout;
import me.garverix.ui.views.info_views.FlowLoadingView;
import me.garverix.ui.views.info_views.InfoView;
import me.garverix.ui.views.notification.LiveChatNotificationView;
import me.garverix.ui.views.recycler_view.RecyclerItemTouchListener;
import me.garverix.ui.views.recycler_view.SimpleEndlessScrollListener;
import me.garverix.ui.views.search.UserSearchView;
import me.garverix.utils.file.FileUtils;
import me.garverix.utils.image.ImageUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class FlowFragment extends Fragment implements View.OnClickListener, InfoView.ViewInvisibleCallback {

    /**
     * Static, so it is shared by every instance and outlives the fragment. onResume reads it, and
     * "create_empty_post" there adds a placeholder; addPlaceholderPost resets it to null.
     */
    public static String pendingAction;
    @Inject
    ServiceHolder userRepository;
    @Inject
    UserPostsRepository feedRepository;
    @Inject
    LocationBus locationProvider;
    FlowAdapter adapter;
    /**
     * Built in onViewCreated with the screen height. Its verticalScrollEnabled flag is what
     * enableScrolling and disableScrolling toggle and what onItemUp checks.
     */
    PreCachingLayoutManager layoutManager;
    @BindView(R.id.flow_main_container)
    FrameLayout flowMainContainer;
    @BindView(R.id.flow_notification_view)
    LiveChatNotificationView flowNotificationView;
    @BindView(R.id.flow_pull_to_refresh)
    PullRefreshLayout flowPullToRefresh;
    @BindView(R.id.flow_recycler_view)
    RecyclerView flowRecyclerView;
    /**
     * Set to true when a placeholder is inserted, and back to false when the upload completes or
     * fails.
     */
    boolean uploadInProgress;
    boolean loadingMore;
    private View rootView;
    private BroadcastReceiver uploadReceiver;
    private IntentFilter uploadFilter;

    /**
     * Holds the single info view overlaid on flowMainContainer; null when none is shown.
     */
    private InfoView infoView;
    @BindView(R.id.flow_bottom_menu)
    BottomMenu mFlowBottomMenu;
    private Unbinder unbinder;
    private CompositeSubscription subscriptions;
    @BindView(R.id.flow_search_view)
    UserSearchView userSearchView;
    /**
     * Starts true because the search bar starts in place. onScrolled checks it so that each slide
     * animation runs only once per change of direction.
     */
    boolean searchViewShown = true;

    /**
     * Empty arguments bundle; the fragment takes no parameters.
     */
    public static FlowFragment newInstance() {
        Bundle args = new Bundle();
        FlowFragment fragment = new FlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by the shown info view once it has become invisible; it removes the view from the
     * container.
     */
    @Override
    public final void onInvisible() {
        hideInfoView();
    }

    /**
     * Inserts a type 8 post at index 1 carrying the upload's aspect rating. If the list is empty,
     * a blank Post fills index 0 first so that index 1 exists. Example: with 5 items, the
     * placeholder becomes item 1 and items 1 to 5 are notified as changed.
     */
    public final void addPlaceholderPost(double rating) {
        uploadInProgress = true;
        Post post = new Post();
        post.type = 8;
        post.rating = rating;
        if (adapter.items.isEmpty())
            adapter.items.add(new Post());
        adapter.items.add(1, post);
        // The range starts at 1 and covers size minus 1 items, so every item from the insert point
        // to the end is redrawn after shifting down.
        adapter.notifyItemRangeChanged(1, adapter.items.size() - 1);
        // Cleared here so a later onResume does not add a second placeholder for the same action.
        pendingAction = null;
    }

    /**
     * Removes any current info view first, so only one is ever attached. The fragment becomes its
     * click listener and invisible callback, which is how onClick and onInvisible receive its
     * events.
     */
    final void showInfoView(View view) {
        hideInfoView();
        infoView = (InfoView) view;
        infoView.setViewInvisibleCallback(this);
        infoView.setOnClickListener(this);
        flowMainContainer.addView(view);
    }

    /**
     * Opens the comments screen for a post, passing the last known location from LocationBus. The
     * screen is added over the activity's main container with a back-stack entry named after this
     * class, so Back pops it off and returns to the feed.
     */
    final void openPostFragment(Post post, Boolean swipeExit) {
        Location location = LocationBus.last();
        PostCommentsFragment fragment = PostCommentsFragment.Companion.newInstance(post,
                location,
                swipeExit
        );
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_activity_main_container, fragment)
                .addToBackStack(FlowFragment.class.getName())
                .commit();

    }

    /**
     * Starts ProfileActivity with the clicked user's id in the "user_id" extra.
     */
    final void openProfile(User clickedUser) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra("user_id", clickedUser.userId);
        getActivity().startActivity(intent);
    }

    /**
     * Slides the search bar back to a translation of 0 over 300 ms. onScrolled moves it the other
     * way, to -55dp.
     */
    final void showSearchView() {
        com.github.florent37.viewanimator.ViewAnimator.animate(userSearchView).translationY(new float[]{ImageUtils.dpToPx(0)})
                .duration(300L).start();
        searchViewShown = true;

    }

    /**
     * Unlocks list scrolling, pull-to-refresh and the activity's view-pager swipe together. The
     * cast requires the host activity to be ZentraleActivity.
     */
    final void enableScrolling() {
        layoutManager.verticalScrollEnabled = true;
        flowPullToRefresh.setScrollable(true);
        flowRecyclerView.setLayoutManager(layoutManager);
        ((ZentraleActivity) getActivity()).viewPager.setSwipeLocked(false);

    }

    /**
     * Locks scrolling, pull-to-refresh and the view-pager swipe together. onItemUp undoes this
     * when an item other than type 2 is released.
     */
    final void disableScrolling() {
        layoutManager.verticalScrollEnabled = false;
        flowPullToRefresh.setScrollable(false);
        flowRecyclerView.setLayoutManager(layoutManager);
        ((ZentraleActivity) getActivity()).viewPager.setSwipeLocked(true);
    }

    /**
     * Does nothing when no info view is attached.
     */
    final void hideInfoView() {
        if (infoView != null) {
            flowMainContainer.removeView(infoView);
            infoView = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Handles clicks only from info views, which showInfoView registers, and tells them apart by
     * tag. Views without a tag are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // Passing null to loadUserPosts reloads from the start; endless scroll instead passes
            // the last post's id.
            if (v.getTag().equals("no_internet_view")) {
                // The loading view takes its place at once: a fade-out here would end by removing
                // whatever info view is shown by then.
                feedRepository.loadUserPosts(null);
                showInfoView(new FlowLoadingView(getContext()));
            } else if (v.getTag().equals("empty_flow_view")) {
                // Uses hide() rather than removing the view directly. Once the view turns
                // invisible, onInvisible detaches it, and the search bar opens with the keyboard
                // shown.
                infoView.hide();
                userSearchView.animateOpen();
                KeyboardUtils.showKeyboard(getContext());
            }
        }
    }

    /**
     * rootView is inflated only once and reused when the view is recreated. Binding is repeated
     * every time because onDestroyView unbinds. The injected repositories are not set until the
     * first call of this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null)
            rootView = inflater.inflate(R.layout.flow_tab_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        userSearchView.setOnItemClickListener(new FlowUserSearchClickListener(this));
        userSearchView.setSearchType(UserSearchView.SearchType.TYPE_CONTACTS);
        WaweApp.getAppComponent().inject(this);


        // The receiver and its filter are created once per fragment instance. onResume registers
        // them and onPause unregisters them, so the two calls must stay paired.
        if (uploadReceiver == null) {
            uploadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    switch (intent.getStringExtra("upload_message")) {
                        case "upload_started":
                            String ratioFlag = intent.getStringExtra("ratio_flag");
                            // With no ratio flag the rating stays 1. For example, "3X4" gives 1.33
                            // and "4X3" gives 0.75.
                            double rating = 1;
                            // Unknown ratio flags give a ratio of 0
                            if (ratioFlag != null)
                                switch (ratioFlag) {
                                    case "1X1":
                                        rating = 1;
                                        break;
                                    case "3X4":
                                        rating = 1.33;
                                        break;
                                    case "4X3":
                                        rating = 0.75;
                                        break;
                                    default:
                                        rating = 0;
                                        break;
                                }
                            addPlaceholderPost(rating);
                            break;
                        // Replaces the placeholder at index 1 with the uploaded post from the
                        // "new_post" extra, then deletes the temporary files directory.
                        case "upload_comleted":
                            uploadInProgress = false;
                            Post newPost = (Post) intent.getSerializableExtra("new_post");
                            adapter.items.set(1, newPost);
                            adapter.notifyItemChanged(1);
                            FileUtils.deleteTemporaryFilesDirectory();
                            break;
                        case "upload_error":
                            // The placeholder added on upload_started is dropped again.
                            uploadInProgress = false;
                            adapter.items.remove(1);
                            adapter.notifyItemRemoved(1);
                            break;

                    }
                }
            };
            // The action string must match the one the upload broadcasts are sent with, or the
            // receiver never fires.
            uploadFilter = new IntentFilter("me.garverix.ui.fragments.mainFragments.FlowFragment");
        }

        return rootView;
    }

    /**
     * Unbinding sets the bound view fields to null, while rootView itself stays cached for the
     * next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stops the upload receiver and the posts-state subscription. Both were set up in onResume,
     * which must have run first.
     */
    @Override
    public void onPause() {
        getActivity().unregisterReceiver(uploadReceiver);

        super.onPause();
        subscriptions.unsubscribe();
    }

    /**
     * Any pending placeholder is added before subscribing. A new CompositeSubscription is needed
     * on each resume, because RxJava unsubscribes right away anything added to one that is already
     * unsubscribed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingAction != null)
            if (pendingAction.equals("create_empty_post"))
                addPlaceholderPost(1);
        subscriptions = new CompositeSubscription();
        // The posts state is delivered on the main thread, passes through FlowNotBusyPredicate and
        // then reaches FlowResponseHandler.
        subscriptions.add(feedRepository.getUserPostsState()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new FlowNotBusyPredicate(this))
                .subscribe(new FlowResponseHandler(this)));
        getActivity().registerReceiver(uploadReceiver, uploadFilter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter items under "posts"; the cast requires the list's runtime type to be
        // Serializable.
        outState.putSerializable("posts", (Serializable) adapter.items);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The screen height in pixels is handed to PreCachingLayoutManager.
        int height = getContext().getResources().getDisplayMetrics().heightPixels;

        // A new adapter is made each time the view is created. Every listener below reads
        // adapter.items, so the adapter must exist before them.
        adapter = new FlowAdapter(getContext());

        layoutManager = new PreCachingLayoutManager(getContext(), height);
        // Keeps up to 10 off-screen item views ready for reuse without rebinding.
        flowRecyclerView.setItemViewCacheSize(10);
        flowRecyclerView.setDrawingCacheEnabled(true);
        flowRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        flowRecyclerView.setLayoutManager(layoutManager);
        flowRecyclerView.setAdapter(adapter);

        flowNotificationView.setNotifyItemOnClickListener(new FlowNotificationClickListener(this));
        mFlowBottomMenu.setOnTouchListener(FlowTouchConsumer.getInstance());
        mFlowBottomMenu.setBottomMenuClickListener(new FlowBottomMenuListener(this));

        flowPullToRefresh.setOnRefreshListener(new FlowRefreshListener(this));

        flowPullToRefresh.setRefreshDrawable(new PullRefreshDrawable(flowPullToRefresh));


        // The RecyclerView belongs to the cached rootView, so old scroll listeners are cleared
        // first; otherwise each view recreation would stack another one.
        flowRecyclerView.clearOnScrollListeners();
        flowRecyclerView.addOnScrollListener(new SimpleEndlessScrollListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                feedRepository.loadUserPosts(adapter.items.get(adapter.items.size() - 1).id);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fades the bottom menu out while the user drags and back in once scrolling stops.
                // Settling leaves its alpha as it is.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mFlowBottomMenu.animate().alpha(1).setDuration(200).start();
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mFlowBottomMenu.animate().alpha(0).setDuration(200).start();
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An upward scroll of more than 10 px brings the search bar back, and any downward
                // scroll hides it at -55dp. For example, dy = -5 changes nothing.
                if (dy < -10 && !searchViewShown)
                    showSearchView();
                else if (dy > 0 && searchViewShown) {
                    com.github.florent37.viewanimator.ViewAnimator.animate(userSearchView).translationY(new float[]{-ImageUtils.dpToPx(55)})
                            .duration(300L).start();
                    searchViewShown = false;
                }

            }
        });
        RecyclerView.OnItemTouchListener recyclerListener =
                new RecyclerItemTouchListener(new RecyclerItemTouchListener.PressListener() {
                    @Override
                    public void onItemDown(int pos) {
                    }

                    @Override
                    public boolean onItemUp(int pos) {
                        // If scrolling was locked, releasing any item whose type is not 2 unlocks
                        // it again.
                        if (!layoutManager.verticalScrollEnabled
                                && adapter.items.get(pos).type.intValue() != 2) {
                            flowPullToRefresh.setScrollable(true);
                            enableScrolling();
                        }
                        return false;
                    }
                });
        flowRecyclerView.addOnItemTouchListener(recyclerListener);

        // The feed is hidden while the search view is open and shown again when it closes.
        userSearchView.setSearchViewOpeningCallback(new UserSearchView.SearchOpeningCallback() {
            @Override
            public void onOpen() {
                flowRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                flowRecyclerView.setVisibility(View.VISIBLE);
            }
        });
        adapter.itemListener = new FlowPostActionListener(this);
        adapter.itemClickListener = new FlowPanelToggleListener(this);
        // The logo click is wired only when the search view and its logo both exist.
        if (userSearchView != null && userSearchView.getWaweLogo() != null)
            userSearchView.getWaweLogo().setOnClickListener(new FlowAboutClickListener(this));

}
}
