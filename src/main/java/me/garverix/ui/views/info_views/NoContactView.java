/*
 * Adds an inflated contacts layout whose text view shows an uppercased string resource. Characters
 * 47 to 50 are coloured by the int from CurrentUserStore.getCurrentUserCount and given a Lato
 * Medium TypefaceSpan. populate runs on attach and tags the view with a fixed string.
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

public class NoContactView extends InfoView {

  public NoContactView(Context context) {
    super(context);
  }

  public NoContactView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoContactView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected final void populate() {
    View internetView = LayoutInflater.from(getContext())
        .inflate(R.layout.contacts_if_no_view_layout, null, false);
    LatoLightTextView textView = (LatoLightTextView) internetView.findViewById(
        R.id.contact_if_no_text_view);
    String mockText = getResources().getString(R.string.contacts_if_no_text);
    SpannableStringBuilder builder = new SpannableStringBuilder(mockText.toUpperCase());
    int pinkColor = CurrentUserStore.getCurrentUserCount(getContext());
    // The indexes are fixed, so the uppercased text needs at least 51 characters or setSpan
    // throws. Changing the string resource can shift which word gets highlighted.
    builder.setSpan(new ForegroundColorSpan(pinkColor), 47, 51,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    builder.setSpan(new TypefaceSpan("fonts/Lato-Medium.ttf"), 47, 51,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(builder);
    setTag("no_contact_view");
    addView(internetView);
  }
}
