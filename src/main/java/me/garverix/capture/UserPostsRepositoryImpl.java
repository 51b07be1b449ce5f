/*
 * Loads followers, one user's posts and the surfers list from the server and publishes each result
 * on a static BehaviorSubject. The subjects are static and get an empty starting value in the
 * static block, so every instance shares them and a new subscriber always gets a value at once.
 * loadSurfers hands the users to LoadSurfersAction, which resets cachedFeed and requests posts for
 * each user. Failures publish empty lists, or a posts page marked Mode.TWO.
 */
package me.garverix.capture;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.DiscoverItemsMapper;
import me.garverix.services.network_service.api.v1.FeedExtractor;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.cache.PostInteractions;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.PostsPage;
import me.garverix.utils.TokenStore;

import rx.schedulers.Schedulers;

public final class UserPostsRepositoryImpl implements UserPostsRepository {
    private static final rx.subjects.BehaviorSubject<PostsPage> userPostsSubject;

    static final rx.subjects.BehaviorSubject<List<User>> feedSubject;

    private static final rx.subjects.BehaviorSubject<PostInteractions> postsCacheSubject;

    static final rx.subjects.BehaviorSubject<List<User>> surfersSubject;

    /**
     * LoadSurfersAction replaces this list on every surfers load; it is package-private so that
     * action can reach it.
     */
    List<User> cachedFeed;
    /**
     * Read by LoadSurfersAction while it requests posts for each user.
     */
    ServiceHolder contactsManager;

    public UserPostsRepositoryImpl(ServiceHolder contactsManager) {
        this.cachedFeed = new ArrayList<>(10);
        this.contactsManager = contactsManager;
    }

    @Override
    public void loadFeed() {
        // Followers are published on surfersSubject; on error SurfersErrorAction publishes an
        // empty list there.
        WaweHttpService.getUserFollowers().subscribe(this.surfersSubject::onNext, SurfersErrorAction.getInstance());
    }

    @Override
    public void loadUserPosts(String userId) {
        final PostsPage posts = new PostsPage();
        // The page records whose posts it holds before the request starts, so both outcomes carry
        // the user id.
        posts.from = userId;
        // Sets a static logger on WaweHttpService, which all of its callers share.
        WaweHttpService.logger = Logger.getLogger("GetUserPostList");

        // Requests 20 posts; success stores them and marks the page Mode.ONE, failure marks it
        // Mode.TWO with no posts, and both publish the same page on the main thread.
        RetrofitClient.createService(WaweHttpRequests.Posts.class)
                .getUserFlow(TokenStore.getToken(), 20, userId)
                .map(FeedExtractor.getInstance()).subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(posts1 -> {
                    posts.posts = posts1;
                    posts.total = PostsPage.Mode.ONE;
                    UserPostsRepositoryImpl.userPostsSubject.onNext(posts);
                }, throwable -> {
                    throwable.printStackTrace();
                    posts.total = PostsPage.Mode.TWO;
                    UserPostsRepositoryImpl.userPostsSubject.onNext(posts);
                });
    }

    @Override
    public void loadSurfers() {
        // No observeOn is set, so LoadSurfersAction runs on the request's new thread, while the
        // per-user answers it requests switch to the main thread.
        RetrofitClient.createService(WaweHttpRequests.Discovery.class)
                .getSurfers(TokenStore.getToken(), "surfers")
                .map(DiscoverItemsMapper.getInstance()).subscribeOn(Schedulers.newThread())
                .subscribe(new LoadSurfersAction(this), FeedErrorAction.getInstance());
    }

    static void handleError(Throwable throwable) {
        // Prints the stack trace and returns; nothing is published.
        throwable.printStackTrace();
    }

    @Override
    public rx.subjects.BehaviorSubject<PostsPage> getUserPostsState() {
        return UserPostsRepositoryImpl.userPostsSubject;
    }

    @Override
    public rx.subjects.BehaviorSubject<List<User>> getFeedState() {
        return UserPostsRepositoryImpl.feedSubject;
    }

    @Override
    public rx.subjects.BehaviorSubject<List<User>> getSurfersState() {
        return UserPostsRepositoryImpl.surfersSubject;
    }

    static {
        // Each subject starts with an empty value, so subscribers get something before any load
        // finishes.
        userPostsSubject = rx.subjects.BehaviorSubject.create(new PostsPage());
        feedSubject = rx.subjects.BehaviorSubject.create(new ArrayList<>());
        postsCacheSubject = rx.subjects.BehaviorSubject.create(new PostInteractions());
        surfersSubject = rx.subjects.BehaviorSubject.create(new ArrayList<>());
    }
}
