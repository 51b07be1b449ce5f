/*
 * Adds an inflated posts layout whose uppercased string resource gets two styled ranges.
 * Characters 16 to 21 take the colour from CurrentUserStore.getCurrentUserCount plus Lato Medium,
 * and the last three characters take Lato Medium alone. populate runs on attach and tags the view.
 */
package me.garverix.ui.views.info_views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.utils.CurrentUserStore;

public class NoPostsView extends InfoView {

  public NoPostsView(Context context) {
    super(context);
  }

  public NoPostsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoPostsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    View internetView = LayoutInflater.from(getContext())
        .inflate(R.layout.posts_if_no_view_layout, null, false);
    LatoLightTextView textView = (LatoLightTextView) internetView.findViewById(
        R.id.posts_if_no_text_view);
    String mockText = getResources().getString(R.string.posts_if_no_text);
    SpannableStringBuilder builder = new SpannableStringBuilder(mockText.toUpperCase());
    int pinkColor = CurrentUserStore.getCurrentUserCount(getContext());
    // The indexes are fixed: six characters from index 16, which needs a text at least 22
    // characters long.
    builder.setSpan(new ForegroundColorSpan(pinkColor), 16, 22,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    builder.setSpan(new TypefaceSpan("fonts/Lato-Medium.ttf"), 16, 22,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    // Tied to the end, this span follows the text's length; for a 50-character string it covers 47
    // to 50. A text 22 to 24 characters long makes it overlap the coloured range.
    builder.setSpan(new TypefaceSpan("fonts/Lato-Medium.ttf"),
        builder.length() - 3, builder.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(builder);
    setTag("no_posts_view");
    addView(internetView);
  }
}
