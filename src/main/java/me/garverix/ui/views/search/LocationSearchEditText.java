/*
 * Turns typing into place searches. Each text change is pushed into a per-field subject, debounced
 * by 500 ms on the main thread, and sent with the stored latitude and longitude to the places
 * endpoint. onFinishInflate wires this pipeline, so an instance built only in code never searches.
 * The coordinates are read when each request is built, so the setters must run before typing. Only
 * the latest request stays subscribed, and its results go to the SearchResultListener. Detaching
 * drops both subscriptions.
 */
package me.garverix.ui.views.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garverix.WaweApp;
import me.garverix.R;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.location.Place;

/**
 * Edit text that always shows capitals and uses one shared font. Text changes feed the
 * textSubject, which starts a place search near latitude and longitude.
 */
public class LocationSearchEditText extends AppCompatEditText {
    /**
     * Static, so the font asset is loaded once for all instances; a failed load leaves it null,
     * and the next instance tries again.
     */
    private static Typeface fontTypeface;
    // One per instance: text changes are debounced before a place search is started
    private rx.subjects.BehaviorSubject<Editable> textSubject = rx.subjects.BehaviorSubject.create();
    private rx.subscriptions.CompositeSubscription subscription;
    private rx.Subscription requestSubscription;
    private EmptyTextListener emptyTextListener;
    private SearchResultListener searchResultListener;
    private SearchStartListener searchStartListener;

    /**
     * Both are 0 until the setters are called; they are read each time a debounced request is
     * built.
     */
    private float latitude;
    private float longitude;

    private rx.subjects.BehaviorSubject<List<Place>> resultPlaceListSubject;

    public LocationSearchEditText(Context context) {
        super(context);
    }

    public LocationSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LocationSearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * The Montserrat asset path is fixed and applied whatever the XML attributes say.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LatoLightTextViewWithAutoresize);
        final String fontName = "fonts/Montserrat-Regular.ttf";
        loadFont(context, fontName);
        a.recycle();
    }

    /**
     * Returns true whether or not the asset loaded.
     */
    private boolean loadFont(Context context, String assetPath) {
        if (fontTypeface == null)
            try {
                fontTypeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        setTypeface(fontTypeface);

        return true;
    }

    /**
     * Runs on the main thread for every debounced text value, including an empty one, because the
     * pipeline has no filter.
     */
    private void setRequest(Editable text) {
        if (searchStartListener != null)
            searchStartListener.onSearchStart();

        WaweApp.getAppComponent().getServiceHolder();

        rx.Observable<List<Place>> request = WaweHttpService.getPlaces(latitude, longitude, text.toString()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        // Cancelling the previous request means a slow response to an older query cannot reach the
        // listener after a newer query has started.
        if (requestSubscription != null)
            requestSubscription.unsubscribe();

        requestSubscription = request.subscribe(new rx.Subscriber<List<Place>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                // Errors are only logged; no listener is called, so a caller that saw
                // onSearchStart receives no result for this request.
                e.printStackTrace();
            }

            @Override
            public void onNext(final List<Place> places) {
                if (searchResultListener != null)
                    searchResultListener.onSearchResult(places);
            }
        });
    }

    /**
     * Created lazily with an empty list as seed, so every new subscriber immediately receives that
     * empty list.
     */
    public rx.subjects.BehaviorSubject<List<Place>> getResultPlaceListSubject() {
        if (resultPlaceListSubject == null)
            resultPlaceListSubject = rx.subjects.BehaviorSubject.create(new ArrayList<>());
        return resultPlaceListSubject;
    }

    /**
     * Unsubscribing here stops debounced text and in-flight responses from reaching the listeners
     * after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null)
            subscription.unsubscribe();
        if (requestSubscription != null)
            requestSubscription.unsubscribe();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        subscription = new rx.subscriptions.CompositeSubscription();

        // Each inflated instance subscribes to its own textSubject, so typing in a field runs
        // setRequest only for that field.
        subscription.add(textSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::setRequest));

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The empty-text callback fires first and the empty text is still forwarded, so a
                // search for an empty string follows 500 ms later unless more typing arrives.
                if (s.length() == 0) {
                    if (emptyTextListener != null)
                        emptyTextListener.onEmptyText();
                }

                // Passes the live Editable, so setRequest reads whatever the text is when the
                // debounce emits.
                textSubject.onNext(s);
            }
        });
    }

    public void setEmtyTextEditListener(EmptyTextListener l) {
        this.emptyTextListener = l;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Discards whatever filters are passed and installs only AllCaps, so a maxLength or any
        // other filter set in XML or code has no effect.
        super.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSearchResultListener(SearchResultListener listener) {
        this.searchResultListener = listener;
    }

    public void setSearchStartListener(SearchStartListener listener) {
        this.searchStartListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public interface EmptyTextListener {
        void onEmptyText();
    }

    public interface SearchResultListener {
        void onSearchResult(List<Place> places);
    }

    public interface SearchStartListener {
        void onSearchStart();
    }
}
