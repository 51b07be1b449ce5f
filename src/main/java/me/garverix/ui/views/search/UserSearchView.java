/*
 * Hosts a search panel over a RecyclerView of results and runs one of four search modes chosen
 * through setSearchType. The mode, item listener and opening callback must be set before the view
 * is attached, because onAttachedToWindow builds the list, panel and adapters from them. Typed
 * text flows from SearchTextWatcher into querySubject, which is debounced by 500 ms and filtered.
 * Contacts, people and places hand each query to SearchQueryAction, while chats map it through
 * SearchQueryFunction into SearchResultsObserver. The package-private fields are the state that
 * these helpers read and change directly.
 */
package me.garverix.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ServiceHolder;
import me.garverix.live_chat.models.Contact;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.adapters.search.SearchAdapter;
import me.garverix.ui.views.info_views.NoSearchResultView;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.image.ImageUtils;

public class UserSearchView extends FrameLayout {
    public static final String TAG = "USER SEARCH VIEW";
    /**
     * Package-private so the watcher, scroll listener and observers in this package can reach the
     * panel views; they stay null until the first attach.
     */
    AppCompatEditText searchEditText;
    FrameLayout closeButton;
    FrameLayout underline;
    FrameLayout secondUnderline;
    AppCompatImageView waweLogo;
    AppCompatImageView searchIcon;
    View searchPanel;
    View progressView;
    NoSearchResultView noResultsView;
    /**
     * Zero until setSearchType is called; zero skips both adapter creation and the query
     * subscription.
     */
    private int searchType;
    Context context;
    RecyclerView recyclerView;
    SearchAdapter searchAdapter;
    io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter resultsAdapter;
    /**
     * Handed to SearchAdapter when it is created, and cleared in place by SearchResultsObserver on
     * error.
     */
    List<User> users = new ArrayList<>();
    ServiceHolder userSession;
    OnItemClickListener itemClickListener;
    /**
     * Seeded with an empty string, which each new subscription receives before any typed text.
     */
    rx.subjects.BehaviorSubject<String> querySubject = rx.subjects.BehaviorSubject.create("");
    rx.Subscription searchSubscription;
    /**
     * Shared with SearchPanelScrollListener; true at start to match the panel's initial shown
     * state.
     */
    boolean panelVisible = true;
    SearchOpeningCallback openingCallback;

    public UserSearchView(final Context context) {
        super(context);
        this.context = context;
    }

    public UserSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public UserSearchView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserSearchView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                          final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Only the exact empty string counts as no query; whitespace-only text counts as a query, and
     * a null query throws.
     */
    static Boolean hasQueryText(String query) {
        return !query.equals("");
    }

    // Keeps the contacts whose nick name, first name or last name contains the query
    static List filterContacts(String query, List contacts) {
        List result = new ArrayList<>();
        // Matching is case-sensitive, and the else-if chain adds each contact at most once; for
        // query "an", nick name "Dan" matches once, while first name "Anna" alone would not match
        // because of the capital A.
        for (Contact contact : (List<Contact>) contacts) {
            if (contact.getNickName().contains(query))
                result.add(contact.convertToUser());
            else if (contact.getFirstName().contains(query))
                result.add(contact.convertToUser());
            else if (contact.getLastName().contains(query))
                result.add(contact.convertToUser());
        }
        return result;
    }

    static Boolean hasChatQueryText(String query) {
        return !query.equals("");
    }

    /**
     * Used by the contacts, people and places modes; the subscription is kept in
     * searchSubscription so that onDetachedFromWindow can cancel it.
     */
    private void subscribeToQuery() {
        searchSubscription = querySubject.debounce(500, TimeUnit.MILLISECONDS)
                .filter(SearchTermMapper.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SearchQueryAction(this));
    }

    /**
     * Needs the panel views created by onAttachedToWindow; called before the first attach, it
     * fails on a null searchEditText.
     */
    public final void animateOpen() {
        searchEditText.requestFocus();

        if (openingCallback != null)
            openingCallback.onOpen();

        // Both underlines take the getColor2 value of the current user, read from CurrentUserStore
        // each time the panel opens.
        underline.setBackgroundColor(CurrentUserStore.readCurrentUser(context).getColor2(context));
        secondUnderline.setBackgroundColor(CurrentUserStore.readCurrentUser(context).getColor2(context));

        // One 200 ms animation slides the logo and close button 52 dp left and the second
        // underline and edit text 43 dp left, and fades only the search icon to transparent.
        com.github.florent37.viewanimator.ViewAnimator.animate(waweLogo)
                .translationX(new float[]{-ImageUtils.dpToPx(52)}).andAnimate(new View[]{secondUnderline})
                .translationX(new float[]{-ImageUtils.dpToPx(43)}).andAnimate(new View[]{searchEditText})
                .translationX(new float[]{-ImageUtils.dpToPx(43)}).andAnimate(new View[]{closeButton})
                .translationX(new float[]{-ImageUtils.dpToPx(52)}).andAnimate(new View[]{searchIcon}).alpha(0f).duration(200).start();
    }

    public AppCompatImageView getWaweLogo() {
        return waweLogo;
    }

    /**
     * Runs on every attach. The layout params, progress view and no-results view are rebuilt each
     * time, while the list and panel are built only once because of their null checks.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        userSession = WaweApp.getAppComponent().getServiceHolder();

        // Contacts and chats replace the layout params with full width and wrapped height, as
        // FrameLayout and RelativeLayout params respectively; people and places keep their
        // existing params.
        if (searchType == SearchType.TYPE_CONTACTS)
            this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));

        if (searchType == SearchType.TYPE_CHATS)
            this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));

        setBackgroundDrawable(null);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent and not added here; the observers call removeView on it after
        // each result.
        progressView = layoutInflater.inflate(R.layout.progress_bar, null, false);
        final FrameLayout progressBlackOverlay = (FrameLayout) progressView.findViewById(R.id.progress_bar_black_overlay);
        progressView.setVisibility(VISIBLE);
        progressBlackOverlay.setVisibility(GONE);
        noResultsView = new NoSearchResultView(context);

        // The null check keeps the list and its scroll listener from being built again when the
        // view is detached and reattached.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);

            if (searchType != 0)
                switch (searchType) {
                    case SearchType.TYPE_CONTACTS:
                        searchAdapter = new SearchAdapter(context, users, searchType, itemClickListener);
                        recyclerView.setAdapter(searchAdapter);

                        break;
                    case SearchType.TYPE_PEOPLE:
                        searchAdapter = new SearchAdapter(context, users, searchType, itemClickListener);
                        recyclerView.setAdapter(searchAdapter);

                        break;
                    case SearchType.TYPE_PLACES:
                        searchAdapter = new SearchAdapter(context, users, searchType, itemClickListener);
                        recyclerView.setAdapter(searchAdapter);

                        break;
                    case SearchType.TYPE_CHATS:
                        // The sectioned adapter is only created here; SearchResultsObserver fills
                        // it with sections and installs it on the list when results arrive.
                        resultsAdapter = new io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter();
                        recyclerView.setAdapter(searchAdapter);

                        break;
                }

            recyclerView.addOnScrollListener(new SearchPanelScrollListener(this));
        }

        // Adds the list only when it has no parent, so reattaching does not add it twice.
        if (recyclerView.getParent() == null)
            addView(recyclerView);

        // Built once, and added after the list, so the panel draws above the list in this
        // FrameLayout.
        if (searchPanel == null) {
            searchPanel = layoutInflater.inflate(R.layout.user_search_panel, null, false);
            searchEditText = (AppCompatEditText) searchPanel.findViewById(R.id.search_panel_text);
            closeButton = (FrameLayout) searchPanel.findViewById(R.id.search_close_btn);
            searchIcon = (AppCompatImageView) searchPanel.findViewById(R.id.search_icon);
            underline = (FrameLayout) searchPanel.findViewById(R.id.search_under_line);
            secondUnderline = (FrameLayout) searchPanel.findViewById(R.id.second_search_underline);
            waweLogo = (AppCompatImageView) searchPanel.findViewById(R.id.search_wawe_logo);

            searchIcon.setOnClickListener(UserSearchClickListener.create(this));
            searchEditText.setOnFocusChangeListener(SearchFocusChangeListener.create(this));
            closeButton.setOnClickListener(SearchClearClickListener.create(this));
            // Each keystroke reaches querySubject through this watcher; the mode switch below
            // decides what consumes it.
            searchEditText.addTextChangedListener(new SearchTextWatcher(this));

            addView(searchPanel);

            if (searchType != 0)
                switch (searchType) {
                    case SearchType.TYPE_CONTACTS:
                        subscribeToQuery();

                        break;
                    case SearchType.TYPE_PEOPLE:
                        subscribeToQuery();

                        searchPanel.findViewById(R.id.search_wawe_logo).setVisibility(GONE);

                        break;
                    case SearchType.TYPE_PLACES:
                        subscribeToQuery();

                        break;
                    case SearchType.TYPE_CHATS:
                        // Chats differ from the other modes: each query that passes
                        // SearchKeyMapper is flat-mapped through SearchQueryFunction into a result
                        // stream for SearchResultsObserver, instead of going to a single action.
                        searchSubscription = querySubject.debounce(500, TimeUnit.MILLISECONDS)
                                .filter(SearchKeyMapper.getInstance())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .flatMap(new SearchQueryFunction(this))
                                .subscribe(new SearchResultsObserver(this));

                        break;
                }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the debounced query pipeline so that no search result reaches this view after it
        // leaves the window.
        if (searchSubscription != null)
            searchSubscription.unsubscribe();

        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Must be called before the first attach, since the mode is read only in onAttachedToWindow;
     * any value outside 1 to 4 creates no adapter and no subscription.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSearchViewOpeningCallback(SearchOpeningCallback openingCallback) {
        this.openingCallback = openingCallback;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, User user);
    }

    public interface SearchOpeningCallback {
        void onOpen();

        void onClose();
    }

    /**
     * The constants run from 1 to 4, which leaves zero free as the unset value that UserSearchView
     * checks for.
     */
    public static final class SearchType {
        public static final int TYPE_CONTACTS = 1;
        public static final int TYPE_CHATS = 2;
        public static final int TYPE_PEOPLE = 3;
        public static final int TYPE_PLACES = 4;

        private static final int[] VALUES =
                new int[]{TYPE_CONTACTS, TYPE_CHATS, TYPE_PEOPLE, TYPE_PLACES};

        /**
         * Returns a copy of all search type values.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected SearchType() {
        }
    }
}
