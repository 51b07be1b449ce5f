/*
 * Shows a phone entry screen with its own on-screen keypad: a country code field and a ten-digit
 * number field, each with a drawn, blinking cursor. Key listeners call onKeyPressed, which edits
 * the static countryCode or phoneDigits at the caret of the field selected by mode. It then
 * redraws the text, moves the cursor by measuring text widths and updates the okay button.
 * onViewCreated seeds both strings from the SIM or locale and from a saved preference, and
 * LayoutReadyListener finishes the setup once the text can be measured. Key input is ignored while
 * requestInFlight is set; SignInCallback clears it on error.
 */
package me.garverix.ui.fragments.user_registration;

import android.animation.Animator;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pixplicity.sharp.Sharp;

import java.io.IOException;
import java.util.Locale;

import me.garverix.R;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.utils.DimensionUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rx.Subscription;

public final class PhoneInputFragment extends Fragment {
    /**
     * Digits only, from 0 to 10 of them, with no separators. The field is static, so every
     * instance shares it and it outlives the views; onViewCreated reloads it from preferences.
     */
    public static String phoneDigits = "";
    /**
     * A leading "+" followed by up to four digits, since onKeyPressed caps the length at 5.
     * Backspace never removes the "+".
     */
    public static String countryCode = "+";

    private static String emptyText = "";

    FrameLayout phoneField;
    FrameLayout codeField;
    /**
     * The cursor views are moved by setting their left margin, so their layout params must be
     * FrameLayout.LayoutParams, which the caret updates cast them to.
     */
    FrameLayout phoneCursor;
    FrameLayout noInternetView;
    FrameLayout unknownErrorView;
    LatoLightTextView phoneHintText;

    private RelativeLayout phoneFieldContainer;
    private LinearLayout keyboardLayout;
    private AppCompatImageView logoView;
    LinearLayout okayButton;
    private boolean animatedStart;
    FrameLayout codeCursor;

    Handler cursorHandler;

    private Runnable phoneCursorBlink;
    private Runnable codeCursorBlink;
    private LinearLayout key1;
    private LinearLayout key2;
    private LinearLayout key3;
    private LinearLayout key4;
    private LinearLayout key5;
    private LinearLayout key6;
    private LinearLayout key7;
    private LinearLayout key8;
    private LinearLayout keyNine;

    /**
     * 1 edits the phone number and 2 edits the country code. onKeyPressed ignores any other value,
     * while updateCursors treats everything except 1 as the code field.
     */
    int mode = 1;


    /**
     * While this is true, onKeyPressed drops every key; SignInCallback.onError sets it back to
     * false.
     */
    boolean requestInFlight = false;
    Subscription phoneLookup;


    private LinearLayout keyZero;
    Handler backspaceHandler = new Handler();
    Runnable backspaceRepeat;

    private LinearLayout keyBackspace;
    private LinearLayout progressOverlay;
    /**
     * Counts repeated deletions; BackspaceRepeater halves its repeat delay once the count passes
     * 3.
     */
    int backspaceCount = 0;
    FrameLayout errorMessage;
    private View rootView;

    /**
     * Caret index into the formatted text "XXX XXX-XX-XX", from 0 to 13. It counts separators as
     * well as digits.
     */
    int phoneCaret = 0;
    /**
     * Caret index into countryCode. It starts at 1 so it sits after the "+", and onKeyPressed
     * never moves it below 1.
     */
    int codeCaret = 1;

    /**
     * Left offset of the text inside each field, 17dp in pixels. Cursor margins and touch
     * positions are measured from this offset.
     */
    int phoneMarginPx = (int) DimensionUtils.dpToPx(17.0F);
    int codeMarginPx = (int) DimensionUtils.dpToPx(17.0F);

    /**
     * animatedStart is false here, so fragments made this way skip the fade-in in onViewCreated;
     * onResume still fades the keypad in.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("animatedStart", false);
        PhoneInputFragment fragment = new PhoneInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Puts a space before the fourth digit and dashes before the seventh and ninth, so
     * "5551234567" becomes "555 123-45-67". Shorter input is grouped the same way up to its
     * length: "12345" gives "123 45" and "" gives "".
     */
    static String formatPhone(String phone) {
        String out = "";
        for (int i = 0, phoneLength = phone.length(); i < phoneLength; i++) {
            if (i == 3) out += " ";
            if (i == 6) out += "-";
            if (i == 8) out += "-";
            out += phone.charAt(i);
        }
        return out;
    }

    /**
     * reverse true fades the hint in over 300ms; false hides it at once with a zero-length
     * animation.
     */
    private void fadeHint(boolean reverse) {
        phoneHintText.animate().setDuration(reverse ? 300 : 0).alpha(reverse ? 1 : 0);
    }

    /**
     * Fades the phone fields and the keypad together over 300ms.
     */
    final void fadeKeyboard(boolean fadeIn) {
        phoneFieldContainer.animate().setDuration(300).alpha(fadeIn ? 1 : 0);
        keyboardLayout.animate().setDuration(300).alpha(fadeIn ? 1 : 0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Takes an ISO country code from the SIM, or from the default locale if the SIM gives none. It
     * looks that code up in R.xml.icc and returns "+" followed by the first attribute of the
     * element named like the code. It returns a bare "+" when nothing matches or no code is found,
     * and null when the attribute reads "NULL" or "null".
     */
    private String detectCountryCode() {
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

        String code;
        String simCountryIso = tm.getSimCountryIso();
        // An empty ISO string is treated the same as a missing one.
        if (simCountryIso != null && !simCountryIso.equals("")) {
            code = simCountryIso.toUpperCase();
        } else {
            Log.d("PhoneFragment", "Can't get countryCode from SIM.");
            code = Locale.getDefault().getCountry();
            Log.d("PhoneFragment", "getCodeFromLocale: " + code);
        }

        String prefix = "+";
        if (code != null && !code.equals("")) {
            XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.icc);
            try {
                // Walks every event to the end of the document; only start tags whose name equals
                // code add to the prefix.
                while (xmlResourceParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xmlResourceParser.getEventType() == XmlPullParser.START_TAG) {
                        String name = xmlResourceParser.getName();
                        if (name.equals(code)) {
                            prefix += xmlResourceParser.getAttributeValue(0);
                        }
                    }
                    try {
                        // An IOException from next() is only logged. An XmlPullParserException
                        // ends the walk, and the finally block closes the parser either way.
                        xmlResourceParser.next();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } finally {
                xmlResourceParser.close();
            }
        }

        // Java string concatenation turns a null attribute value into "null", so that case also
        // returns null here.
        if (prefix.equals("+NULL") || prefix.equals("+null")) return null;
        return prefix;
    }


    /**
     * Restarts the blink cycle: it removes any pending toggle, shows the cursor solid and
     * schedules the next toggle in 500ms. This keeps the cursor visible right after each move or
     * edit.
     */
    private void showPhoneCursor() {
        cursorHandler.removeCallbacks(phoneCursorBlink);
        phoneCursor.setVisibility(View.VISIBLE);
        cursorHandler.postDelayed(phoneCursorBlink, 500);
    }

    /**
     * Same restart for the country code cursor.
     */
    private void showCodeCursor() {
        cursorHandler.removeCallbacks(codeCursorBlink);
        codeCursor.setVisibility(View.VISIBLE);
        cursorHandler.postDelayed(codeCursorBlink, 500);
    }


    /**
     * key is a single digit or "backspace". In mode 1 it edits phoneDigits at the digit index
     * matching phoneCaret and keeps the caret off the separators. In mode 2 it edits countryCode
     * at codeCaret. Either path then refreshes the okay button, the shown text and the cursor.
     */
    final void onKeyPressed(String key) {
        if (requestInFlight) return;
        if (mode == 1) {

            // Converts the caret in the formatted text to a digit index by subtracting the
            // separators before it. Separators sit at positions 3, 7 and 10, so caret 9 in "555
            // 123-45" gives 9 - 2 = 7 digits before it.
            int pos = phoneCaret;
            if (phoneCaret >= 11) {
                pos -= 3;
            } else if (phoneCaret >= 8) {
                pos -= 2;
            } else if (phoneCaret >= 4) {
                pos--;
            }

            if (key.equals("backspace")) {
                // There is nothing to delete left of caret 0. Removing the last remaining digit
                // brings the hint back.
                if (phoneCaret == 0) return;
                if (phoneDigits.length() == 1) {
                    fadeHint(true);
                }
                // Removes the digit just before the caret; after the decrement, pos is the caret's
                // new digit index.
                phoneDigits = phoneDigits.substring(0, pos - 1) + phoneDigits.substring(pos, phoneDigits.length());
                pos--;
                // If the deleted digit was the last one, the separator before it disappears, so a
                // caret at 5, 9 or 12 also steps over that separator: "555 1" with caret 5 becomes
                // "555" with caret 3. In the middle the text reflows, so a caret just after a
                // separator (4, 8 or 11) steps back over it: deleting the last "5" from "555 123"
                // with caret 4 leaves "551 23" with caret 2.
                if (pos == phoneDigits.length()) {
                    if (phoneCaret == 5 || phoneCaret == 9 || phoneCaret == 12) phoneCaret--;
                } else {
                    if (phoneCaret == 4 || phoneCaret == 8 || phoneCaret == 11) phoneCaret--;
                }
                phoneCaret--;
            } else {
                // At most 10 digits; further keys are ignored.
                if (phoneDigits.length() == 10) return;
                if (phoneDigits.isEmpty()) {
                    fadeHint(false);
                }
                phoneDigits = phoneDigits.substring(0, pos) + key + phoneDigits.substring(pos, phoneDigits.length());
                // Inserting just before a separator position moves the caret past that separator:
                // "555" with caret 3 plus "1" becomes "555 1" with caret 5.
                if (phoneCaret == 3 || phoneCaret == 7 || phoneCaret == 10) phoneCaret++;
                phoneCaret++;
            }


            updateOkayButton();
            String phoneTextStr;

            phoneTextStr = formatPhone(phoneDigits);


            // updatePhoneCaret checks this view text for emptiness, so it must be set first.
            phoneText.setText(phoneTextStr);
            updatePhoneCaret();
        }


        if (mode == 2) {

            if (key.equals("backspace")) {
                // Caret 1 sits just after the "+", which is never deleted.
                if (codeCaret == 1) return;
                countryCode = countryCode.substring(0, codeCaret - 1) + countryCode.substring(codeCaret, countryCode.length());
                codeCaret--;

            } else {
                // Five characters means "+" plus four digits; further keys are ignored.
                if (countryCode.length() == 5) return;
                countryCode = countryCode.substring(0, codeCaret) + key + countryCode.substring(codeCaret, countryCode.length());
                codeCaret++;

            }

            updateOkayButton();


            String phoneTextStr = countryCode;
            codeText.setText(phoneTextStr);
            updateCodeCaret();
        }
    }

    /**
     * Fades the progress overlay in or out over 300ms; both SignInCallback outcomes fade it out.
     */
    final void fadeProgress(boolean fadeIn) {
        progressOverlay.animate().setDuration(300).alpha(fadeIn ? 1 : 0);
    }

    /**
     * Shows the cursor of the active field, then stops the other field's blink loop and hides its
     * cursor.
     */
    final void updateCursors() {
        if (mode == 1) {
            cursorHandler.removeCallbacks(codeCursorBlink);
            codeCursor.setVisibility(View.INVISIBLE);
            phoneCursor.setVisibility(View.VISIBLE);
            showPhoneCursor();
        } else {
            cursorHandler.removeCallbacks(phoneCursorBlink);
            codeCursor.setVisibility(View.VISIBLE);
            phoneCursor.setVisibility(View.INVISIBLE);
            showCodeCursor();
        }
    }

    LatoLightTextView codeText;
    LatoLightTextView phoneText;

    /**
     * Holds the last validity result, so updateOkayButton can tell when it changes.
     */
    boolean isPhoneValid;

    /**
     * Valid means exactly 10 digits and a code with at least one character after the "+". The
     * button fades in over 300ms when validity turns true and fades out when it turns false; with
     * no change, nothing animates.
     */
    final void updateOkayButton() {
        boolean wasValid = isPhoneValid;
        if (phoneDigits.length() == 10 && countryCode.length() > 1) {
            isPhoneValid = true;
        } else {
            isPhoneValid = false;
        }

        if (!wasValid && isPhoneValid) {
            okayButton.animate().setDuration(300).alpha(1);
        } else if (wasValid && !isPhoneValid) {
            okayButton.animate().setDuration(300).alpha(0);
        }
    }

    /**
     * Places the phone cursor through its left margin: the text offset plus the pixel width of the
     * formatted text up to phoneCaret, measured with the field's paint. Empty text pulls the
     * cursor 7.5dp left of the offset and caret 0 pulls it 2.5dp left, because there is no prefix
     * to measure. The method ends by restarting the blink.
     */
    final void updatePhoneCaret() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) phoneCursor.getLayoutParams();
        int updatedMargin = phoneMarginPx;
        if (phoneText.getText().length() == 0) {
            updatedMargin -= (int) DimensionUtils.dpToPx(7.5f);
        } else if (phoneCaret == 0) {
            updatedMargin -= (int) DimensionUtils.dpToPx(2.5f);
        } else {
            Rect rect = new Rect();
            String phoneText;

            phoneText = formatPhone(phoneDigits);

            TextPaint textPaint = this.phoneText.getPaint();
            // phoneCaret must not exceed the length of the formatted text, or getTextBounds gets
            // an end past the string.
            textPaint.getTextBounds(phoneText, 0, phoneCaret, rect);
            updatedMargin += rect.width();
        }
        layoutParams.setMargins(updatedMargin, 0, 0, 0);
        // The new margin takes effect only after this layout request.
        phoneCursor.requestLayout();
        showPhoneCursor();
    }

    /**
     * Same placement for the code cursor, measuring the shown code text up to codeCaret. There is
     * no empty-text case, so the text must hold at least codeCaret characters.
     */
    final void updateCodeCaret() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) codeCursor.getLayoutParams();
        int updatedMargin = codeMarginPx;
        Rect rect = new Rect();

        TextPaint textPaint = codeText.getPaint();
        textPaint.getTextBounds(codeText.getText().toString(), 0, codeCaret, rect);
        updatedMargin += rect.width();

        layoutParams.setMargins(updatedMargin, 0, 0, 0);
        codeCursor.requestLayout();
        showCodeCursor();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept in rootView, so each fragment instance inflates its layout
        // once and later calls return the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sign_in_phone_input_fragment, container, false);
        }
        return rootView;

    }

    @Override
    public final void onDestroy() {
        // Stops the phone lookup subscription, if one was made.
        if (phoneLookup != null) {
            phoneLookup.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("PhoneFragment", "onPause: ");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("PhoneFragment", "onResume: ");
        // Runs on every resume, so a keypad faded out with fadeKeyboard(false) shows again when
        // the fragment resumes.
        fadeKeyboard(true);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, animatedStart stays false.
        if (getArguments() != null) {
            animatedStart = getArguments().getBoolean("animatedStart");
        }
        okayButton = (LinearLayout) rootView.findViewById(R.id.okay_button);
        key1 = (LinearLayout) rootView.findViewById(R.id.key_1);
        key2 = (LinearLayout) rootView.findViewById(R.id.key_2);
        key3 = (LinearLayout) rootView.findViewById(R.id.key_3);
        key4 = (LinearLayout) rootView.findViewById(R.id.key_4);
        key5 = (LinearLayout) rootView.findViewById(R.id.key_5);
        key6 = (LinearLayout) rootView.findViewById(R.id.key_6);
        key7 = (LinearLayout) rootView.findViewById(R.id.key_7);
        key8 = (LinearLayout) rootView.findViewById(R.id.key_8);
        keyNine = (LinearLayout) rootView.findViewById(R.id.key_9);
        keyZero = (LinearLayout) rootView.findViewById(R.id.key_0);
        keyBackspace = (LinearLayout) rootView.findViewById(R.id.key_backspace);
        phoneHintText = (LatoLightTextView) rootView.findViewById(R.id.phone_enter_hint);
        phoneText = (LatoLightTextView) rootView.findViewById(R.id.phone_enter_text);
        progressOverlay = (LinearLayout) rootView.findViewById(R.id.progress_overlay);
        phoneFieldContainer = (RelativeLayout) rootView.findViewById(R.id.phone_field_container);
        keyboardLayout = (LinearLayout) rootView.findViewById(R.id.keyboard);
        logoView = (AppCompatImageView) rootView.findViewById(R.id.sign_in_wawe_logo);
        codeField = (FrameLayout) rootView.findViewById(R.id.code_field);
        phoneField = (FrameLayout) rootView.findViewById(R.id.phone_field);
        phoneCursor = (FrameLayout) rootView.findViewById(R.id.phone_cursor);
        codeCursor = (FrameLayout) rootView.findViewById(R.id.code_cursor);
        codeText = (LatoLightTextView) rootView.findViewById(R.id.code_enter_text);
        errorMessage = (FrameLayout) rootView.findViewById(R.id.error_message);
        noInternetView = (FrameLayout) rootView.findViewById(R.id.no_internet_connection);
        unknownErrorView = (FrameLayout) rootView.findViewById(R.id.unknown_error);


        // Falls back to a bare "+" when detection yields nothing, so the default used below still
        // has a code.
        countryCode = detectCountryCode();
        if (countryCode == null || countryCode.equals("")) countryCode = "+";



        // A saved number has the form "<code> <digits>". With no saved number, the default is the
        // detected code plus a space, so the split finds a space and leaves phoneDigits empty. For
        // example, "+7 5551234567" gives countryCode "+7" and phoneDigits "5551234567".
        String lastNumber = getContext().getSharedPreferences("wawe_preferences", Context.MODE_PRIVATE).getString("pre_register_phone_number", countryCode + " ");
        countryCode = lastNumber.substring(0, lastNumber.indexOf(" "));
        phoneDigits = lastNumber.substring(lastNumber.indexOf(" ") + 1);


        // The logo, keypad digits, letter labels, backspace and error icons are drawn into their
        // views from SVG resources.
        Sharp logoSvg = Sharp.loadResource(getResources(), R.raw.wawe_logo);
        logoSvg.into(logoView);

        Sharp svg = Sharp.loadResource(getResources(), R.raw.dig_0);
        svg.into(rootView.findViewById(R.id.dig_0));

        svg = Sharp.loadResource(getResources(), R.raw.dig_1);
        svg.into(rootView.findViewById(R.id.dig_1));

        svg = Sharp.loadResource(getResources(), R.raw.dig_2);
        svg.into(rootView.findViewById(R.id.dig_2));

        svg = Sharp.loadResource(getResources(), R.raw.dig_3);
        svg.into(rootView.findViewById(R.id.dig_3));

        svg = Sharp.loadResource(getResources(), R.raw.dig_4);
        svg.into(rootView.findViewById(R.id.dig_4));

        svg = Sharp.loadResource(getResources(), R.raw.dig_5);
        svg.into(rootView.findViewById(R.id.dig_5));

        svg = Sharp.loadResource(getResources(), R.raw.dig_6);
        svg.into(rootView.findViewById(R.id.dig_6));

        svg = Sharp.loadResource(getResources(), R.raw.dig_7);
        svg.into(rootView.findViewById(R.id.dig_7));

        svg = Sharp.loadResource(getResources(), R.raw.dig_8);
        svg.into(rootView.findViewById(R.id.dig_8));

        svg = Sharp.loadResource(getResources(), R.raw.dig_9);
        svg.into(rootView.findViewById(R.id.dig_9));

        svg = Sharp.loadResource(getResources(), R.raw.abc);
        svg.into(rootView.findViewById(R.id.abc));

        svg = Sharp.loadResource(getResources(), R.raw.def);
        svg.into(rootView.findViewById(R.id.def));

        svg = Sharp.loadResource(getResources(), R.raw.ghi);
        svg.into(rootView.findViewById(R.id.ghi));

        svg = Sharp.loadResource(getResources(), R.raw.jkl);
        svg.into(rootView.findViewById(R.id.jkl));

        svg = Sharp.loadResource(getResources(), R.raw.mno);
        svg.into(rootView.findViewById(R.id.mno));

        svg = Sharp.loadResource(getResources(), R.raw.pqrs);
        svg.into(rootView.findViewById(R.id.pqrs));

        svg = Sharp.loadResource(getResources(), R.raw.tuv);
        svg.into(rootView.findViewById(R.id.tuv));

        svg = Sharp.loadResource(getResources(), R.raw.wxyz);
        svg.into(rootView.findViewById(R.id.wxyz));

        svg = Sharp.loadResource(getResources(), R.raw.backspace);
        svg.into(rootView.findViewById(R.id.backspace));

        svg = Sharp.loadResource(getResources(), R.raw.no_internet);
        svg.into(noInternetView);

        svg = Sharp.loadResource(getResources(), R.raw.unknown_error);
        svg.into(unknownErrorView);


        // Caret placement and the field touch listeners need measured text, so LayoutReadyListener
        // sets them up after layout.
        phoneText.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));


        // The okay button and each keypad key get a listener bound to this fragment; backspace
        // also gets a long-press and a touch listener.
        View.OnClickListener submitClickListener = SubmitClickListener.create(this);
        okayButton.setOnClickListener(submitClickListener);

        View.OnClickListener clickListener = Key0ClickListener.create(this);

        keyZero.setOnClickListener(clickListener);
        clickListener = Key1ClickListener.create(this);
        key1.setOnClickListener(clickListener);
        View.OnClickListener clickListener1 = Key2ClickListener.create(this);
        key2.setOnClickListener(clickListener1);
        clickListener1 = Digit3ClickListener.create(this);
        key3.setOnClickListener(clickListener1);
        clickListener1 = Digit4ClickListener.create(this);
        key4.setOnClickListener(clickListener1);
        clickListener1 = Digit5Listener.create(this);
        key5.setOnClickListener(clickListener1);
        clickListener1 = Digit6Listener.create(this);
        key6.setOnClickListener(clickListener1);
        clickListener1 = Digit7Listener.create(this);
        key7.setOnClickListener(clickListener1);
        clickListener1 = Key8ClickListener.create(this);
        key8.setOnClickListener(clickListener1);
        clickListener = Key9ClickListener.create(this);
        keyNine.setOnClickListener(clickListener);
        clickListener = BackspaceClickListener.create(this);
        keyBackspace.setOnClickListener(clickListener);
        View.OnLongClickListener longClickListener = KeyLongPressListener.create(this);
        keyBackspace.setOnLongClickListener(longClickListener);
        View.OnTouchListener touchListener = KeyReleaseTouchListener.create(this);
        keyBackspace.setOnTouchListener(touchListener);

        // Starts the fields and keypad fully transparent, then fades them in over 300ms.
        if (animatedStart) {
            phoneFieldContainer.setAlpha(0);
            keyboardLayout.setAlpha(0);
            fadeKeyboard(true);
        }


        // The caret updates and backspace repeats use this handler and these runnables, so they
        // must exist before any of those run.
        cursorHandler = new Handler();
        codeCursorBlink = new CodeCursorBlinker(this);
        backspaceRepeat = new BackspaceRepeater(this);
        phoneCursorBlink = new PhoneCursorBlinker(this);
    }
}
