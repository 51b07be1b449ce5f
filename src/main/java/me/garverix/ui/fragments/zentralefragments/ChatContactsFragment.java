/*
 * Contacts screen that shows contacts in a two-column grid under a user search view. onCreateView
 * inflates the layout once and reuses it, binds views with ButterKnife and injects the repository
 * and DAO factory; onViewCreated builds the grid, adapter and listeners and starts a DAO query.
 * onResume subscribes to the repository's contact stream, and each emitted list replaces the
 * adapter data through showContacts. Opening the search hides the grid and closing it shows it
 * again.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ChatRepository;
import me.garverix.live_chat.models.Contact;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.ui.adapters.contacts.ContactsAdapter;
import me.garverix.ui.fragments.BaseInfoFragment;
import me.garverix.ui.views.recycler_view.GestureItemTouchListener;
import me.garverix.ui.views.search.UserSearchView;
import rx.android.schedulers.AndroidSchedulers;

public class ChatContactsFragment extends BaseInfoFragment {

    private Unbinder unbinder;
    private View rootView;
    /**
     * Kept so that a later onViewCreated can remove the old listener before attaching a new one.
     */
    private GestureItemTouchListener contactsTouchListener;

    @BindView(R.id.list_of_chats)
    RecyclerView contactsListRecyclerView;

    @BindView(R.id.live_chat_user_search_view)
    UserSearchView userSearchView;

    /**
     * Filled by WaweApp's component in onCreateView, so it is null before that call.
     */
    @Inject
    ChatRepository contactsRepository;

    @Inject
    DaoFactory chatService;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static ChatContactsFragment newInstance() {
        Bundle args = new Bundle();
        ChatContactsFragment fragment = new ChatContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void loadContent() {

    }

    /**
     * Stores the given list in the adapter and redraws every item; it relies on the adapter set in
     * onViewCreated being a ContactsAdapter.
     */
    final void showContacts(List<Contact> contactList) {
        ContactsAdapter adapter = (ContactsAdapter) contactsListRecyclerView.getAdapter();
        adapter.contacts = contactList;
        adapter.notifyDataSetChanged();
    }

    Point screenSize = new Point();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view survives view destruction, so it is inflated only on the first call and
        // returned again afterwards.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lc_contacts_fragment, container, false);
        }

        // Binding happens on every call and must be paired with unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        WaweApp.getAppComponent().inject(this);

        userSearchView.setSearchType(UserSearchView.SearchType.TYPE_CHATS);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs before subscription.add, which attaches the repository stream to the base class's
        // subscription field.
        ensureSubscription();
        // Contact lists are delivered on the main thread to showContacts, and errors go to
        // ErrorPrinter.
        subscription.add(contactsRepository.observeContacts()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showContacts,
                                ErrorPrinter.getInstance()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        contactsListRecyclerView.setLayoutManager(layoutManager);
        contactsListRecyclerView.setAdapter(new ContactsAdapter(getContext()));

        // The reused root view may keep the same RecyclerView, so the previous touch listener is
        // removed to avoid handling each tap twice.
        if (contactsTouchListener != null) {
            contactsListRecyclerView.removeOnItemTouchListener(contactsTouchListener);
        }
        contactsTouchListener = new GestureItemTouchListener(getContext(), new ChatContactItemClickListener(this));
        contactsListRecyclerView.addOnItemTouchListener(contactsTouchListener);
        userSearchView.setOnItemClickListener(new ChatContactProfileClickListener(this));

        ((SimpleItemAnimator)contactsListRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Hide the contact grid while the search view is open.
        userSearchView.setSearchViewOpeningCallback(new UserSearchView.SearchOpeningCallback() {
            @Override
            public final void onOpen() {
                contactsListRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public final void onClose() {
                contactsListRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        userSearchView.setOnItemClickListener(new ChatContactChatClickListener(this));

        // The logo gets a click handler only when the search view returns one.
        if (userSearchView != null && userSearchView.getWaweLogo() != null) {
            userSearchView.getWaweLogo().setOnClickListener(new ChatContactsAboutClickListener(this));
        }

        // Contacts from the DAO's getAll stream are handed to ContactsUpdateListener on the main
        // thread, with errors sent to ContactsErrorPrinter.
        chatService.getContactDao()
                .getAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactsUpdateListener(this),
                        ContactsErrorPrinter.getInstance());
    }
}
