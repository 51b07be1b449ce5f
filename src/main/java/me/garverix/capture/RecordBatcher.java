package me.garverix.capture;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;

/**
 * Attaches the loaded posts to the user and adds the user to the shared feed list. Publishes that
 * list when it holds exactly ten entries.
 */
final class RecordBatcher implements rx.functions.Action1 {
  private final UserPostsRepositoryImpl batcher;
  private final User user;

  RecordBatcher(UserPostsRepositoryImpl batcher, User user) {
    this.batcher = batcher;
    this.user = user;
  }

  @Override public final void call(final Object posts) {
    final UserPostsRepositoryImpl batcher = this.batcher;
    final User user = this.user;
    user.posts = (List) posts;
    batcher.cachedFeed.add(user);
    if (batcher.cachedFeed.size() == 10) {
      UserPostsRepositoryImpl.feedSubject.onNext(batcher.cachedFeed);
    }
  }
}
