package me.garverix.ui.activity.live_chat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ChatEventSink;
import me.garverix.capture.KeyboardUtils;
import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.PlaceMessage;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.location.Place;
import me.garverix.ui.activity.WaweBaseActivity;
import me.garverix.ui.adapters.location.LocationAdapter;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.ui.views.recycler_view.GestureItemTouchListener;
import me.garverix.ui.views.search.LocationSearchEditText;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.image.FastBlur;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Sends a place to the chat partner given by the "recipientId" extra. The map starts at the
 * user's position with the places around it; a tap on the map or a search result picks a point,
 * and sending captures the map around it as the picture of a place message (type 4).
 */
public class LocationActivity extends WaweBaseActivity implements OnMapReadyCallback {

    @Inject
    ChatEventSink chatEventSink;

    AppCompatImageView mBackButton;
    FrameLayout mFocusLocationButton;
    LatoBoldTextView mSendLocationText;
    FrameLayout mSendLocationButton;
    RelativeLayout mBottomBar;
    AppCompatImageView mLocationsListBackgroundIv;
    FrameLayout mLocationsListBackground;
    RecyclerView mLocationsListRecyclerView;
    LatoBoldTextView mFindLocationText;
    LocationSearchEditText mFindLocationEditText;
    FrameLayout mSearchIcon;
    FrameLayout mCloseSearchButton;
    FrameLayout mSearchBarBottomLine;
    RelativeLayout mSearchBar;
    RelativeLayout mMainContainer;
    FrameLayout mProgressBar;
    FrameLayout mLocationActivityInfoViewContainer;

    private MapView mapView;
    MapboxMap mapboxMap;
    LocationAdapter locationsAdapter;
    /**
     * The places around the user, then the latest search results.
     */
    List<Place> searchResults = new ArrayList<>();
    /**
     * 0 while the places list is shown, 1 while the map is.
     */
    int viewMode = 1;
    /**
     * Set while a capture waits for the map to draw the sent point; MapChangeListener counts the
     * frames drawn meanwhile.
     */
    boolean waitingForRender;
    int renderedFrameCount;
    Message locationMessage;
    /**
     * Set once the blurred map behind the list is made; cleared when the map changes.
     */
    boolean snapshotTaken;
    /**
     * The current user's colour, for the search bar's line while the list is shown.
     */
    String bottomLineColor;
    private String recipientId;
    private int mapSearchBarMargin;
    private Bitmap listBackground;
    private Subscription captureSubscription;
    private Subscription placesSubscription;

    @Override
    public final void setupContent() {
        setContentView(R.layout.lc_activity_location);
        ButterKnife.bind(this);
        contentContainer = mLocationActivityInfoViewContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        WaweApp.getAppComponent().inject(this);

        recipientId = getIntent().getStringExtra("recipientId");
        bottomLineColor = String.format("#%06X", 0xFFFFFF & CurrentUserStore.readCurrentUser(this).getColor2(this));
        mapSearchBarMargin = ((RelativeLayout.LayoutParams) mSearchBar.getLayoutParams()).leftMargin;

        mapView = (MapView) findViewById(R.id.map_box_view);
        mapView.onCreate(savedInstanceState);
        mapView.addOnMapChangedListener(MapChangeListener.create(this));
        mapView.getMapAsync(this);

        locationsAdapter = new LocationAdapter(searchResults, this, (byte) 1);
        locationsAdapter.itemClickListener = new PlaceSelectedListener(this);
        mLocationsListRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mLocationsListRecyclerView.setAdapter(locationsAdapter);
        mLocationsListRecyclerView.addOnItemTouchListener(new GestureItemTouchListener(this, new LocationItemClickListener(this)));
        // The place names and icons show once the categories are in.
        WaweHttpService.getPlaceCategories2()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationsAdapter::setThumbnails, Throwable::printStackTrace);

        mFindLocationEditText.setSearchStartListener(new SearchStartedListener(this));
        mFindLocationEditText.setSearchResultListener(new SearchResultsListener(this));
        mFindLocationEditText.setEmtyTextEditListener(new SearchClearedListener(this));
        mFindLocationEditText.setOnTouchListener(SwitchToListViewTouchListener.create(this));
        mSearchIcon.setOnClickListener(new ShowSearchClickListener(this));
        mFindLocationText.setOnClickListener(new ShowSearchClickListener(this));
        mCloseSearchButton.setOnClickListener(new ClearSearchClickListener(this));
        mBackButton.setOnClickListener(new NavigationClickListener(this));
        mSendLocationButton.setOnClickListener(new SendLocationClickListener(this));
        mFocusLocationButton.setOnClickListener(view -> focusMyLocation());
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setOnMapClickListener(MapClickListener.create(this));
        Location myLocation = focusMyLocation();
        if (myLocation != null) {
            // The places around the user fill the list before any search.
            placesSubscription = WaweHttpService.getPlaces((float) myLocation.getLatitude(), (float) myLocation.getLongitude(), "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(places -> {
                        searchResults = places;
                        locationsAdapter.setLocations(places);
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Centres the map on the device's last known position, which searches then start from. Returns
     * that position, or null while there is none.
     */
    private Location focusMyLocation() {
        Location myLocation = mapboxMap != null ? mapboxMap.getMyLocation() : null;
        if (myLocation != null) {
            moveCamera(new LatLng(myLocation));
            mFindLocationEditText.setLatitude((float) myLocation.getLatitude());
            mFindLocationEditText.setLongitude((float) myLocation.getLongitude());
        }
        return myLocation;
    }

    private void moveCamera(LatLng target) {
        mapboxMap.setCameraPosition(new CameraPosition.Builder().target(target).zoom(15).build());
        snapshotTaken = false;
    }

    final Icon createMarkerIcon() {
        // Gender 1 takes the male pin, any other the female one.
        Integer gender = CurrentUserStore.readCurrentUser(this).gender;
        return IconFactory.getInstance(this).fromResource(gender != null && gender == 1
                ? R.drawable.location_mask_male : R.drawable.location_mask_female);
    }

    /**
     * A tap on the map moves the one marker there.
     */
    final void selectPoint(LatLng point) {
        for (Marker marker : mapboxMap.getMarkers()) {
            mapboxMap.removeMarker(marker);
        }
        mapboxMap.addMarker(new MarkerOptions().position(point).icon(createMarkerIcon()));
        snapshotTaken = false;
    }

    /**
     * A place from the list is marked on the map and sent at once.
     */
    final void selectPlace(String placeId, float latitude, float longitude) {
        LatLng point = new LatLng(latitude, longitude);
        selectPoint(point);
        moveCamera(point);
        sendLocation(placeId, latitude, longitude);
    }

    /**
     * Builds the place message and captures the map once it has drawn the point: MapCaptureAction
     * takes the picture, sends the message and closes the screen.
     */
    final void sendLocation(String placeId, double latitude, double longitude) {
        locationMessage = new Message(CurrentUserStore.getCurrentUser().userId, recipientId, Message.TYPE_PLACE);
        // The capture is uploaded as a photo.
        LiveChatMedia media = new LiveChatMedia();
        media.setType(1);
        locationMessage.setMedia(media);
        PlaceMessage place = new PlaceMessage();
        place.setPlaceId(placeId);
        place.setLat(latitude);
        place.setLng(longitude);
        locationMessage.setPlaceMessage(place);

        moveCamera(new LatLng(latitude, longitude));
        renderedFrameCount = 0;
        waitingForRender = true;
        if (captureSubscription != null) {
            captureSubscription.unsubscribe();
        }
        captureSubscription = Observable.interval(100L, TimeUnit.MILLISECONDS)
                .map(LocationFetchFunction.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(tick -> renderedFrameCount > 0)
                .first()
                .subscribe(new MapCaptureAction(this));
    }

    /**
     * Leaves list mode: the map, the search bar's place and the bottom bar come back.
     */
    final void hideLocationsList() {
        viewMode = 1;
        KeyboardUtils.hideKeyboard(this, mFindLocationEditText);
        mFindLocationEditText.clearFocus();
        mLocationsListRecyclerView.setVisibility(View.GONE);
        mLocationsListBackground.setVisibility(View.GONE);
        mCloseSearchButton.setVisibility(View.GONE);
        mSearchBarBottomLine.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchBar.getLayoutParams();
        params.leftMargin = mapSearchBarMargin;
        mSearchBar.setLayoutParams(params);
        mBottomBar.setTranslationY(0.0f);
        mBottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * In search mode the search field stands in the bar in place of its label.
     */
    final void setSearchMode(boolean searchMode) {
        mFindLocationText.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        mFindLocationEditText.setVisibility(searchMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves search with an empty field: the list closes and the label comes back.
     */
    final void clearSearch() {
        hideLocationsList();
        setSearchMode(false);
    }

    /**
     * Drops the blurred map shown behind the list, before a new one is made.
     */
    final void resetSnapshotState() {
        mLocationsListBackgroundIv.setImageDrawable(null);
        if (listBackground != null) {
            listBackground.recycle();
            listBackground = null;
        }
    }

    /**
     * Blurs a picture of the map off the main thread and shows it behind the places list.
     */
    final class MapSnapshotTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... snapshots) {
            Bitmap blurred = FastBlur.blur(snapshots[0], 12);
            snapshots[0].recycle();
            return blurred;
        }

        @Override
        protected void onPostExecute(Bitmap blurred) {
            listBackground = blurred;
            mLocationsListBackgroundIv.setImageBitmap(blurred);
            snapshotTaken = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (captureSubscription != null) {
            captureSubscription.unsubscribe();
        }
        if (placesSubscription != null) {
            placesSubscription.unsubscribe();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
