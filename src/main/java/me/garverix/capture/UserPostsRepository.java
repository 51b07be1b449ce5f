package me.garverix.capture;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.PostsPage;

public interface UserPostsRepository {
    void loadFeed();

    void loadUserPosts(String userId);

    void loadSurfers();

    /**
     * These getters expose the streams that the load methods publish into.
     */
    rx.g.a_2<PostsPage> getUserPostsState();

    rx.g.a_2<List<User>> getFeedState();

    rx.g.a_2<List<User>> getSurfersState();
}
