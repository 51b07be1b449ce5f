package me.garverix.capture;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;

/**
 * Attaches the loaded posts to the user and adds the user to the feed list of its load. Publishes
 * that list once it holds every surfer of the load.
 */
final class RecordBatcher implements rx.functions.Action1 {
  private final User user;
  private final List<User> feed;
  private final int count;

  RecordBatcher(UserPostsRepositoryImpl batcher, User user, int count) {
    this.user = user;
    this.feed = batcher.cachedFeed;
    this.count = count;
  }

  @Override public final void call(final Object posts) {
    final List<User> feed = this.feed;
    final User user = this.user;
    user.posts = (List) posts;
    feed.add(user);
    if (feed.size() == count) {
      UserPostsRepositoryImpl.feedSubject.onNext(feed);
    }
  }
}
