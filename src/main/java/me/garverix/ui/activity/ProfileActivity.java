/*
 * Shows a user's profile as a two-column grid with a header cell, overlays, a bottom menu that
 * slides away while scrolling, and deletion of selected posts when leaving through the back
 * button. onCreate picks the mode: a passed user who is the current user gets OWN and has the
 * adapter and posts set up at once. Every other case first fetches the user by id and passes the
 * result to ProfileLoadCallback. The items list is shared by PostAdapter, the span lookup and the
 * scroll code. Location updates are subscribed in onStart and dropped in onStop.
 */
package me.garverix.ui.activity;

import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ServiceHolder;
import me.garverix.events.LocationBus;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.PreCachingGridLayoutManager;
import me.garverix.ui.adapters.post.PostAdapter;
import me.garverix.ui.adapters.feed.holders.BasePostViewHolder;
import me.garverix.ui.adapters.feed.holders.ProfileHeaderViewHolder;
import me.garverix.ui.fragments.profile.id.IDFragment;
import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.ui.views.info_views.InfoView;
import me.garverix.ui.views.recycler_view.AutoScrollRecyclerView;
import me.garverix.utils.CurrentUserStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ProfileActivity extends AppCompatActivity {

    @BindView(R.id.profile_recycler_view) AutoScrollRecyclerView profileRecyclerView;
    @BindView(R.id.profile_btn_back) AppCompatImageView profileBtnBack;
    @BindView(R.id.overlay_container) FrameLayout overlayContainer;
    @BindView(R.id.profile_fragment_container) FrameLayout profileFragmentContainer;
    @BindView(R.id.profile_main_container) FrameLayout profileMainContainer;
    @BindView(R.id.profile_bottom_menu)
    BottomMenu mProfileBottomMenu;

    PostAdapter profileAdapter;
    PreCachingGridLayoutManager layoutManager;
    /**
     * Cleared by closeOverlays.
     */
    boolean isOverlayOpen;
    FrameLayout overlayFrameFirst;
    FrameLayout overlayFrameSecond;
    FrameLayout overlayFrameThird;
    User profileUser;
    Location location;
    InfoView infoView;
    @Inject
    LocationBus userEvents;
    /**
     * Recreated in each onStart, because an RxJava CompositeSubscription that has been
     * unsubscribed in onStop would immediately unsubscribe anything added later.
     */
    private CompositeSubscription subscriptions;
    /**
     * The scroll listener treats this as "menu hidden": it hides the menu only when this is false
     * and shows it only when it is true. SetLoadingTrueCallback and SetLoadingFalseCallback run
     * when the hide and show animations stop.
     */
    boolean isLoading;
    /**
     * Holds one of the ProfileMode constants.
     */
    private int mode;

    /**
     * Supplies the api service used to delete posts.
     */
    private ServiceHolder appComponent;
    /**
     * The same list object the adapter displays, so additions here show up in the grid.
     */
    List<Post> items = new ArrayList<>();
    /**
     * Running total of every dy since the listener was added, i.e. how far the list has moved down
     * in pixels.
     */
    int scrollOffset = 0;
    /**
     * Half the screen width in pixels. The menu only slides once scrollOffset passes this value.
     */
    private int halfWidth;

    @Override public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_avtivity);
        ButterKnife.bind(this);
        WaweApp.getAppComponent().inject(this);
        appComponent = WaweApp.getAppComponent().getServiceHolder();
        getWindow().setBackgroundDrawable(null);

        // May be null when the screen is opened with only a "user_id" extra; the mode is then
        // OTHER and the user is fetched by that id.
        this.profileUser = (User) this.getIntent().getSerializableExtra("user");

        if (profileUser != null && CurrentUserStore.isCurrentUser(this, profileUser))
            this.mode = ProfileMode.OWN;
        else
            this.mode = ProfileMode.OTHER;

        // Another user's profile is fetched first, by the passed user's id or else the "user_id"
        // extra. Success and failure go to the two callbacks on the main thread.
        if (mode == ProfileMode.OTHER) {
            WaweHttpService.getUserById(profileUser != null ? profileUser.userId : this.getIntent().getStringExtra("user_id"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProfileLoadCallback(this), new ProfileErrorCallback(this));
        } else {
            setupAdapter();
            loadUser();
        }
        this.halfWidth = getResources().getDisplayMetrics().widthPixels / 2;
        mProfileBottomMenu.setBottomMenuClickListener(new ProfileMenuListener(this));

        // loadUser's result is delivered later on the main thread, so the list is still empty
        // here. This type-9 post therefore lands at position 0, where the header view holder is
        // looked up.
        final Post post = new Post();
        post.type = 9;
        items.add(post);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the own profile reloads the header photo, from the stored major image file, on each
        // resume. The holder is null when the header cell is not laid out, and then nothing
        // happens.
        if (mode == ProfileMode.OWN) {
            ProfileHeaderViewHolder holder = (ProfileHeaderViewHolder) profileRecyclerView.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.loadProfilePhoto(CurrentUserStore.getMajorImageFile().getAbsolutePath());
            }
        }
    }

    private final static class ProfileMode {
        public static final int OWN = 1;
        public static final int OTHER = 2;
    }

    public interface HeaderCallback {
        void onHeaderRequested();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.subscriptions = new CompositeSubscription();
        subscriptions.add(LocationBus.observe().subscribe(new LocationUpdateCallback(this)));
    }

    /**
     * Restores the header's profile views and the back button, and hides the blurred photo copy.
     * IDFragment's profileListener calls this. The header cell at position 0 must be attached,
     * since its holder is used without a null check.
     */
    final void showProfileHeader() {
        enableScrolling();
        ProfileHeaderViewHolder headerHolder = (ProfileHeaderViewHolder) profileRecyclerView.findViewHolderForAdapterPosition(0);
        headerHolder.badge.setVisibility(View.VISIBLE);
        headerHolder.userNameText.setVisibility(View.VISIBLE);
        headerHolder.colorSelectContainer.setVisibility(View.VISIBLE);
        headerHolder.arrowButton.setVisibility(View.VISIBLE);
        headerHolder.feedbackButton.setVisibility(View.VISIBLE);
        headerHolder.blurMajorPhoto.setVisibility(View.INVISIBLE);
        profileBtnBack.setVisibility(View.VISIBLE);
    }


    /**
     * Clears the delete state of the selected post's cell if that cell is on screen.
     * selectedPosition is reset to -1 only in that case, so an off-screen selection stays set. The
     * three overlay frames are then removed and scrolling is re-enabled.
     */
    final void closeOverlays(FrameLayout photoOverlay, FrameLayout colorSelectOverlay, FrameLayout changeColorOverlay) {
        final BasePostViewHolder holder = (BasePostViewHolder) profileRecyclerView.findViewHolderForAdapterPosition(profileAdapter.selectedPosition);
        if (holder != null) {
            holder.setDeleteState(false);
            profileAdapter.selectedPosition = -1;
        }
        overlayContainer.removeView(photoOverlay);
        overlayContainer.removeView(changeColorOverlay);
        overlayContainer.removeView(colorSelectOverlay);

        isOverlayOpen = false;
        enableScrolling();
    }

    /**
     * Slides the bottom menu back to translation 0; SetLoadingFalseCallback runs when the
     * animation stops.
     */
    final void showBottomMenu() {
        com.github.florent37.viewanimator.ViewAnimator.animate(mProfileBottomMenu).translationY(new float[]{0.0F})
                .duration(300L)
                .onStop(new SetLoadingFalseCallback(this))
                .start();
    }

    /**
     * profileUser must be non-null, which holds in OWN mode, where this is called from onCreate.
     */
    final void loadUser() {
        WaweHttpService.getUserPosts(profileUser.userId, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostsLoadCallback(this), ErrorLoggingCallback.getInstance());
    }

    /**
     * The adapter's last argument is false only when an IDFragment tagged "IdFragment" is already
     * attached. In that case the fragment's profileListener is pointed at showProfileHeader.
     */
    final void setupAdapter() {
        final IDFragment fragment = (IDFragment)getSupportFragmentManager().findFragmentByTag("IdFragment");
        if (fragment != null) {
            this.profileAdapter = new PostAdapter(this, this.items, profileUser, false);
            fragment.profileListener = () -> showProfileHeader();
        } else
            this.profileAdapter = new PostAdapter(this, this.items, profileUser, true);
        profileAdapter.clickListener = new ProfileItemClickListener2(this);
        profileAdapter.selectListener = new ProfileItemClickListener(this);
        profileAdapter.touchListener = new ProfileItemTouchListener(this);
        this.layoutManager = new PreCachingGridLayoutManager(this, 2, getResources().getDisplayMetrics().heightPixels * 3);
        // Position 0 spans both columns, and the last position spans both only when it is odd,
        // meaning it would sit alone in a row. With 6 items (header plus 5 posts), position 5 is
        // odd and last, so it fills the row. With 5 items, position 4 is even and takes one span
        // beside position 3.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return position == 0 ? layoutManager.getSpanCount() :
                        (((position % 2) == 1 && position == items.size() - 1) ? layoutManager.getSpanCount() : 1);
            }
        });
        profileRecyclerView.setLayoutManager(this.layoutManager);
        profileRecyclerView.setAdapter(this.profileAdapter);

        profileRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                scrollOffset = scrollOffset + dy;
            }

            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Before scrollOffset passes halfWidth the menu is left alone. After that, coming
                // to rest hides a showing menu, and starting a drag shows a hidden one.
                if (scrollOffset > halfWidth) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE: {
                            if (!isLoading) {
                                // Negative translationY moves the menu up by its full height.
                                com.github.florent37.viewanimator.ViewAnimator.animate(mProfileBottomMenu).translationY(new float[]{-mProfileBottomMenu.getHeight()})
                                        .duration(300L)
                                        .onStop(new SetLoadingTrueCallback(ProfileActivity.this))
                                        .start();
                            }
                            break;
                        }
                        case RecyclerView.SCROLL_STATE_DRAGGING: {
                            if (isLoading) showBottomMenu();
                            break;
                        }
                    }
                }
                // Reaching the last item shows a hidden menu again, regardless of scrollOffset.
                if(layoutManager.findLastVisibleItemPosition() == (items.size() - 1) && isLoading) {
                    showBottomMenu();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
    }

    /**
     * Needs the header cell at position 0 to be attached, like showProfileHeader does.
     */
    final void resetHeader() {
        ((ProfileHeaderViewHolder) profileRecyclerView.findViewHolderForAdapterPosition(0)).hideProfileViews();
        profileBtnBack.setVisibility(View.GONE);

    }

    /**
     * Counts on-screen cells by treating each cell as a square half the screen wide, two per row.
     * On a 1080x1920 screen, 1920 / 540 = 3 rows by integer division, giving 6 cells. With 4
     * items, position 3 is below 6, so the list smooth-scrolls to position 4. With 10 items it
     * scrolls down by one screen height instead.
     */
    final void scrollToBottom() {
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;
        final  int onScreenItems = (height / (width / 2)) * 2;
        final int position = items.size() - 1;
        if(position < onScreenItems)
            profileRecyclerView.smoothScrollToPosition(position + 1);
        else
            profileRecyclerView.smoothScrollBy(0, height);
    }

    /**
     * Counterpart of enableScrolling, toggling the same verticalScrollEnabled flag on the shared
     * manager.
     */
    final void disableScrolling() {
        this.layoutManager.verticalScrollEnabled = false;
        this.profileRecyclerView.setLayoutManager(this.layoutManager);
    }

    /**
     * closeOverlays and showProfileHeader call this after an overlay or the header view closes.
     */
    final void enableScrolling() {
        this.layoutManager.verticalScrollEnabled = true;
        this.profileRecyclerView.setLayoutManager(this.layoutManager);
    }

    /**
     * Does nothing when no info view is shown. Nulling the field makes the next call see that the
     * view is gone.
     */
    final void removeInfoView() {
        if (infoView != null) {
            profileMainContainer.removeView(infoView);
            infoView = null;
        }
    }

    @Override protected void onStop() {
        super.onStop();
        this.subscriptions.unsubscribe();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The header listens to the process-wide colour bus, so it stops with its screen and
        // does not send this user's colour when another profile's cells are shown.
        if (profileAdapter != null && profileAdapter.profileHeaderHolder != null) {
            profileAdapter.profileHeaderHolder.colorSubscription.unsubscribe();
        }
    }

    /**
     * Starts one delete request per selected post id through DeleteUserPostFunction, then leaves
     * at once without waiting, and ProfileActivity$3 only logs the results. With no subscribeOn,
     * the source runs during subscribe, so the selected ids are read here, before onBackPressed.
     */
    @OnClick(R.id.profile_btn_back) public void saveChangeEndCloseProfile() {
        Observable.create(new ProfileActivity$4(this))
                .flatMap(new DeleteUserPostFunction(appComponent.apiService))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProfileActivity$3(this));
        onBackPressed();
    }

}
