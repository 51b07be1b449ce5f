/*
 * Touch handler for the code text that places its caret where the user presses or drags. It
 * measures the rendered text with the view's own Paint and compares the touch x against the code
 * margin plus text widths, then stores the chosen index in codeCaret and calls updateCodeCaret.
 */
package me.garverix.ui.fragments.user_registration;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class CursorTouchListener implements View.OnTouchListener {
  private final PhoneInputFragment fragment;

  private CursorTouchListener(PhoneInputFragment phoneInputFragment) {
    this.fragment = phoneInputFragment;
  }

  public static View.OnTouchListener create(PhoneInputFragment phoneInputFragment) {
    return new CursorTouchListener(phoneInputFragment);
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    PhoneInputFragment phoneInputFragment = this.fragment;
    // Codes 0 and 2 are ACTION_DOWN and ACTION_MOVE, so the caret follows the finger; other
    // actions do nothing.
    switch (motionEvent.getAction()) {
      case 0:
      case 2: {
        // Switches the fragment to mode 2 and refreshes the cursors only when it is not already in
        // that mode.
        if (phoneInputFragment.mode != 2) {
          phoneInputFragment.mode = 2;
          phoneInputFragment.updateCursors();
        }
        float eventX = motionEvent.getX();
        Rect rect = new Rect();
        Paint paint = phoneInputFragment.codeText.getPaint();
        String stringBuilder = phoneInputFragment.codeText.getText().toString();
        paint.getTextBounds(stringBuilder, 0, stringBuilder.length(), rect);
        // Index 1 is the lowest caret used: a touch at or left of the margin, or text of one
        // character, puts it there.
        if (eventX <= phoneInputFragment.codeMarginPx || stringBuilder.length() == 1) {
          phoneInputFragment.codeCaret = 1;
          phoneInputFragment.updateCodeCaret();
          break;
        } else if (eventX >= phoneInputFragment.codeMarginPx + rect.width()) {
          phoneInputFragment.codeCaret = phoneInputFragment.codeText.length();
          phoneInputFragment.updateCodeCaret();
          break;
        } else {
          // Move the caret to the character boundary nearest to the touch position.
          for (int i = 2; i <= stringBuilder.length(); ++i) {
            paint.getTextBounds(stringBuilder, 0, i, rect);
            int right = phoneInputFragment.codeMarginPx + rect.width();
            if (!(right < eventX)) {
              paint.getTextBounds(stringBuilder, 0, i - 1, rect);
              // Midpoint between the right edges of the first i-1 and first i characters; e.g.
              // margin 10, widths 20 and 30 give edges 30 and 40, center 35, so x 36 selects i and
              // x 33 selects i-1.
              int centerX = right - ((right - (phoneInputFragment.codeMarginPx + rect.width())) / 2);
              if (eventX >= centerX) {
                phoneInputFragment.codeCaret = i;
              } else {
                phoneInputFragment.codeCaret = i - 1;
              }
              phoneInputFragment.updateCodeCaret();
              break;
            }
          }
        }
      }
    }
    // Returning false leaves the event unconsumed, so the view still gets its own touch handling.
    return false;
  }
}
