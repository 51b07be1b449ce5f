/*
 * Starts loads of the feed, one user's posts and the surfers, and exposes their latest results as
 * BehaviorSubjects, which replay the most recent value to each new subscriber.
 */
package me.garverix.capture;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.PostsPage;

public interface UserPostsRepository {
    void loadFeed();

    void loadUserPosts(String userId);

    void loadSurfers();

    rx.subjects.BehaviorSubject<PostsPage> getUserPostsState();

    rx.subjects.BehaviorSubject<List<User>> getFeedState();

    rx.subjects.BehaviorSubject<List<User>> getSurfersState();
}
