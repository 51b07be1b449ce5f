/*
 * Adds an inflated location layout whose text view shows an uppercased string resource. Characters
 * 34 to 43 are coloured by the int from CurrentUserStore.getCurrentUserCount and given a Lato
 * Medium TypefaceSpan. populate runs on attach and tags the view.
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

public class NoLocationView extends InfoView {

  public NoLocationView(Context context) {
    super(context);
  }

  public NoLocationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    View locationView = LayoutInflater.from(getContext())
        .inflate(R.layout.location_if_no_view_layout, null, false);
    LatoLightTextView textView =
        (LatoLightTextView) locationView.findViewById(R.id.location_if_no_text_view);
    String mockText = getResources().getString(R.string.location_if_no_text);
    SpannableStringBuilder builder = new SpannableStringBuilder(mockText.toUpperCase());
    int pinkColor = CurrentUserStore.getCurrentUserCount(getContext());
    // Ten characters are styled, from 34 inclusive to 44 exclusive, and a text shorter than 44
    // characters makes setSpan throw. EXCLUSIVE_INCLUSIVE extends the style to text inserted at
    // index 44 but not at 34.
    builder.setSpan(new ForegroundColorSpan(pinkColor), 34, 44,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    builder.setSpan(new TypefaceSpan("fonts/Lato-Medium.ttf"), 34, 44,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(builder);
    setTag("no_location_view");
    addView(locationView);
  }
}
