/*
 * Shows the signed-in user's profile card and lets the user edit the first and last name,
 * nickname, badge, gender and chat status in place. onCreateView fills the views from the stored
 * user and wires every listener. Taps on a field open an editor laid over the text, and
 * saveProfileEdits closes whichever editor is open, checks its input and hands the result to
 * saveUserChanges. saveUserChanges copies the shown texts into the shared user object and sends it
 * to the server, storing the server's reply. Short status messages appear through showInfoView and
 * are removed when they report themselves invisible.
 */
package me.garverix.ui.fragments.profile.id;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.KeyboardUtils;
import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.views.badge.BadgeEditText;
import me.garverix.ui.views.font_views.lato.LatoBoldTextView;
import me.garverix.ui.views.font_views.lato.LatoRegularTextEdit;
import me.garverix.ui.views.font_views.lato.LatoRegularTextView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextEdit;
import me.garverix.ui.views.info_views.EmptyBadgeData;
import me.garverix.ui.views.info_views.EmptyUserData;
import me.garverix.ui.views.info_views.ErrorView;
import me.garverix.ui.views.info_views.InfoView;
import me.garverix.ui.views.info_views.SuccessView;
import me.garverix.ui.views.profile.IdUserLastNameTextEdit;
import me.garverix.ui.views.profile.IdUserNameTextEdit;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.TokenStore;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the callback of each message view it shows, so the view can report when it
 * has faded out and be removed.
 */
public class IDFragment
        extends Fragment
        implements InfoView.ViewInvisibleCallback {

    /**
     * Tag for log lines, taken from the runtime class name.
     */
    private final String logTag = getClass().getName();

    /**
     * The pending nickname check. It ends with the view, since its answer changes this screen.
     */
    private Subscription nickNameCheck;

    @BindView(R.id.button_back)
    AppCompatImageView buttonBack;
    @BindView(R.id.badge_view)
    BadgeEditText badgeTextView;
    @BindView(R.id.badge_text_edit)
    BadgeEditText badgeEditText;
    @BindView(R.id.image_small_photo)
    CircularImageView smallPhotoImageView;
    @BindView(R.id.text_user_lastname)
    LatoRegularTextView userLastNameTextView;
    @BindView(R.id.text_user_name)
    LatoRegularTextView userNameTextView;
    @BindView(R.id.user_name_container)
    LinearLayout userNameContainer;
    @BindView(R.id.text_user_nickname)
    LatoBoldTextView userNickNameTextView;
    @BindView(R.id.text_user_phone_number)
    LatoRegularTextView userPhoneNumberTextView;
    @BindView(R.id.btn_tell_about_wawe)
    FrameLayout sharerBtn;
    @BindView(R.id.image_male_icon)
    AppCompatImageView maleBtnImageView;
    @BindView(R.id.btn_male_icon)
    FrameLayout maleBtn;
    @BindView(R.id.image_female_icon)
    AppCompatImageView femaleBtnImageView;
    @BindView(R.id.btn_female_icon)
    FrameLayout femaleBtn;
    @BindView(R.id.btn_chatty)
    FrameLayout chattyBtn;
    @BindView(R.id.image_chatty)
    AppCompatImageView chattyImageView;
    @BindView(R.id.text_chatty)
    LatoRegularTextView chatStatusTextView;
    @BindView(R.id.button_forget_me)
    FrameLayout forgetMeBtn;
    @BindView(R.id.profile_edit_overlay)
    FrameLayout profileEditOverlay;
    @BindView(R.id.text_edit_user_lastname)
    IdUserLastNameTextEdit userLastNameTextEdit;
    @BindView(R.id.text_edit_user_name)
    IdUserNameTextEdit userNameTextEdit;
    @BindView(R.id.user_name_edit_container)
    LinearLayout userNameEditContainer;
    @BindView(R.id.text_edit_user_nickname)
    LatoBoldTextEdit userNickNameTextEdit;
    @BindView(R.id.user_nick_name_container)
    LinearLayout userNickNameContainer;
    @BindView(R.id.id_fragment_main_container)
    FrameLayout idFragmentMainContainer;

    private ServiceHolder appComponent;

    /**
     * Profile being edited, read from CurrentUserStore in onCreateView; editors write into this
     * one object, and both gender selection and saveUserChanges store or send it.
     */
    User user;
    private View rootView;

    /**
     * The message view now on screen, if any; showInfoView removes the old one first, so at most
     * one is shown at a time.
     */
    private InfoView infoView;

    /**
     * Mirror of user.chatty that the chat button flips; onCreateView resets it from the stored
     * user.
     */
    boolean chattyEnabled = true;
    /**
     * Values stored in user.gender: 1 selects the male button, and onCreateView treats any other
     * value as female.
     */
    private final int genderMale = 1;
    private final int genderFemale = 2;

    public ProfileActivity.HeaderCallback profileListener;

    public IDFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces the current message with the given view, which must be an InfoView, schedules a
     * runnable for it one second later and adds it on top of the main container.
     */
    private void showInfoView(View view) {
        removeInfoView();

        this.infoView = (InfoView) view;
        infoView.setViewInvisibleCallback(this);
        infoView.postDelayed(IDInfoViewRunnable.create(((InfoView) view)), 1000);
        idFragmentMainContainer.addView(view);
    }

    /**
     * Returns the view's top-left corner in window coordinates as {x, y}; the editors use y as a
     * top margin to sit exactly over the text they replace.
     */
    private static int[] getWindowLocation(View view) {
        int[] viewCoords = new int[2];
        view.getLocationInWindow(viewCoords);
        return viewCoords;
    }

    /**
     * Loads the small profile image file into the round image view with the memory and disk caches
     * both skipped, so the file is read again on every call and a replaced photo shows at once; a
     * half-size thumbnail is drawn first.
     */
    private void loadSmallPhoto() {
        com.bumptech.glide.Glide.with(getContext())
                .load(CurrentUserStore.getSmallImageFile())
                .skipMemoryCache(true)
                .thumbnail(0.5F)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .centerCrop()
                .into(smallPhotoImageView);
    }

    private void removeInfoView() {
        if (this.infoView != null) {
            idFragmentMainContainer.removeView(this.infoView);
            this.infoView = null;
        }
    }

    /**
     * Called by the shown message view once it is invisible; dropping it keeps the container from
     * collecting finished messages.
     */
    @Override
    public final void onInvisible() {
        removeInfoView();
    }

    /**
     * Opens the name editor over the shown names: the overlay catches outside taps, the editor is
     * moved to the names' window y, both fields are prefilled with the shown text, and the given
     * field gets focus and the keyboard.
     */
    final void showUserNameEditor(LatoRegularTextEdit editable) {
        profileEditOverlay.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) userNameEditContainer.getLayoutParams();
        int[] coords = getWindowLocation(userNameContainer);
        // Only the top margin is set; if the names sit at y = 240 in the window, the editor gets a
        // 240 pixel top margin inside its FrameLayout.
        layoutParams.setMargins(0, coords[1], 0, 0);

        userNameTextEdit.setText(userNameTextView.getText().toString());
        userLastNameTextEdit.setText(userLastNameTextView.getText().toString());

        userNameEditContainer.setLayoutParams(layoutParams);

        userNameContainer.setVisibility(View.INVISIBLE);
        userNameEditContainer.setVisibility(View.VISIBLE);

        editable.requestFocus();
        // move the cursor to the end of the text
        editable.postDelayed(() -> editable.setSelection(editable.getText().length()), 50);
        // The cursor move is posted 50 ms later, while the keyboard is shown right away.
        KeyboardUtils.showKeyboard(getContext());
    }

    /**
     * Handles the keyboard action of any of the four edit fields by saving; every id listed leads
     * to the same saveProfileEdits call.
     */
    final boolean handleEditorAction(TextView textView) {
        switch (textView.getId()) {
            case R.id.text_edit_user_name:
                saveProfileEdits();
                break;
            case R.id.text_edit_user_lastname:
                saveProfileEdits();
                break;
            case R.id.text_edit_user_nickname:
                saveProfileEdits();
                break;
            case R.id.badge_text_edit:
                saveProfileEdits();
                break;

        }
        // Always reports the action as handled, whatever the view id.
        return true;
    }

    /**
     * Closes the open editor, tested in a fixed order: the name editor, then the nickname editor,
     * then the badge editor (open when the badge text view is GONE). Invalid input shows a warning
     * and leaves that editor open.
     */
    final void saveProfileEdits() {
        // Both trimmed names must be non-empty; for "  Ann " and "Lee" the shown names become
        // "Ann" and "Lee". If either is blank, EmptyUserData is shown and the method goes on to
        // the later checks.
        if (userNameEditContainer.getVisibility() == View.VISIBLE) {
            boolean valid = false;

            if (userLastNameTextEdit.getText() != null &&
                    !userLastNameTextEdit.getText().toString().trim().isEmpty()) {

                if (userNameTextEdit.getText() != null &&
                        !userNameTextEdit.getText().toString().trim().isEmpty()) {
                    valid = true;
                    showInfoView(new SuccessView(getContext()));
                } else {
                    valid = false;
                    showInfoView(new EmptyUserData(getContext()));
                }

            } else {
                valid = false;
                showInfoView(new EmptyUserData(getContext()));
            }

            // Only a valid name edit updates the shown names, closes the editor and calls
            // saveUserChanges.
            if (valid) {
                userNameTextView.setText(userNameTextEdit.getText().toString().trim());
                userLastNameTextView.setText(userLastNameTextEdit.getText().toString().trim());
                userNameEditContainer.setVisibility(View.INVISIBLE);
                userNameContainer.setVisibility(View.VISIBLE);
                profileEditOverlay.setVisibility(View.GONE);
                saveUserChanges();
                KeyboardUtils.hideKeyboard(getContext());
                return;
            }
        }

        // The nickname editor closes right away, whatever the server later answers.
        if (userNickNameContainer.getVisibility() == View.VISIBLE) {

            String userNickName = CurrentUserStore.readCurrentUser(getContext()).nickname;

            // An unchanged nickname skips the server check; it is compared with the copy in
            // CurrentUserStore, not with the user field.
            if (!userNickNameTextEdit.getText().toString().equals(userNickName)) {

                ServiceHolder.current();

                String nickName = userNickNameTextEdit.getText().toString();

                // Asks the server about the typed nickname off the main thread and handles the
                // answer on the main thread; the subscription is kept so onDestroyView can cancel
                // it.
                nickNameCheck = RetrofitClient.createService(WaweHttpRequests.Users.class)
                        .checkUserNickName(nickName, TokenStore.getToken())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public final void onCompleted() {

                            }

                            @Override
                            public final void onError(Throwable e) {
                                // A failed call is read as the nickname being free: if the typed
                                // name still differs from the stored one, it is shown with "@" and
                                // the profile is saved.
                                e.printStackTrace();
                                User user1 = CurrentUserStore.readCurrentUser(getContext());
                                if (!userNickNameTextEdit.getText().toString().equals(user1.nickname)) {
                                    user1.nickname = userNickNameTextEdit.getText().toString();
                                    showInfoView(new SuccessView(getContext()));
                                    userNickNameTextView.setText("@" + userNickNameTextEdit.getText().toString());
                                    saveUserChanges();
                                }
                            }

                            @Override
                            public final void onNext(Object o) {
                                // Any emitted value is read as the nickname being taken: an error
                                // view is shown and the editor is reopened with focus and
                                // keyboard.
                                showInfoView(new ErrorView(getContext()));
                                showNickNameEditor();
                                userNickNameTextEdit.requestFocus();
                                KeyboardUtils.showKeyboard(getContext());
                            }
                        });
            }

            // Shows the typed nickname with an "@" prefix before the check answers;
            // saveUserChanges later strips that prefix.
            userNickNameTextView.setText("@" + userNickNameTextEdit.getText().toString());
            userNickNameContainer.setVisibility(View.INVISIBLE);
            userNickNameTextView.setVisibility(View.VISIBLE);
            profileEditOverlay.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(getContext());
            return;
        }

        if (badgeTextView.getVisibility() == View.GONE) {

            String badgeText = badgeEditText.getText().toString();

            // An empty badge keeps the editor open and shows EmptyBadgeData; a non-empty one
            // replaces the badge text and is saved.
            if (badgeText.isEmpty()) {
                showInfoView(new EmptyBadgeData(getContext()));
            } else {
                profileEditOverlay.setVisibility(View.GONE);
                badgeTextView.setText(badgeText);
                badgeEditText.setVisibility(View.GONE);
                badgeTextView.setVisibility(View.VISIBLE);
                showInfoView(new SuccessView(getContext()));
                saveUserChanges();
                KeyboardUtils.hideKeyboard(getContext());
            }
        }
    }

    /**
     * Opens the nickname editor at the nickname's window y and prefills it with the shown nickname
     * minus its first character.
     */
    final void showNickNameEditor() {
        profileEditOverlay.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) userNickNameContainer.getLayoutParams();
        int[] coords = getWindowLocation(userNickNameTextView);
        layoutParams.setMargins(0, coords[1], 0, 0);

        userNickNameTextView.setVisibility(View.INVISIBLE);

        userNickNameContainer.setLayoutParams(layoutParams);

        userNickNameContainer.setVisibility(View.VISIBLE);

        String secondValue = userNickNameTextView.getText().toString();
        // Drops the leading "@": "@JOHN" becomes "JOHN". The shown text must be non-empty, or
        // copyValueOf gets a negative count and throws.
        userNickNameTextEdit.setText(String.copyValueOf(secondValue.toCharArray(), 1, secondValue.length() - 1));
        userNickNameTextEdit.requestFocus();
        // Cursor placement is posted 50 ms later, as in the name editor.
        userNickNameTextEdit.postDelayed(IDNickNameCursorRunnable.create(this), 50);
        KeyboardUtils.showKeyboard(getContext());
    }

    /**
     * Copies the shown badge, names and nickname into user and sends it to the server; local
     * storage is only updated from the server's reply.
     */
    final void saveUserChanges() {
        user.badge = badgeTextView.getText().toString();

        try {
            // The first name view holds the whole first name, spaces included, and the last name
            // has its own view: "Mary Ann" and "Lee" give "MARY ANN" and "LEE".
            String[] nameComponent = {userNameTextView.getText().toString(), userLastNameTextView.getText().toString()};
            user.firstName = nameComponent[0].toUpperCase();
            user.lastName = nameComponent[1].toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            user.firstName = userNameTextView.getText().toString().toUpperCase();
            user.lastName = userLastNameTextView.getText().toString().toUpperCase();
        }

        // The nickname is upper-cased and a leading "@" removed: "@john" becomes "JOHN". An empty
        // nickname text would make charAt(0) throw.
        String nick = userNickNameTextView.getText().toString().toUpperCase();

        if (Character.toString(nick.charAt(0)).equals("@")) {
            user.nickname = String.copyValueOf(nick.toCharArray(), 1, nick.length() - 1).toUpperCase();
        } else {
            user.nickname = nick.toUpperCase();
        }

        // The reply is handled on the main thread; failures are only logged, so the shown values
        // stay but are not stored.
        WaweHttpService.changeUser2(user).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public final void onCompleted() {

            }

            @Override
            public final void onError(Throwable e) {
                e.printStackTrace();
                Log.i(logTag, "Error save user changes");
            }

            @Override
            public final void onNext(Object o) {
                // The server's copy of the user replaces the stored one; the user field is not
                // updated from it.
                User currentUser = (User) o;
                CurrentUserStore.saveCurrentUser(currentUser);
                Log.i(logTag, "User Change saved");
            }
        });
    }

    /**
     * Marks female as selected, stores the user at once and recolours the forget-me button;
     * nothing is sent to the server here.
     */
    final void selectFemale() {
        femaleBtnImageView.setImageResource(R.drawable.female_selected_icon);
        maleBtnImageView.setImageResource(R.drawable.male_icon);
        user.gender = genderFemale;
        CurrentUserStore.saveCurrentUser(user);
        forgetMeBtn.setBackgroundColor(getResources().getColor(R.color.forget_me_female_button_bkg));
    }

    /**
     * Male counterpart of selectFemale, with the male icons and colour.
     */
    final void selectMale() {
        maleBtnImageView.setImageResource(R.drawable.male_selected_icon);
        femaleBtnImageView.setImageResource(R.drawable.female_color_icon);
        user.gender = genderMale;
        CurrentUserStore.saveCurrentUser(user);
        forgetMeBtn.setBackgroundColor(getResources().getColor(R.color.forget_me_male_button_bkg));
    }

    /* LifeCycle Overrides */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before any listener is set, since every field below comes from this
        // binding.
        rootView = inflater.inflate(R.layout.fragment_id, container, false);

        ButterKnife.bind(this, rootView);

        // The root consumes every touch; a press while the badge field has focus first clears that
        // focus and hides the keyboard.
        rootView.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (badgeTextView.hasFocus()) {
                    badgeTextView.clearFocus();
                    KeyboardUtils.hideKeyboard(getContext(), badgeTextView);
                    return true;
                }
            }
            return true;
        });

        appComponent = WaweApp.getAppComponent().getServiceHolder();

        // Read before the listeners can fire, since the chat and gender handlers write into this
        // object.
        user = CurrentUserStore.readCurrentUser(getContext());

        buttonBack.setOnClickListener(IDCloseFragmentClickListener.create(this));

        userNameTextView.setOnClickListener(IDUserNameClickListener.create(this));

        userLastNameTextView.setOnClickListener(IDLastNameClickListener.create(this));

        userNickNameTextView.setOnClickListener(IDSaveClickListener.create(this));

        badgeTextView.setOnClickListener(IDBadgeEditClickListener.create(this));

        maleBtn.setOnClickListener(IDEditActionClickListener.create(this));

        femaleBtn.setOnClickListener(IDSecondActionClickListener.create(this));

        sharerBtn.setOnClickListener(IDShareClickListener.create(this));

        // Flips between SHY and CHATTY and writes the flag into user only; it reaches storage or
        // the server when a later gender choice or saveUserChanges sends this object.
        chattyBtn.setOnClickListener((View v) -> {
            if (chattyEnabled) {
                chattyImageView.setImageResource(R.drawable.chatty_close_icon);
                chatStatusTextView.setText("SHY");
                chattyEnabled = false;
            } else {
                chattyImageView.setImageResource(R.drawable.chatty_open_icon);
                chatStatusTextView.setText("CHATTY");
                chattyEnabled = true;
            }

            user.chatty = chattyEnabled;
        });

        // A tap outside an open editor acts like the keyboard's done action.
        profileEditOverlay.setOnClickListener((View view) -> saveProfileEdits());

        // One listener instance is shared by all four edit fields; handleEditorAction tells them
        // apart by id.
        final TextView.OnEditorActionListener onEditorActionListener =
                IDEditorActionListener.create(this);

        userNickNameTextEdit.setOnEditorActionListener(onEditorActionListener);
        userLastNameTextEdit.setOnEditorActionListener(onEditorActionListener);
        userNameTextEdit.setOnEditorActionListener(onEditorActionListener);
        badgeEditText.setOnEditorActionListener(onEditorActionListener);

        smallPhotoImageView.setOnClickListener(IDChangePhotoClickListener.create(this));

        forgetMeBtn.setOnClickListener(IDSignInClickListener.create(this));

        // Forces nickname input to upper case, matching the upper-case form saveUserChanges
        // stores.
        userNickNameTextEdit.setFilters(
                new InputFilter[]{new InputFilter.AllCaps()}
        );

        userNameTextEdit.setSingleLine(true);
        userLastNameTextEdit.setSingleLine(true);
        userNickNameTextEdit.setSingleLine(true);

        String phoneNumber = user.phone;

        // Splits the stored number by fixed positions, so it must have at least 12 characters:
        // "+71234567890" is shown as "+7 123 456-78-90".
        userPhoneNumberTextView.setText(String.format("%s %s %s-%s-%s",
                phoneNumber.substring(0, 2),
                phoneNumber.substring(2, 5),
                phoneNumber.substring(5, 8),
                phoneNumber.substring(8, 10),
                phoneNumber.substring(10, 12)));

        if (user != null) {

            // Shows each name as first letter upper case and the rest lower case: "MARY" becomes
            // "Mary". Empty names make charAt(0) throw.
            char[] profileNameValue1 = user.firstName.toCharArray();
            char[] profileNameValue2 = user.lastName.toCharArray();

            String first = String.valueOf(user.firstName.charAt(0)).toUpperCase()
                    + String.copyValueOf(profileNameValue1, 1, profileNameValue1.length - 1).toLowerCase();

            userNameTextView.setText(first);

            String last = String.valueOf(user.lastName.charAt(0)).toUpperCase()
                    + String.copyValueOf(profileNameValue2, 1, profileNameValue2.length - 1).toLowerCase();

            userLastNameTextView.setText(last);

            userNickNameTextView.setText("@" + user.nickname.toUpperCase());
        }

        // selectMale or selectFemale also stores the user, so opening the screen writes the
        // current user back once.
        if (user.gender == genderMale) {
            selectMale();
            forgetMeBtn.setBackgroundColor(
                    getResources().getColor(R.color.forget_me_male_button_bkg)
            );
        } else {
            selectFemale();
            forgetMeBtn.setBackgroundColor(
                    getResources().getColor(R.color.forget_me_female_button_bkg)
            );
        }

        // keep the toggle state in line with the stored setting
        chattyEnabled = user.chatty;

        if (!user.chatty) {
            chattyImageView.setImageResource(R.drawable.chatty_close_icon);
            chatStatusTextView.setText("SHY");
        } else {
            chattyImageView.setImageResource(R.drawable.chatty_open_icon);
            chatStatusTextView.setText("CHATTY");
        }

        // The badge is read from CurrentUserStore.getCurrentUser(), not from the user field read
        // above.
        badgeTextView.setText(CurrentUserStore.getCurrentUser().badge);

        loadSmallPhoto();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The back button has saved the nickname shown, so a check still pending ends here.
        if (nickNameCheck != null) {
            nickNameCheck.unsubscribe();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the photo on each return to the screen, so an image replaced elsewhere shows
        // without rebuilding the view.
        loadSmallPhoto();
    }
    /* eof LifeCycle Overrides */
}
