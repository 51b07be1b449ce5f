/*
 * A screen for picking a place for a moment. The view is inflated once and reused, and
 * onViewCreated fills a two-column grid with ten placeholders and wires the adapter, overscroll,
 * scroll and button listeners. Location updates start in onCreateView, are observed from onResume
 * and stop in onDestroyView. A top overscroll slides the layout into search mode, while a drag or
 * the close button slides it back. The chosen place, or null from the back button, goes to
 * listener.
 */
package me.garverix.ui.fragments.moment;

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
import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.models.location.Place;
import me.garverix.ui.adapters.location.LocationAdapter;
import me.garverix.ui.fragments.BaseInfoFragment;
import me.garverix.ui.fragments.place.UpOverscrollPreCacheGridLayoutManager;
import me.garverix.ui.views.search.LocationSearchEditText;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class MomentLocationSelectFragment extends BaseInfoFragment {

    /**
     * Injected in onCreateView, before startUpdates is called on it.
     */
    @Inject
    LocationProvider locationService;


    /**
     * Created in onViewCreated; the helper listener and action classes reach it directly.
     */
    LocationAdapter adapter;
    /**
     * Null until a search result is assigned. Clicks are ignored while it is null.
     */
    List<Place> locations;
    /**
     * May never be set; onDestroyView unsubscribes it only when non-null.
     */
    rx.Subscription placesSubscription;

    private UpOverscrollPreCacheGridLayoutManager layoutManager;
    /**
     * Static, so it is shared by every instance; this class only sets it to false, in
     * onDestroyView.
     */
    public static boolean fragmentActive = false;

    @BindView(R.id.rv_location_selection)
    RecyclerView locationsRecyclerView;
    @BindView(R.id.location_search_text)
    LocationSearchEditText locationSearchEditText;
    @BindView(R.id.search_icon)
    AppCompatImageView searchIcon;
    @BindView(R.id.search_icon_with_line_up)
    AppCompatImageView searchIconWithLineUp;
    @BindView(R.id.search_close_btn)
    FrameLayout searchCloseBtn;
    @BindView(R.id.search_under_line)
    ImageView searchUnderLine;
    @BindView(R.id.second_search_underline)
    ImageView secondSearchUnderline;
    @BindView(R.id.search_panel_container)
    FrameLayout searchPanelContainer;
    @BindView(R.id.btn_back_pin)
    AppCompatImageView btnBack;
    @BindView(R.id.progress_bar)
    FrameLayout progressBar;
    @BindView(R.id.moment_location_select_main_container)
    FrameLayout momentLocationSelectMainContainer;
    @BindView(R.id.location_select_fragment_info_view_container)
    FrameLayout mFragmentInfoViewContainer;
    @BindView(R.id.location_search_view_black_overlay)
    FrameLayout mLocationSearchViewBlackOverlay;

    /**
     * Set by SearchAnimationListener once the enter animation stops, and cleared by the close
     * button and by a drag. TopOverscrollListener animates only while it is false.
     */
    boolean isSearching;
    ServiceHolder userSession;


    /**
     * Called without a null check on back and on location taps, so the host must set it before
     * either can happen.
     */
    OnLocationSelectedListener listener;

    /**
     * Ten placeholders rebuilt in each onViewCreated. They are shown before any search and used
     * again when a search returns nothing.
     */
    List<Place> defaultLocations = new ArrayList<>();
    static double latitude, longitude;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static MomentLocationSelectFragment newInstance() {

        Bundle args = new Bundle();

        MomentLocationSelectFragment fragment = new MomentLocationSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void loadContent() {
        // Points the base class's container at the info view container in this layout.
        container = mFragmentInfoViewContainer;
    }

    /**
     * Receives the picked Place, or null when the user leaves with the back button.
     */
    public interface OnLocationSelectedListener {
        void onLocationSelected(Place model);
    }

    private View rootView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.moment_location_selection_fragment, container, false);
        }

        // Injection must run before startUpdates, because locationService is an injected field.
        WaweApp.getAppComponent().inject(this);

        unbinder = ButterKnife.bind(this, rootView);

        // Updates are started here and stopped in onDestroyView. onResume subscribes to them with a
        // LocationUpdateCallback.
        locationService.startUpdates();
        userSession = WaweApp.getAppComponent().getServiceHolder();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        fragmentActive = false;
        if (placesSubscription != null) {
            placesSubscription.unsubscribe();
        }
        // The next view creation starts the updates again.
        locationService.stopUpdates();
        // unbind nulls every bound view field, so the views are unavailable until the next
        // onCreateView binds them again.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume adds a new LocationUpdateCallback to the base class's subscription, and
        // updates arrive on the main thread.
        ensureSubscription();
        subscription.add(locationService.observeLocation().observeOn(AndroidSchedulers.mainThread()).subscribe(new LocationUpdateCallback(this)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clearing first keeps the list at ten placeholders when the view is created again.
        defaultLocations.clear();
        for (int i = 0; i < 10; i++) {
            Place place = new Place();
            place.active = true;
            defaultLocations.add(place);
        }
        adapter = new LocationAdapter(defaultLocations, getContext());
        adapter.itemClickListener = new LocationClickListener(this);
        adapter.listener = new ListCallback(this);

        // The grid has two columns.
        layoutManager = new UpOverscrollPreCacheGridLayoutManager(
                getContext(),
                2,
                getResources().getDisplayMetrics().heightPixels * 2);
        layoutManager.overscrollListener = new TopOverscrollListener(this);

        locationsRecyclerView.setLayoutManager(layoutManager);
        locationsRecyclerView.setAdapter(adapter);
        // The reused view keeps the same RecyclerView, so old scroll listeners are removed before
        // adding one; otherwise each re-creation would stack another ScrollListener.
        locationsRecyclerView.clearOnScrollListeners();
        locationsRecyclerView.addOnScrollListener(new ScrollListener(this));

        searchCloseBtn.setOnClickListener(new SearchCloseClickListener(this));
        btnBack.setOnClickListener(new BackClickListener(this));

    }

    // up to six results replace the first placeholders, more replace the whole list
    void showSearchResults(List<Place> results) {
        // For example, 3 results give ten entries: the 3 results followed by 7 placeholders. Zero
        // results show the no-location view and overlay with ten placeholders. Eight results are
        // shown as given. The copy paths build a new list, so defaultLocations itself is left
        // unchanged.
        int i = 0;
        progressBar.setVisibility(View.GONE);
        locations = new ArrayList<>();
        // More than six results uses the caller's list object directly rather than a copy.
        if (results.size() > 6) {
            locations = results;
        } else if (results.size() == 0) {
            showNoLocation();
            mLocationSearchViewBlackOverlay.setVisibility(View.VISIBLE);
            locations.clear();
            locations.addAll(defaultLocations);
        } else {
            locations.clear();
            locations.addAll(defaultLocations);
            for (; i < results.size(); i++) {
                locations.set(i, results.get(i));
            }
        }
        adapter.setLocations(locations);
    }

    /**
     * Reverses the offsets set by TopOverscrollListener. The panel, list and lined icon return to
     * 0 over 100 ms, and the lined icon fades back in. After a 250 ms delay, the back button and
     * search row slide back over 150 ms, and SearchUnderlineTinter runs when that animation stops.
     */
    final void restoreSearchLayout() {
        com.github.florent37.viewanimator.ViewAnimator.animate(searchPanelContainer).dp().translationY(new float[]{0.0f}).andAnimate(new View[]{locationsRecyclerView}).dp()
                .translationY(new float[]{0.0f}).andAnimate(new View[]{searchIconWithLineUp}).dp().translationY(new float[]{0.0f}).alpha(1.0f).duration(100L).start();
        com.github.florent37.viewanimator.ViewAnimator.animate(btnBack).dp().translationX(0.0f).startDelay(250L).duration(150L).start();
        com.github.florent37.viewanimator.ViewAnimator.animate(locationSearchEditText).dp().translationX(0.0f).andAnimate(new View[]{searchUnderLine}).dp().translationX(0.0f)
                .andAnimate(new View[]{searchIcon}).translationX(0.0f).alpha(1.0f).andAnimate(new View[]{searchCloseBtn}).dp().translationX(0.0f).startDelay(250L).duration(150L)
                .onStop(new SearchUnderlineTinter(this)).start();
    }


    private static final class ScrollListener extends RecyclerView.OnScrollListener {

        final MomentLocationSelectFragment fragment;

        ScrollListener(MomentLocationSelectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            final MomentLocationSelectFragment fragment = this.fragment;
            // Only the start of a user drag in search mode counts; settling and idle states leave
            // the layout as it is.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.isSearching) {
                fragment.restoreSearchLayout();
                KeyboardUtils.hideKeyboard(fragment.getContext(), fragment.locationSearchEditText);
                fragment.isSearching = false;
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

    }

    /**
     * Unlike showSearchResults, this observer replaces the whole grid with any non-empty result.
     * An empty result falls back to the placeholder list. An error only hides the progress bar, so
     * the grid keeps its previous contents.
     */
    static final class LocationSearchObserver implements Observer<Object> {
        final MomentLocationSelectFragment fragment;

        LocationSearchObserver(MomentLocationSelectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            fragment.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onNext(Object o) {
            List<Place> response = (List<Place>) o;
            if (response.size() != 0) {
                fragment.removeInfoView();
                fragment.locations = response;
            } else {
                fragment.showNoLocation();
                // Assigns the defaultLocations list itself, not a copy, so the grid and the
                // fallback share one list.
                fragment.locations = fragment.defaultLocations;
            }
            fragment.adapter.setLocations(fragment.locations);
            fragment.progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Adapter callbacks that swap between the no-location info view with the dark overlay and the
     * plain list.
     */
    final class ListCallback implements LocationAdapter.ListListener {

        final MomentLocationSelectFragment fragment;

        ListCallback(MomentLocationSelectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onEmpty() {
            fragment.showNoLocation();
            fragment.mLocationSearchViewBlackOverlay.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onBound() {
            fragment.removeInfoView();
            fragment.mLocationSearchViewBlackOverlay.setVisibility(View.GONE);
        }
    }

}
