/*
 * Vertical picker among four challenge kinds that leads on to ChallengeCreateFragment.
 * onCreateView inflates with swipe-back from the left edge, builds a CyclicPagerAdapter over a
 * four-slot array and starts it at item 25. Each page selection maps its position modulo 4 to two
 * labels, a background colour animated from the current one, and challengeType. The next button
 * passes challengeType to a new ChallengeCreateFragment placed in this screen's own container,
 * turns off swipe-back and attaches a ReturnToChallengeListener that removes this fragment once
 * the post is sent. The starting state (BRAIN/BODY, spirit colour, type 4) matches slot 1, since
 * 25 % 4 is 1.
 */
package me.garverix.ui.fragments.challenge;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.lanvonix.verticalviewpager.VerticalViewPager;
import me.garverix.R;
import me.garverix.ui.adapters.pager.CyclicPagerAdapter;
import me.garverix.ui.views.fragment.BaseFragment;
import me.garverix.ui.views.fragment.SwipeBackLayout;

public class ChallengeFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = "ChallengeFragment";
    private View rootView;
    private VerticalViewPager viewPager;
    /**
     * The adapter from the latest onCreateView of this instance.
     */
    private CyclicPagerAdapter pagerAdapter;
    private AppCompatImageView backButton;
    private AppCompatImageView nextButton;
    /**
     * Holds the animated background colour and also hosts ChallengeCreateFragment, because it is
     * R.id.fl_challenge_layout.
     */
    FrameLayout container;
    /**
     * The up and down labels name the kinds on the neighbouring slots and rest at half alpha.
     */
    TextView upText;
    TextView downText;
    private FrameLayout swipeFrame;
    private AppCompatImageView arrowIcon;
    /**
     * 1 brain, 2 skills, 3 body, 4 spirit, matching the colours set with each value. It is read
     * when the next button is pressed.
     */
    Integer challengeType;

    /**
     * Both labels fade to alpha 0 together over 200 ms.
     */
    final void fadeOutLabels() {
        com.github.florent37.viewanimator.ViewAnimator.animate(upText).alpha(0.0F).duration(200L).andAnimate(new View[]{downText}).alpha(0.0F).duration(200L).start();
    }

    /**
     * ObjectAnimator calls container.setBackgroundColor every frame. ArgbEvaluator blends each
     * colour channel instead of the raw int, so red to blue passes through purple.
     */
    final void animateBackground(int from, int to) {
        ValueAnimator colorAnimator = ObjectAnimator.ofInt(container, "backgroundColor", from, to);
        colorAnimator.setDuration(200);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.start();
    }

    /**
     * Both labels return to their resting alpha of 0.5 over 200 ms.
     */
    final void fadeInLabels() {
        com.github.florent37.viewanimator.ViewAnimator.animate(upText).alpha(0.5F).duration(200L).andAnimate(new View[]{downText}).alpha(0.5F).duration(200L).start();
    }

    @Override
    public void onClick(View v) {
        ChallengeCreateFragment challengeCreateFragment;
        switch (v.getId()) {
            case R.id.btn_back_change_chellenge: {
                getActivity().onBackPressed();
                break;
            }
            case R.id.btn_next_change_chellenge: {
                // This local copy shadows the field and is boxed into the arguments unchanged.
                Integer challengeType = this.challengeType;
                Bundle bundle = new Bundle();
                challengeCreateFragment = new ChallengeCreateFragment();
                // Stored as a Serializable Integer, which ChallengeCreateFragment reads back with
                // getInt.
                bundle.putSerializable("challenge_type", challengeType);
                challengeCreateFragment.setArguments(bundle);

                // Set as a plain field after construction, outside the arguments Bundle.
                challengeCreateFragment.listener = new ReturnToChallengeListener(this);

                // The create form replaces the content of this fragment's own container view, and
                // swipe-back is turned off while it shows.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_challenge_layout, challengeCreateFragment).commit();
                setSwipeBackEnabled(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflateWithSwipeBack(R.layout.challenge_layout, this);
        setDragEdge(SwipeBackLayout.SwipeEdge.LEFT);
        setSwipeBackEnabled(true);
        // One slot per challenge kind; the pager cycles through them
        final int[] pages = new int[4];
        this.upText = (TextView) this.rootView.findViewById(R.id.tv_chenge_chellenge_up_text);
        this.downText = (TextView) this.rootView.findViewById(R.id.tv_chenge_chellenge_down_text);
        this.container = (FrameLayout) this.rootView.findViewById(R.id.fl_challenge_layout);
        this.viewPager = (VerticalViewPager) this.rootView.findViewById(R.id.vp_challenge);
        this.backButton = (AppCompatImageView) this.rootView.findViewById(R.id.btn_back_change_chellenge);
        this.backButton.setOnClickListener(this);
        this.nextButton = (AppCompatImageView) this.rootView.findViewById(R.id.btn_next_change_chellenge);
        this.nextButton.setOnClickListener(this);
        this.swipeFrame = (FrameLayout) this.rootView.findViewById(R.id.swipe_frame_moment);
        this.arrowIcon = (AppCompatImageView) this.rootView.findViewById(R.id.arrow_icon);
        // Built on the activity's fragment manager, not the child manager. Only the array's
        // length, 4, is used below.
        pagerAdapter = new CyclicPagerAdapter(getActivity().getSupportFragmentManager(), pages);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Starting at 25 leaves earlier pages to scroll back through. The listener is set after
        // this call, so this selection never reaches it, and the initial labels, colour and type
        // are set by hand at the end.
        this.viewPager.setCurrentItem(25);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position,
                                             float positionOffset,
                                             int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Example: position 26 gives 26 % 4 = 2, so SPIRIT/SKILLS, the body colour and
                // type 3. Going forward, the slots are brain, spirit, body, skills. The up label
                // names the previous slot's kind and the down label the next one's.
                switch (position % pages.length) {
                    case 0:
                        ChallengeFragment.this.fadeOutLabels();
                        ChallengeFragment.this.upText.setText("SKILLS");
                        ChallengeFragment.this.downText.setText("SPIRIT");
                        // The current colour is read from the container's background. It is a
                        // ColorDrawable because it is set only through setBackgroundColor, both
                        // here and at startup.
                        ChallengeFragment.this.animateBackground(((ColorDrawable) ChallengeFragment.this.container.getBackground()).getColor(),
                                                                 ChallengeFragment.this.getContext().getResources().getColor(R.color.brain_bkg));
                        ChallengeFragment.this.challengeType = 1;
                        ChallengeFragment.this.fadeInLabels();
                        return;
                    case 1:
                        ChallengeFragment.this.fadeOutLabels();
                        ChallengeFragment.this.upText.setText("BRAIN");
                        ChallengeFragment.this.downText.setText("BODY");
                        ChallengeFragment.this.animateBackground(((ColorDrawable) ChallengeFragment.this.container.getBackground()).getColor(),
                                                                 ChallengeFragment.this.getContext().getResources().getColor(R.color.spirit_bkg));
                        ChallengeFragment.this.fadeInLabels();
                        ChallengeFragment.this.challengeType = 4;
                        return;
                    case 2:
                        ChallengeFragment.this.fadeOutLabels();
                        ChallengeFragment.this.upText.setText("SPIRIT");
                        ChallengeFragment.this.downText.setText("SKILLS");
                        ChallengeFragment.this.animateBackground(((ColorDrawable) ChallengeFragment.this.container.getBackground()).getColor(),
                                                                 ChallengeFragment.this.getContext().getResources().getColor(R.color.body_bkg));
                        ChallengeFragment.this.challengeType = 3;
                        ChallengeFragment.this.fadeInLabels();
                        return;
                    case 3:
                        ChallengeFragment.this.fadeOutLabels();
                        ChallengeFragment.this.upText.setText("BODY");
                        ChallengeFragment.this.downText.setText("BRAIN");
                        ChallengeFragment.this.animateBackground(((ColorDrawable) ChallengeFragment.this.container.getBackground()).getColor(),
                                                                 ChallengeFragment.this.getContext().getResources().getColor(R.color.skills_bkg));
                        ChallengeFragment.this.challengeType = 2;
                        ChallengeFragment.this.fadeInLabels();
                        return;
                }
            }
        });
        this.upText.setText("BRAIN");
        this.downText.setText("BODY");
        // These values repeat what case 1 of onPageSelected sets, because the starting item 25
        // lands on slot 1.
        this.container.setBackgroundColor(getResources().getColor(R.color.spirit_bkg));
        this.challengeType = 4;
        return this.rootView;
    }

    @Override
    public void onPause() {
        // Pausing removes this fragment from its manager, so leaving the screen ends the picker
        // instead of keeping it for later.
        getFragmentManager().beginTransaction().remove(this).commit();
        super.onPause();
    }
}
