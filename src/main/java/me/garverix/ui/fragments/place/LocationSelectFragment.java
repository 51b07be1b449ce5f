/*
 * Lets the user pick a place from a two-column grid filled by location results and typed searches.
 * onCreateView binds the views with ButterKnife, injects the LocationProvider and starts location
 * updates. onResume sends location fixes to LocationUpdateAction, and onDestroyView cancels the
 * places request, stops updates and unbinds. Ten placeholder places fill the grid until results
 * arrive, and short or empty results are padded with them. Search mode shifts the panel and
 * controls, and dragging the grid leaves it.
 */
package me.garverix.ui.fragments.place;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.KeyboardUtils;
import me.garverix.capture.LocationProvider;
import me.garverix.services.network_service.models.location.Place;
import me.garverix.ui.adapters.location.LocationAdapter;
import me.garverix.ui.fragments.BaseInfoFragment;
import me.garverix.ui.views.search.LocationSearchEditText;

public class LocationSelectFragment extends BaseInfoFragment {
    public static String logTag = "LocationSelectFragment";
    /**
     * Static, so shared by all instances; it is reset to false whenever a view is destroyed.
     */
    public static boolean locationsLoaded = false;
    static double latitude;
    static double longitude;
    @Inject
    LocationProvider locationService;
    @BindView(R.id.rv_location_selection)
    RecyclerView locationRecyclerView;
    @BindView(R.id.location_search_text)
    LocationSearchEditText locationSearchEditText;
    @BindView(R.id.search_icon)
    AppCompatImageView searchIcon;
    @BindView(R.id.search_close_btn)
    FrameLayout searchCloseBtn;
    @BindView(R.id.search_under_line)
    ImageView mainSearchUnderLine;
    @BindView(R.id.second_search_underline)
    ImageView secondSearchUnderline;
    @BindView(R.id.search_panel_container)
    FrameLayout searchPanelContainer;
    @BindView(R.id.btn_back_pin)
    AppCompatImageView btnBack;
    @BindView(R.id.search_icon_with_line_up)
    AppCompatImageView searchIconWithLineUp;
    @BindView(R.id.progress_bar)
    FrameLayout progressBar;
    @BindView(R.id.search_places_main_container)
    FrameLayout searchPlacesMainContainer;
    @BindView(R.id.location_select_fragment_info_view_container)
    FrameLayout mInfoViewContainer;
    @BindView(R.id.location_search_view_black_overlay)
    FrameLayout mLocationSearchViewBlackOverlay;
    /**
     * Null until the first results arrive. After that it is the list last given to placesAdapter:
     * either a results list or a list padded from placeholderItems.
     */
    List<Place> locations;
    LocationAdapter placesAdapter;
    /**
     * The scroll listener leaves search mode only while this is true.
     */
    boolean searchOpened;
    /**
     * onDestroyView cancels this subscription if it is set.
     */
    rx.Subscription placesSubscription;
    /**
     * Holds exactly ten placeholder places after onViewCreated; the search result listener relies
     * on that size.
     */
    ArrayList<Place> placeholderItems = new ArrayList<>();
    private View rootView;
    private UpOverscrollPreCacheGridLayoutManager layoutManager;
    private Unbinder butterKnifeUnbinder;

    public static LocationSelectFragment newInstance() {
        Bundle bundle = new Bundle();
        LocationSelectFragment fragment = new LocationSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void loadContent() {
        // Points the inherited container field at the bound info-view container.
        container = mInfoViewContainer;
    }

    final void showSearchMode() {
        // Enters search mode: the panel moves down 45 dp, the grid 41 dp and the raised search
        // icon 45 dp while it fades out, all in 150 ms.
        com.github.florent37.viewanimator.ViewAnimator.animate(searchPanelContainer).dp().translationY(new float[]{45.0f}).andAnimate(new View[]{locationRecyclerView}).dp().translationY(new float[]{41.0f}).andAnimate(new View[]{searchIconWithLineUp}).dp().translationY(new float[]{45.0f}).alpha(0.0f).duration(150L).start();
        // After a 250 ms delay, the back button slides 60 dp left.
        com.github.florent37.viewanimator.ViewAnimator.animate(btnBack).dp().translationX(-60.0f).startDelay(250L).duration(150L).start();
        // After the same delay, the search field, the second underline and the fading search icon
        // move 42 dp left and the close button 48 dp left. SearchFocusCallback runs when this
        // animation stops.
        com.github.florent37.viewanimator.ViewAnimator.animate(locationSearchEditText).dp().translationX(-42.0f).andAnimate(new View[]{secondSearchUnderline}).dp().translationX(-42.0f).andAnimate(new View[]{searchIcon}).translationX(-42.0f).alpha(0.0f).andAnimate(new View[]{searchCloseBtn}).dp().translationX(-48.0f).startDelay(250L).onStop(new SearchFocusCallback(this)).duration(150L).start();
    }

    final void hideSearchMode() {
        // Reverses showSearchMode, moving everything back to 0 and fading the icon in again. The
        // first group takes 100 ms instead of 150, and SearchUnfocusCallback runs at the end.
        com.github.florent37.viewanimator.ViewAnimator.animate(searchPanelContainer).dp().translationY(new float[]{0.0f}).andAnimate(new View[]{locationRecyclerView}).dp().translationY(new float[]{0.0f}).andAnimate(new View[]{searchIconWithLineUp}).dp().translationY(new float[]{0.0f}).alpha(1.0f).duration(100L).start();
        com.github.florent37.viewanimator.ViewAnimator.animate(btnBack).dp().translationX(0.0f).startDelay(250L).duration(150L).start();
        com.github.florent37.viewanimator.ViewAnimator.animate(locationSearchEditText).dp().translationX(0.0f).andAnimate(new View[]{secondSearchUnderline}).dp().translationX(0.0f).andAnimate(new View[]{searchIcon}).translationX(0.0f).alpha(1.0f).andAnimate(new View[]{searchCloseBtn}).dp().translationX(0.0f).startDelay(250L).duration(150L).onStop(new SearchUnfocusCallback(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The inflated view is reused, but binding, injection and the start of location updates
        // are repeated on each view creation. These are matched by unbind and stopUpdates in
        // onDestroyView.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.location_selection_fragment, group, false);
        }
        this.butterKnifeUnbinder = ButterKnife.bind(this, this.rootView);
        WaweApp.getAppComponent().inject(this);
        this.locationService.startUpdates();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the flag does not carry over to the next view.
        locationsLoaded = false;
        if (placesSubscription != null) {
            placesSubscription.unsubscribe();
        }
        // Started again at the next view creation.
        this.locationService.stopUpdates();
        // Both of these use bound views, so they run before unbind sets those fields to null.
        KeyboardUtils.hideKeyboard(getContext(), this.locationSearchEditText);
        this.butterKnifeUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // ensureSubscription is called first because the next line adds to this.subscription; the
        // fixes are handled on the main thread.
        ensureSubscription();
        this.subscription.add(this.locationService
                .observeLocation().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LocationUpdateAction(this)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Placeholder cells fill the grid until real places arrive
        this.placeholderItems.clear();
        for (int index = 0; index < 10; index++) {
            Place placeholder = new Place();
            placeholder.active = true;
            this.placeholderItems.add(placeholder);
        }
        // The adapter starts on placeholderItems itself, not on a copy.
        this.placesAdapter = new LocationAdapter(this.placeholderItems, getContext());
        // Two columns. The third argument is twice the screen height in pixels, e.g. 3840 on a
        // screen 1920 pixels high.
        this.layoutManager = new UpOverscrollPreCacheGridLayoutManager(getContext(), 2, getResources().getDisplayMetrics().heightPixels * 2);
        this.locationRecyclerView.setLayoutManager(this.layoutManager);
        this.locationRecyclerView.setAdapter(this.placesAdapter);
        this.searchCloseBtn.setOnClickListener(new ClearSearchClickListener(this));
        this.btnBack.setOnClickListener(new BackClickListener(this));
        this.searchIconWithLineUp.setOnClickListener(new ShowSearchClickListener(this));
        this.layoutManager.overscrollListener = new OverscrollSearchListener(this);
        // The recycler view comes from the reused root view, so old listeners are removed before
        // one is added.
        this.locationRecyclerView.clearOnScrollListeners();
        this.locationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 1 is SCROLL_STATE_DRAGGING, so starting to drag the grid leaves search
                // mode and hides the keyboard.
                if (newState == 1 && searchOpened) {
                    hideSearchMode();
                    KeyboardUtils.hideKeyboard(getContext(), locationSearchEditText);
                    searchOpened = false;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The adapter reports whether it ended up empty or bound items, and the overlay and the
        // info view follow that.
        this.placesAdapter.listener = new LocationAdapter.ListListener() {
            @Override
            public final void onEmpty() {
                showNoLocation();
                mLocationSearchViewBlackOverlay.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onBound() {
                mLocationSearchViewBlackOverlay.setVisibility(View.GONE);
                removeInfoView();
            }
        };
        this.placesAdapter.itemClickListener = new PlaceItemClickListener(this);
        this.locationSearchEditText.setSearchStartListener(new SearchStartListener(this));
        this.locationSearchEditText.setEmtyTextEditListener(new SearchClearListener(this));
        LocationSelectFragment fragment = this;
        this.locationSearchEditText.setSearchResultListener(
                results -> {
                    int index = 0;
                    fragment.progressBar.setVisibility(View.GONE);
                    // locations is still null before any results have arrived.
                    if (fragment.locations == null) {
                        fragment.locations = new ArrayList<>();
                    }
                    fragment.locations.clear();
                    // Example: 8 results replace the list; 0 results give the ten placeholders; 3
                    // results fill positions 0 to 2 and leave placeholders at 3 to 9.
                    if (results.size() > 6) {
                        fragment.locations = results;
                    } else if (results.size() == 0) {
                        fragment.showNoLocation();
                        fragment.mLocationSearchViewBlackOverlay.setVisibility(View.VISIBLE);
                        fragment.locations.clear();
                        fragment.locations.addAll(fragment.placeholderItems);
                    } else {
                        // Few results are laid over the placeholder cells
                        fragment.locations.clear();
                        fragment.locations.addAll(fragment.placeholderItems);
                        // set stays in range because at most six results reach this loop and the
                        // list holds ten placeholders.
                        for (; index < results.size(); index++) {
                            fragment.locations.set(index, results.get(index));
                        }
                    }
                    fragment.placesAdapter.setLocations(fragment.locations);
                });
    }
}
