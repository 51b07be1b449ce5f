/*
 * Shows a two-column grid of discovery categories with a places search bar and a bottom menu, and
 * stacks a category's feed fragment on top when a category is tapped. onCreate binds the views,
 * injects the DiscoveryViewModel, wires the listeners and requests the category list;
 * SectionsObserver, built around the view model, receives the network result. setupViews
 * subscribes to the view model's items on the main thread. Opening search hides the grid, and
 * scrolling the grid slides the search bar in or out through the shared searchVisible flag.
 */
package me.garverix.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.adapters.categories.CategoriesAdapter;
import me.garverix.ui.fragments.discovery.DiscoveryFragment;
import me.garverix.ui.fragments.discovery.feed.DiscoveryViewModel;
import me.garverix.ui.fragments.discovery.feed.ValueExtractor;
import me.garverix.ui.viewmodel.ViewModelActivity;
import me.garverix.ui.views.flow.BottomMenu;
import me.garverix.ui.views.search.UserSearchView;
import me.garverix.utils.TokenStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscoverActivity extends ViewModelActivity {

    @BindView(R.id.discover_categories_list)
    RecyclerView discoverCategoriesRecyclerView;
    @BindView(R.id.discover_user_search_view)
    UserSearchView discoverUserSearchView;
    @BindView(R.id.discovery_bottom_menu)
    BottomMenu mDiscoveryBottomMenu;

    CategoriesAdapter categoriesAdapter;

    /**
     * True while the search bar sits at its resting place. It starts true to match a bar that has
     * not been moved, and the scroll listener flips it after each slide.
     */
    boolean searchVisible = true;
    /**
     * Kept as a field so span-size lookups can read the grid's span count.
     */
    GridLayoutManager layoutManager;

    /**
     * Injected in onCreate and also stored as the inherited subscriptionHolder.
     */
    @Inject
    DiscoveryViewModel discoveryRepository;

    /**
     * The user goes in under the key "user", which is the key ProfileActivity reads with
     * getSerializableExtra.
     */
    final void openProfile(User user) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
    }

    @Override
    public final void setupViews() {
        // Items are moved to the main thread before DiscoverListCallAction receives them, and the
        // subscription is kept in the inherited subscriptions collection.
        subscriptions.add(discoveryRepository.items.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DiscoverListCallAction(this)));
    }

    /**
     * GONE rather than INVISIBLE, so the grid takes no space while search or a category feed is
     * shown.
     */
    public final void hideCategories() {
        discoverCategoriesRecyclerView.setVisibility(View.GONE);
    }

    public final void showCategories() {
        discoverCategoriesRecyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because
        // Android rejects requestWindowFeature once content has been added. Clearing the window
        // background skips drawing it beneath the full-screen layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_categories_fragment);

        // Injection and view binding must both run before any line below touches
        // discoveryRepository or the @BindView fields.
        WaweApp.getAppComponent().inject(this);
        ButterKnife.bind(this);

        categoriesAdapter = new CategoriesAdapter(this);
        layoutManager = new GridLayoutManager(this, 2);
        discoverCategoriesRecyclerView.setLayoutManager(layoutManager);
        discoverCategoriesRecyclerView.setAdapter(categoriesAdapter);

        mDiscoveryBottomMenu.setBottomMenuClickListener(new DiscoverMenuListener(this));

        // A tapped category hides the grid and the search bar, then adds a DiscoveryFragment for
        // its sectionName to the container. The fragment goes on the back stack, so Back pops it.
        // DiscoverSearchShowListener is handed to the fragment as its listener.
        categoriesAdapter.listener = category -> {
            final DiscoveryFragment fragment = DiscoveryFragment.newInstance(category.sectionName);
            fragment.listener = new DiscoverSearchShowListener(this);
            hideCategories();
            discoverUserSearchView.setVisibility(View.GONE);
            this.getSupportFragmentManager().beginTransaction()
                    .add(R.id.discover_fragment_container, fragment)
                    .addToBackStack(DiscoveryFragment.class.getName())
                    .commit();
        };
        discoverUserSearchView.setOnItemClickListener(new DiscoverUserSelectListener(this));
        discoverUserSearchView.setSearchViewOpeningCallback(new DiscoverActivity$1(this));

        // The direction of grid scrolling drives the search bar slide described at searchVisible.
        discoverCategoriesRecyclerView.addOnScrollListener(new DiscoverActivity$2(this));
        this.subscriptionHolder = discoveryRepository;

        // In this screen the search view looks up places rather than users.
        discoverUserSearchView.setSearchType(UserSearchView.SearchType.TYPE_PLACES);
        final DiscoveryViewModel viewModel = discoveryRepository;
        Log.d("WaweHttpService", "getCategoriesPack()");
        // The stored token is read at call time. The request runs on a new thread, ValueExtractor
        // maps the response, and SectionsObserver receives the result on the main thread.
        final String token = TokenStore.getToken();
        RetrofitClient.createService(WaweHttpRequests.Discovery.class).getCategories(token)
                .subscribeOn(Schedulers.newThread())
                .map(ValueExtractor.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DiscoveryViewModel.SectionsObserver(viewModel));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
