package me.garverix.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.b.a.g_2;

import me.garverix.utils.CurrentUserStore;

/**
 * This view draws the current user's major photo
 */
public class MajorPhotoBackgroundView extends AppCompatImageView {

  /**
   * The Context passed to the constructor is kept because the image loader is handed it on attach.
   */
  private Context context;

  public MajorPhotoBackgroundView(Context context) {
    super(context);
    this.context = context;
  }


  public MajorPhotoBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public MajorPhotoBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The image is loaded at one third of the display size, so 1080x1920 becomes 360x640. The load
    // runs again on every attach to a window.
    int height = getResources().getDisplayMetrics().heightPixels;
    int width = getResources().getDisplayMetrics().widthPixels;
    g_2.b(context)
        .a(CurrentUserStore.getMajorImageFile())
        .j()
        .a(com.b.a.d.b.b_2.NONE)
        .c()
        .a(0.2F)
        .b()
        .a(width / 3, height / 3)
        .a()
        .a(this);
  }

}
