/*
 * Shows an about screen. It inflates a layout, binds its views and fills two upper-cased captions
 * whose tail is set in a bold font. It then starts a background search by phone number, and the
 * first user found fills the avatar and the chat button. A long press on a frame fades the logo,
 * the first caption and the version out and the second caption in; lifting the finger reverses
 * this. Helper classes in this package do the loading, filtering, error printing and clicks by
 * reaching into the package-visible view fields.
 */
package me.garverix.ui.fragments.about;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.UserResultExtractor;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.views.font_views.lato.LatoBoldTextView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.ui.views.font_views.raleway.RalewayBoldTextView;
import me.garverix.ui.views.search.ChatMeBtn;
import me.garverix.utils.TokenStore;

import rx.schedulers.Schedulers;

public class AboutFragment extends Fragment {

    @BindView(R.id.about_creates_specialy_text_view)
    LatoLightTextView mCreatesSpecialyTextView;
    @BindView(R.id.about_wawe_logo)
    AppCompatImageView mWaweLogo;
    @BindView(R.id.about_version_text_view)
    RalewayBoldTextView mAboutVersionTextView;
    @BindView(R.id.about_ceo_avatar)
    CircularImageView mCeoAvatar;
    @BindView(R.id.about_ceo_name_text_view)
    LatoBoldTextView mAboutCeoNameTextView;
    @BindView(R.id.about_chat_me_btn)
    ChatMeBtn mAboutChatMeBtn;
    @BindView(R.id.about_close_btn)
    AppCompatImageView mAboutCloseBtn;
    @BindView(R.id.about_be_passionate_text_view)
    LatoLightTextView mBePassionateTextView;
    @BindView(R.id.about_layout_for_long_click)
    FrameLayout mAboutLayoutForLongClick;

    @Inject
    ServiceHolder appSettings;

    /**
     * Set by CeoLoadedAction once the search returns and read by ChatMeClickListener; it stays
     * null until then.
     */
    User currentUser;

    private Unbinder unbinder;

    /**
     * Gives the fragment an empty arguments bundle.
     */
    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.about_close_btn)
    public void closeFragment() {
        // Removes only this fragment, in a transaction of its own.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Hides the logo on long click and shows the second text variant
     *
     * @return true, the long click is consumed
     */
    @OnLongClick(R.id.about_layout_for_long_click)
    public boolean hideLogoAndShowSecondText() {
        // All four fades take 300 ms, and LogoAnimationTouchListener runs the opposite fades with
        // the same duration when the finger lifts.
        mWaweLogo.animate().alpha(0).setDuration(300).start();
        mCreatesSpecialyTextView.animate().alpha(0).setDuration(300).start();
        mBePassionateTextView.animate().alpha(1).setDuration(300).start();
        mAboutVersionTextView.animate().alpha(0).setDuration(300).start();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_wawe_fragment, container, false);
        // Injection and view binding both run before any view field is used below.
        WaweApp.getAppComponent().inject(this);
        unbinder = ButterKnife.bind(this, view);
        Spannable spannedString = new SpannableStringBuilder(getResources()
                .getString(R.string.created_especially_for_you)
                .toUpperCase());
        // The bold span runs from index 23 to the end, so the upper-cased string must hold at
        // least 23 characters or setSpan throws; with 30 characters, indices 23 to 29 are bold.
        spannedString.setSpan(new TypefaceSpan("fonts/Lato-Bold.ttf"), 23, spannedString.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mCreatesSpecialyTextView.setText(spannedString);

        Spannable secondVariantSpannableString = new SpannableStringBuilder(getResources()
                .getString(R.string.be_passionate_feel_yourself)
                .toUpperCase());

        // Same scheme from index 19: a 25-character string gets indices 19 to 24 in bold.
        secondVariantSpannableString.setSpan(new TypefaceSpan("fonts/Lato-Bold.ttf"), 19,
                secondVariantSpannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        mBePassionateTextView.requestLayout();
        mBePassionateTextView.setText(secondVariantSpannableString);

        mAboutVersionTextView.setText(String.format("v. %s", "0.6.5"));
        // The touch listener returns false, so the long-click binding on the same frame still
        // fires.
        mAboutLayoutForLongClick.setOnTouchListener(LogoAnimationTouchListener.create(this));
        // The request runs on a new thread. The filter drops null or empty lists so that
        // CeoLoadedAction can take element 0. Results arrive on the main thread because that
        // action updates views, and errors go to ErrorPrintAction.
        RetrofitClient.createService(WaweHttpRequests.Users.class)
                .searchUserByPhoneNumber(TokenStore.getToken(), "+15555550100")
                .map(UserResultExtractor.getInstance())
                .subscribeOn(Schedulers.newThread())
                .filter(NonEmptyListFilter.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CeoLoadedAction(this), ErrorPrintAction.getInstance());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches their listeners.
        unbinder.unbind();
    }
}
