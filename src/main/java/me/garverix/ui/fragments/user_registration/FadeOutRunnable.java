/*
 * Runnable that animates the fragment's error message to zero alpha over 300 milliseconds; it
 * changes only opacity, not visibility.
 */
package me.garverix.ui.fragments.user_registration;

final class FadeOutRunnable implements Runnable {
  private final PhoneInputFragment fragment;

  private FadeOutRunnable(PhoneInputFragment phoneInputFragment) {
    this.fragment = phoneInputFragment;
  }

  public static Runnable create(PhoneInputFragment phoneInputFragment) {
    return new FadeOutRunnable(phoneInputFragment);
  }

  @Override
  public final void run() {
    this.fragment.errorMessage.animate().setDuration(300L).alpha(0.0f);
  }
}
