/*
 * Lato Regular edit field that sends a place search for the current text and the stored
 * coordinates on every edit. The caller sets latitude and longitude before typing starts, since
 * both default to 0 and are read at the moment each request is built. The search watcher is
 * attached in onFinishInflate, so only instances inflated from layout XML search, and once it is
 * attached a programmatic setText also triggers a request.
 */
package me.garverix.ui.views.font_views.lato;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.WaweHttpService;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lato Regular edit field that requests places from WaweHttpService.getPlaces near the set
 * coordinates while the user types.
 */
public class LatoRegularForSearchTextEdit extends AppCompatEditText {

    public interface EmptyTextEditListener {
    }

    public interface SearchResultListener {
    }

    private static Typeface typeface;

    private EmptyTextEditListener emptyTextEditListener;

    private SearchResultListener searchResultListener;

    /**
     * Float coordinates passed to getPlaces as they are; changing them affects only later
     * requests.
     */
    private float latitude;
    private float longitude;

    /**
     * Field initializers run before any constructor body, so ServiceHolder.current() is called as
     * each instance is constructed.
     */
    private WaweHttpService searchUser = ServiceHolder.current().apiService;

    public LatoRegularForSearchTextEdit(Context context) {
        super(context);
    }

    public LatoRegularForSearchTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public LatoRegularForSearchTextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, me.garverix.R.styleable.LatoLightTextViewWithAutoresize);
        loadTypeface(context, "fonts/Lato-Regular.ttf");
        attributes.recycle();
    }

    /**
     * Caches the Regular face for this class only; a failed load is printed and retried by the
     * next instance.
     */
    private boolean loadTypeface(Context context, String assetName) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        setTypeface(typeface);
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs once the edit is applied, so the query carries the new text. Each change
                // sends one request, and results arrive on the main thread.
                WaweHttpService.getPlaces(latitude, longitude, s.toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object o) {

                            }
                        });
            }

            @Override
            public void afterTextChanged(Editable s) {
                s.length();
            }
        });
    }

    public void setEmtyTextEditListener(EmptyTextEditListener listener) {
        this.emptyTextEditListener = listener;
    }

    /**
     * Takes effect from the next edit; no request is sent here.
     */
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    /**
     * Replaces any earlier listener.
     */
    public void setSearchResultListener(SearchResultListener searchResultListener) {
        this.searchResultListener = searchResultListener;
    }

    /**
     * Once the watcher is attached, this super call fires it and sends a request for the new text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
