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
    /**
     * The streams are static, so all instances share the same state.
     */
    private static final rx.g.a_2<PostsPage> userPostsSubject;

    static final rx.g.a_2<List<User>> feedSubject;

    private static final rx.g.a_2<PostInteractions> postsCacheSubject;

    static final rx.g.a_2<List<User>> surfersSubject;

    List<User> cachedFeed;
    ServiceHolder contactsManager;

    public UserPostsRepositoryImpl(ServiceHolder contactsManager) {
        this.cachedFeed = new ArrayList<>(10);
        this.contactsManager = contactsManager;
    }

    @Override
    public void loadFeed() {
        // Followers are published into surfersSubject. On failure SurfersErrorAction publishes an
        // empty list there.
        WaweHttpService.getUserFollowers().a(this.surfersSubject::onNext, SurfersErrorAction.getInstance());
    }

    @Override
    public void loadUserPosts(String userId) {
        // One PostsPage is emitted on both outcomes: total is Mode.ONE on success and Mode.TWO on
        // failure.
        final PostsPage posts = new PostsPage();
        // Replaces the static logger in WaweHttpService for every later call.
        WaweHttpService.logger = Logger.getLogger("GetUserPostList");

        // Passes 20 along with the token and user id.
        RetrofitClient.createService(WaweHttpRequests.Posts.class)
                .getUserFlow(TokenStore.getToken(), 20, userId)
                .c(FeedExtractor.getInstance()).b(Schedulers.newThread())
                .a(rx.a.b.a_2.a()).a(posts1 -> {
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
        // Each surfer returned starts its own posts request. A failed surfers request publishes an
        // empty list to feedSubject.
        RetrofitClient.createService(WaweHttpRequests.Discovery.class)
                .getSurfers(TokenStore.getToken(), "surfers")
                .c(DiscoverItemsMapper.getInstance()).b(Schedulers.newThread())
                .a(new LoadSurfersAction(this), FeedErrorAction.getInstance());
    }

    @Override
    public rx.g.a_2<PostsPage> getUserPostsState() {
        return UserPostsRepositoryImpl.userPostsSubject;
    }

    @Override
    public rx.g.a_2<List<User>> getFeedState() {
        return UserPostsRepositoryImpl.feedSubject;
    }

    @Override
    public rx.g.a_2<List<User>> getSurfersState() {
        return UserPostsRepositoryImpl.surfersSubject;
    }

    static {
        userPostsSubject = rx.g.a_2.b(new PostsPage());
        feedSubject = rx.g.a_2.b(new ArrayList<>());
        postsCacheSubject = rx.g.a_2.b(new PostInteractions());
        surfersSubject = rx.g.a_2.b(new ArrayList<>());
    }
}
