/*
 * Shows a discovery feed for the type passed to newInstance and opens posts or profiles picked
 * from it. loadData fetches the feed through Retrofit off the main thread and hands it to the
 * injected view model; a second subscription to the view model's items builds the grid through
 * DiscoveryListCallback. onCreateView has to run first, since it injects the view model and
 * creates the scroll controller those steps use. onDetach cancels the subscriptions and publishes
 * a fresh scroll offset on the shared bus.
 */
package me.garverix.ui.fragments.discovery;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.events.ScrollStateBus;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.DetailsExtractor;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.adapters.discovery.DiscoveryScrollController;
import me.garverix.ui.fragments.args.PostCommentsFragment;
import me.garverix.ui.fragments.discovery.feed.DiscoveryFeedViewModel;
import me.garverix.ui.fragments.discovery.feed.LoadFeedAction;
import me.garverix.ui.fragments.discovery.feed.PrintStackTraceAction;
import me.garverix.ui.viewmodel.ViewModelFragment;
import me.garverix.ui.views.discovery.InfinityScrollView;
import me.garverix.utils.TokenStore;

import rx.schedulers.Schedulers;

public class DiscoveryFragment extends ViewModelFragment
    implements DiscoveryScrollController.OnDiscoveryItemListener {
  /**
   * Created in onCreateView; DiscoveryListCallback later sets its listener, item holder, scroll
   * subscription and spacing.
   */
  DiscoveryScrollController adapter;
  /**
   * Must be set by the owner before the view is destroyed, since onDestroyView calls clear on it
   * without a null check.
   */
  public DiscoveryListener listener;
  @Inject DiscoveryFeedViewModel presenter;
  @BindView(R.id.discovery_btn_back) AppCompatImageView discoveryBtnBack;
  @BindView(R.id.discovery_infinity_scroll_view) InfinityScrollView discoveryInfinityScrollView;
  /**
   * Kept so onDetach can cancel a feed request still in flight.
   */
  private rx.Subscription feedSubscription;

  public static DiscoveryFragment newInstance(String type) {
    Bundle args = new Bundle();
    // Read back in loadData with getString, which works because the stored value is a String.
    args.putSerializable("discovery_type", type);

    DiscoveryFragment fragment = new DiscoveryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final void bindViews() {
    this.subscriptionHolder = this.presenter;
  }

  @Override
  public final void onItemReady(Post post, User user) {
    // A post takes precedence; the user is used only when the post is null, and nothing happens
    // when both are null.
    if (post != null) {
      PostCommentsFragment postCommentsFragment = PostCommentsFragment.Companion.newInstance(post, new Location(""), false);
      // Added on top rather than replacing, and put on the back stack, so Back removes the
      // comments and shows this feed again.
      getActivity()
          .getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.discover_activity_main_container, postCommentsFragment)
          .addToBackStack(PostCommentsFragment.class.getName())
          .commit();
    } else if (user != null) {
      Intent intent = new Intent(this.getContext(), ProfileActivity.class);
      intent.putExtra("user", user);
      startActivity(intent);
    }
  }

  public interface DiscoveryListener {
    void clear();
  }

  @Override
  public final void loadData() {
    DiscoveryFeedViewModel discoveryFeedViewModel = this.presenter;
    String discoveryType = getArguments().getString("discovery_type");

    String token = TokenStore.getToken();

    // The response is mapped by DetailsExtractor on a new thread and delivered on the main thread
    // to LoadFeedAction, which is built around the view model.
    this.feedSubscription = RetrofitClient.createService(WaweHttpRequests.Discovery.class)
        .getDiscover(token, discoveryType)
        .map(DetailsExtractor.getInstance())
        .subscribeOn(Schedulers.newThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new LoadFeedAction(discoveryFeedViewModel),
            PrintStackTraceAction.getInstance());

    // Created lazily so the items subscription below always has a composite to join.
    if (this.subscriptions == null) {
      this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }
    // DiscoveryListCallback receives each items emission on the main thread because it creates
    // views.
    this.subscriptions.add(
        this.presenter.items
            .asObservable()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new DiscoveryListCallback(this)));
  }

  @OnClick(R.id.discovery_btn_back) public void onClick() {
    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
    WaweApp.getAppComponent().inject(this);
    View view = inflater.inflate(R.layout.discovery_fragment_layout, viewGroup, false);
    ButterKnife.bind(this, view);
    // Constructed after ButterKnife.bind because it takes the bound scroll view; before binding
    // that field is null.
    adapter = new DiscoveryScrollController(getContext(), discoveryInfinityScrollView);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.listener.clear();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The scroll subscription exists only after DiscoveryListCallback has handled a non-empty
    // list, hence the null check.
    if (this.adapter.subscription != null) {
      this.adapter.subscription.unsubscribe();
    }
    if (this.feedSubscription != null) {
      this.feedSubscription.unsubscribe();
    }
    // Publishing a fresh ScrollOffset resets the shared scroll bus for any later subscriber.
    ScrollStateBus.state.onNext(new InfinityScrollView.ScrollOffset());
    this.presenter.unsubscribeAll();
  }
}
