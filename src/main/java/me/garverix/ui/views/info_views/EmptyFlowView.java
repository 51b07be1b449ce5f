/*
 * Adds an inflated layout whose text view shows an uppercased string resource, with characters 42
 * to 45 recoloured and given a Lato Medium TypefaceSpan. The colour is whatever int
 * CurrentUserStore.getCurrentUserCount returns. populate runs on attach and tags the view with a
 * fixed string.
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

public class EmptyFlowView extends InfoView {

  public EmptyFlowView(Context context) {
    super(context);
  }

  public EmptyFlowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    View internetView = LayoutInflater.from(getContext())
        .inflate(R.layout.flow_if_no_view_layout, null, false);
    LatoLightTextView textView = (LatoLightTextView) internetView.findViewById(
        R.id.flow_if_no_text_view);
    String mockText = getResources().getString(R.string.flow_if_no_text);
    SpannableStringBuilder builder = new SpannableStringBuilder(mockText.toUpperCase());
    int pinkColor = CurrentUserStore.getCurrentUserCount(getContext());
    // The end index 46 is exclusive, so four characters are styled, and the uppercased text must
    // be at least 46 characters long or setSpan throws. EXCLUSIVE_INCLUSIVE makes text inserted at
    // the span's end take the style, but text inserted at its start does not.
    builder.setSpan(new ForegroundColorSpan(pinkColor), 42, 46,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    builder.setSpan(new TypefaceSpan("fonts/Lato-Medium.ttf"), 42, 46,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(builder);
    setTag("empty_flow_view");
    addView(internetView);
  }
}
