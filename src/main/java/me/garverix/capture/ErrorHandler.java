/*
 * Shared singleton Rx error action that casts each error to Throwable and passes it to
 * UserPostsRepositoryImpl.handleError.
 */
package me.garverix.capture;

final class ErrorHandler implements rx.functions.Action1 {
  private static final ErrorHandler instance = new ErrorHandler();

  private ErrorHandler() {}

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override public final void call(final Object error) {
    final Throwable throwable = (Throwable) error;
    UserPostsRepositoryImpl.handleError(throwable);
  }
}
