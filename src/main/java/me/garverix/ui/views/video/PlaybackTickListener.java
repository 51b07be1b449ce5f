/*
 * On each emitted value, moves the FrameSelectorView playback line to two pixels per unit right of
 * the left edge. Once the line reaches the right edge, it resets the selector and signals the end
 * of the timeline.
 */
package me.garverix.ui.views.video;

import rx.functions.Action1;

public final class PlaybackTickListener implements Action1 {

  private final FrameSelectorView selector;

  public PlaybackTickListener(FrameSelectorView selector) {
    this.selector = selector;
  }

  @Override
  public final void call(Object o) {
    FrameSelectorView selector = this.selector;
    Long ms = (Long) o;

    // The first tick only shows the line at the left edge and ignores its value.
    if (!selector.showLine) {
      selector.showLine = true;
      selector.updateLinePoints();
      selector.invalidate();
    } else if (selector.lineStartX < selector.right) {
      // With left 100 and a value of 150, the line sits at x 400.
      selector.lineStartX = (int) (selector.left + ms * 2L);
      selector.lineStartY = selector.top;
      selector.lineEndX = (int) (selector.left + ms * 2L);
      selector.lineEndY = selector.bottom;
      selector.invalidate();
    } else {
      selector.reset();
      selector.timeLineMoveEndListener.onTimeLineMoveEnd();
    }
  }
}
