/*
 * Adds an inflated feedback layout whose text view shows an uppercased string resource. Its last
 * six characters get the colour from CurrentUserStore.getCurrentUserCount and a Lato Medium
 * TypefaceSpan, and the view is then tagged. populate runs on attach.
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

public class NoFeedbackView extends InfoView {

  public NoFeedbackView(Context context) {
    super(context);
  }

  public NoFeedbackView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    View noFeedbackView = LayoutInflater.from(getContext())
        .inflate(R.layout.feedback_if_no_view_layout, null, false);
    LatoLightTextView textView =
        (LatoLightTextView) noFeedbackView.findViewById(R.id.feedback_if_no_text_view);
    String mockText = getResources().getString(R.string.feedback_if_no_text);
    SpannableStringBuilder builder = new SpannableStringBuilder(mockText.toUpperCase());
    int pinkColor = CurrentUserStore.getCurrentUserCount(getContext());
    // Anchoring to builder.length() keeps the span on the final six characters whatever the text's
    // length; for example, a 40-character string is styled from 34 to 40. Text shorter than six
    // characters gives a negative start, and setSpan throws.
    builder.setSpan(new ForegroundColorSpan(pinkColor), builder.length() - 6, builder.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    builder.setSpan(new TypefaceSpan("fonts/Lato-Medium.ttf"), builder.length() - 6,
        builder.length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(builder);
    setTag("no_feedback_view");
    addView(noFeedbackView);
  }
}
