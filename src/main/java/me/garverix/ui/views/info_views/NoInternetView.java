/*
 * Adds an inflated no-internet layout whose text shows an uppercased string resource, with
 * characters 24 to 31 given a Lato Medium TypefaceSpan. Unlike its siblings it applies no colour
 * span. populate runs on attach and tags the view.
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

public class NoInternetView extends InfoView {

  public NoInternetView(Context context) {
    super(context);
  }

  public NoInternetView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoInternetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    View internetView = LayoutInflater.from(getContext())
        .inflate(R.layout.internet_if_no_view_layout, null, false);
    LatoLightTextView textView = (LatoLightTextView) internetView.findViewById(
        R.id.if_no_internet_text_view);
    String mockText = getResources().getString(R.string.internet_if_no_text);
    SpannableStringBuilder builder = new SpannableStringBuilder(mockText.toUpperCase());
    // The span runs from index 24 up to but not including 32, which is eight characters, so the
    // uppercased text must be at least 32 characters long or setSpan throws.
    builder.setSpan(new TypefaceSpan("fonts/Lato-Medium.ttf"), 24, 32,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(builder);
    setTag("no_internet_view");
    addView(internetView);
  }
}
