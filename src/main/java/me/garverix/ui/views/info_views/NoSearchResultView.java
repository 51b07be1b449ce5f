/*
 * Adds an inflated search layout whose text shows an uppercased string resource. Only its final
 * three characters get a Lato Medium TypefaceSpan, and there is no colour span. populate runs on
 * attach and tags the view with a fixed string.
 */
package me.garverix.ui.views.info_views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;

public class NoSearchResultView extends InfoView {

  public NoSearchResultView(Context context) {
    super(context);
  }

  public NoSearchResultView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoSearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    View internetView = LayoutInflater.from(getContext())
        .inflate(R.layout.search_if_no_view_layout, null, false);
    LatoLightTextView textView = (LatoLightTextView) internetView.findViewById(
        R.id.search_if_no_text_view);
    String mockText = getResources().getString(R.string.search_if_no_text);
    SpannableStringBuilder builder = new SpannableStringBuilder(mockText.toUpperCase());
    // The start is the length minus 3, so a 30-character text is styled from 27 to 30. Text under
    // three characters gives a negative start, and setSpan throws.
    builder.setSpan(new TypefaceSpan("fonts/Lato-Medium.ttf"),
        builder.length() - 3, builder.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(builder);
    setTag("no_search_result_view");
    addView(internetView);
  }
}
