/*
 * First step of closing a challenge: shows a challenge Post's text and category and lets the user
 * pick fail or success before going on. newInstance puts the Post into the arguments and
 * onCreateView reads it back, so the fragment must be built through newInstance. The fail and
 * success tab listeners flip challengeSuccess and call updateColors. NextClickListener reads
 * challengeType and challengeSuccess to build the close form. All of these listeners reach the
 * package-private fields directly.
 */
package me.garverix.ui.fragments.challenge;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.views.fragment.BaseFragment;
import me.garverix.ui.views.fragment.SwipeBackLayout;

public class OpenChallengeFragment extends BaseFragment {

    /**
     * Tag that CloseChallengeFragment uses to find this fragment when it closes the whole flow
     * after publishing.
     */
    public static String TAG = "OpenChallengeFragment";
    AppCompatTextView failText;
    AppCompatTextView successText;
    AppCompatImageView failDot;
    AppCompatImageView successDot;
    /**
     * Taken from the Post. The switches unbox it, so a null value throws, and only 1 to 4 change
     * the label, colour and image.
     */
    Integer challengeType;
    /**
     * Reset to false each time the view is created; the tab listeners change it.
     */
    boolean challengeSuccess;
    private Post post;
    private String challengeText;
    private AppCompatImageView backButton;
    private AppCompatImageView challengeImage;
    private AppCompatImageView nextButton;
    private AppCompatTextView typeText;
    private AppCompatTextView challengeTextView;
    private FrameLayout background;
    private FrameLayout failZone;
    private FrameLayout successZone;
    private View rootView;

    /**
     * Post must be Serializable to go into the Bundle. onCreateView reads it back under the same
     * "mPost" key.
     */
    public static OpenChallengeFragment newInstance(Post post) {
        Bundle args = new Bundle();
        args.putSerializable("mPost", post);
        OpenChallengeFragment fragment = new OpenChallengeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The background colour depends only on type and is the same for both results; the image
     * depends on type and result. Example: type 2 with success false gives the skills background
     * and skills_challenge_fail; with success true only the image changes, to
     * skills_challenge_success.
     */
    final void updateColors(Integer type, boolean success) {
        if (!success) {
            switch (type) {
                case 1:
                    background.setBackgroundColor(getResources().getColor(R.color.brain_bkg));
                    challengeImage.setImageResource(R.drawable.brain_challenge_fail);
                    break;
                case 2:
                    background.setBackgroundColor(getResources().getColor(R.color.skills_bkg));
                    challengeImage.setImageResource(R.drawable.skills_challenge_fail);
                    break;
                case 3:
                    background.setBackgroundColor(getResources().getColor(R.color.body_bkg));
                    challengeImage.setImageResource(R.drawable.body_challenge_fail);
                    break;
                case 4:
                    background.setBackgroundColor(getResources().getColor(R.color.spirit_bkg));
                    challengeImage.setImageResource(R.drawable.spirit_challenge_fail);
                    break;
            }
        }
        if (success) {
            switch (type) {
                case 1:
                    background.setBackgroundColor(getResources().getColor(R.color.brain_bkg));
                    challengeImage.setImageResource(R.drawable.brain_challenge_success);
                    break;
                case 2:
                    background.setBackgroundColor(getResources().getColor(R.color.skills_bkg));
                    challengeImage.setImageResource(R.drawable.skills_challenge_success);
                    break;
                case 3:
                    background.setBackgroundColor(getResources().getColor(R.color.body_bkg));
                    challengeImage.setImageResource(R.drawable.body_challenge_success);
                    break;
                case 4:
                    background.setBackgroundColor(getResources().getColor(R.color.spirit_bkg));
                    challengeImage.setImageResource(R.drawable.spirit_challenge_success);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Unlike CloseChallengeFragment, this view is inflated anew on every onCreateView.
        rootView = inflateWithSwipeBack(R.layout.open_challenge_activity, this);
        // Swipe-back works from both edges until NextClickListener disables it while the close
        // form is open.
        setDragEdge(SwipeBackLayout.SwipeEdge.BOTH);
        setSwipeBackEnabled(true);

        failZone = (FrameLayout) rootView.findViewById(R.id.fail_btn_zone);
        successZone = (FrameLayout) rootView.findViewById(R.id.succes_btn_zone);

        // Ref UI
        backButton = (AppCompatImageView) rootView.findViewById(R.id.btn_back_open_chellenge);
        challengeImage = (AppCompatImageView) rootView.findViewById(R.id.iv_open_challenge);
        challengeTextView = (AppCompatTextView) rootView.findViewById(R.id.challenge_text_open_challenge);
        typeText = (AppCompatTextView) rootView.findViewById(R.id.tv_type_open_challenge);
        background = (FrameLayout) rootView.findViewById(R.id.fl_open_challenge);
        failText = (AppCompatTextView) rootView.findViewById(R.id.tv_fail);
        successText = (AppCompatTextView) rootView.findViewById(R.id.tv_success);
        failDot = (AppCompatImageView) rootView.findViewById(R.id.change_dot_fail);
        successDot = (AppCompatImageView) rootView.findViewById(R.id.change_dot_success);
        nextButton = (AppCompatImageView) rootView.findViewById(R.id.btn_next_open_challenge);

        // Get values
        post = (Post) getArguments().getSerializable("mPost");
        // The arguments must hold the Post under "mPost", as newInstance stores it; otherwise post
        // is null and this line throws.
        challengeType = post.challengeType;
        challengeText = post.text;

        switch (challengeType) {
            case 1:
                typeText.setText(getResources().getString(R.string.brain));
                break;
            case 2:
                typeText.setText(getResources().getString(R.string.skills));
                break;
            case 3:
                typeText.setText(getResources().getString(R.string.body));
                break;
            case 4:
                typeText.setText(getResources().getString(R.string.spirit));
                break;
        }

        // Set challenge text
        challengeTextView.setText(challengeText);

        // The screen always opens with the fail result painted. The tab highlight itself stays as
        // the layout defines until a tab is tapped.
        challengeSuccess = false;
        updateColors(challengeType, challengeSuccess);

        // Both zones write this fragment's fields, so the last tab tapped decides the result
        // NextClickListener passes on.
        failZone.setOnClickListener(FailTabClickListener.create(this));

        successZone.setOnClickListener(SuccessTabClickListener.create(this));

        // Next button click
        nextButton.setOnClickListener(NextClickListener.create(this));

        // Back button click
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        return rootView;
    }
}
