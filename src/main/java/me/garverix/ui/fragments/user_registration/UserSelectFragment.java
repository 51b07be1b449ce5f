/*
 * Screen that shows loaded users in a pager and tracks a selection list. Views are bound and the
 * repository is injected in onCreateView. onStart subscribes on the main thread to the
 * repository's feed and selection streams, passing results to UserListLoadedAction and
 * SelectionCountAction, and onStop clears those subscriptions. A tap on the no-internet view
 * retries loading, and the done button leaves for ZentraleActivity.
 */
package me.garverix.ui.fragments.user_registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.UserPostsRepository;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.fragments.BaseInfoFragment;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class UserSelectFragment extends BaseInfoFragment{

    /**
     * Arguments are set to an empty Bundle, so getArguments does not return null for this
     * fragment.
     */
    public static UserSelectFragment newInstance() {
        Bundle arguments = new Bundle();
        UserSelectFragment fragment = new UserSelectFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @BindView(R.id.user_select_fragment_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.progress_bar)
    FrameLayout mProgressBar;
    @BindView(R.id.user_select_fragment_text_view)
    LatoBoldTextView mUserSelectFragmentTextView;
    @BindView(R.id.user_select_left_arrow)
    AppCompatImageView mUserSelectLeftArrow;
    @BindView(R.id.user_select_right_arrow)
    AppCompatImageView mUserSelectRightArrow;
    @BindView(R.id.user_select_fragmet_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.user_select_btn_done)
    AppCompatImageView mUserSelectBtnDone;
    @BindView(R.id.user_select_fragment_main_content)
    FrameLayout mUserSelectFragmentMainConteiner;
    @Inject
    UserPostsRepository presenter;

    private Unbinder unbinder;
    private CompositeSubscription subscriptions;


    /**
     * Assigns the inherited container the main content frame, which is non-null only after
     * onCreateView has bound the views.
     */
    @Override
    protected final void loadContent() {
        container = mUserSelectFragmentMainConteiner;
    }

    /**
     * The base class handles the click first. Then the view's tag is cast to String, and only the
     * no_internet_view tag triggers a retry that removes the info view, shows the spinner and
     * reloads users.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch((String) view.getTag()) {
            case "no_internet_view":
                removeInfoView();
                mProgressBar.setVisibility(View.VISIBLE);
                presenter.loadSurfers();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_user_for_wawing_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        subscriptions = new CompositeSubscription();
        WaweApp.getAppComponent().inject(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Only the view bindings are released here; the subscriptions were already cleared in
        // onStop, which runs earlier in the lifecycle.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both subscriptions go into one set so onStop can drop them together; clear()
        // unsubscribes them but leaves the set usable for the next onStart.
        subscriptions.add(presenter.getFeedState().observeOn(AndroidSchedulers.mainThread()).subscribe(new UserListLoadedAction(this)));
        subscriptions.add(presenter.getSurfersState().observeOn(AndroidSchedulers.mainThread()).subscribe(new SelectionCountAction(this)));
    }

    /**
     * Ends both stream observations started in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        subscriptions.clear();
    }

    /**
     * Streams are observed from onStart; both are handed AndroidSchedulers.mainThread because
     * both actions change views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens ZentraleActivity and finishes the host activity, so Back does not return to this
     * screen.
     */
    @OnClick(R.id.user_select_btn_done)
    public void startWawe() {
        startActivity(new Intent(getContext(), ZentraleActivity.class));
        getActivity().finish();
    }


}
