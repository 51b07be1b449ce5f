/*
 * Screen for typing the text of a new challenge whose kind comes in the "challenge_type" argument.
 * onCreateView binds the views, keeping the inflated root across calls, styles the screen for
 * types 1 to 4 and wires the done button. Non-empty input becomes a Post of type 3, which goes to
 * ChallengeOpenUploadService in an Intent. After that the activity shows its home tab, the
 * keyboard is hidden, this fragment is removed and the optional listener is told. Two RxTextView
 * streams on the input fade the done button in for non-empty text and out for empty text, and
 * onResume refocuses the input and opens the keyboard.
 */
package me.garverix.ui.fragments.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.logging.Logger;

import me.garverix.R;
import me.garverix.capture.KeyboardUtils;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.upload_service.ChallengeOpenUploadService;
import me.garverix.services.network_service.upload_service.UploadStarter;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.ui.views.KeyboardAdjuster;
import me.garverix.ui.views.font_views.lato.LatoLightTextEdit;

public final class ChallengeCreateFragment extends Fragment {
    private Logger logger = Logger.getLogger("ChallengeCreateFragment");
    private AppCompatImageView backButton;
    /**
     * Assigned directly by the creating fragment before the transaction commits, which is why it
     * is package-private.
     */
    ChallengeCreateFragment.ChallengeCreateListener listener;
    LatoLightTextEdit inputField;
    private View rootView;
    /**
     * Read from the arguments on each onCreateView. It picks the styling below and is copied into
     * the post.
     */
    private Integer challengeType;
    AppCompatImageView doneButton;
    private AppCompatTextView infoText;
    private FrameLayout contentFrame;
    private AppCompatImageView backgroundImage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once and reused on later calls. The lookups and listener wiring below
        // still run every time.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.chellenge_create_fragment, container, false);
        }
        this.contentFrame = (FrameLayout) this.rootView.findViewById(R.id.fl_chellenge_create);
        this.infoText = (AppCompatTextView) this.rootView.findViewById(R.id.tv_info_chellenge_create);
        this.backButton = (AppCompatImageView) this.rootView.findViewById(R.id.btn_back_chellenge_create);
        this.inputField = (LatoLightTextEdit) this.rootView.findViewById(R.id.et_chellenge_create);
        this.backgroundImage = (AppCompatImageView) this.rootView.findViewById(R.id.iv_chellenge_create);
        this.doneButton = (AppCompatImageView) this.rootView.findViewById(R.id.btn_done_challenge_create);
        // getArguments must not be null. A missing key gives 0, which matches no case in the
        // styling switch and leaves the layout defaults. The caller stores the value as an Integer
        // with putSerializable, which getInt reads back.
        this.challengeType = getArguments().getInt("challenge_type");
        this.backButton.setOnClickListener(BackClickListener.create(this));
        this.doneButton.setOnClickListener(new View.OnClickListener() {
             // Keeps the last post this listener built.
             public Post post;

            @Override
            public final void onClick(View view) {
                // Empty input does nothing, but text made only of spaces counts as non-empty and
                // is sent.
                if (!ChallengeCreateFragment.this.inputField.getText().toString().equals("")) {
                    this.post = new Post();
                    // Type 3 is one of the post types FeedAdapter shows with
                    // ChallengePostViewHolder.
                    this.post.type = 3;
                    this.post.text = ChallengeCreateFragment.this.inputField.getText().toString();
                    this.post.challengeType = ChallengeCreateFragment.this.challengeType;
                    // UploadStarter is used only for its context here. The Intent names the
                    // service class and carries the post under "mPost".
                    UploadStarter uploadStarter = new UploadStarter(ChallengeCreateFragment.this.getContext());
                    Intent intent = new Intent(uploadStarter.context, ChallengeOpenUploadService.class);
                    intent.putExtra("mPost", this.post);
                    uploadStarter.context.startService(intent);
                    ((ZentraleActivity) ChallengeCreateFragment.this.getActivity()).showHomeTab();
                    // The keyboard is hidden through inputField before the removal below is
                    // committed.
                    KeyboardUtils.hideKeyboard(ChallengeCreateFragment.this.getContext(), ChallengeCreateFragment.this.inputField);
                    // commit only schedules the removal, so the listener call below runs before
                    // the fragment is actually gone.
                    ChallengeCreateFragment.this.getActivity().getSupportFragmentManager().beginTransaction().remove(ChallengeCreateFragment.this).commit();
                    // listener is not restored when the fragment is recreated, so it may be
                    // null here.
                    if (listener != null) {
                        listener.onCreated();
                    }
                }
            }
        });
        KeyboardAdjuster.attach(this.doneButton, this.rootView);
        // Types 1 to 4 set background colour, title and image; they are brain, skills, body and
        // spirit, matching the types ChallengeFragment assigns.
        switch (this.challengeType) {
            case 1:
                this.contentFrame.setBackgroundColor(getResources().getColor(R.color.brain_bkg));
                this.infoText.setText(getResources().getString(R.string.brain));
                this.backgroundImage.setImageResource(R.drawable.brain_challenge_opened);
                break;
            case 2:
                this.contentFrame.setBackgroundColor(getResources().getColor(R.color.skills_bkg));
                this.infoText.setText(getResources().getString(R.string.skills));
                this.backgroundImage.setImageResource(R.drawable.skills_bkg_image);
                break;
            case 3:
                this.contentFrame.setBackgroundColor(getResources().getColor(R.color.body_bkg));
                this.infoText.setText(getResources().getString(R.string.body));
                this.backgroundImage.setImageResource(R.drawable.body_bkg_image);
                break;
            case 4:
                this.contentFrame.setBackgroundColor(getResources().getColor(R.color.spirit_bkg));
                this.infoText.setText(getResources().getString(R.string.spirit));
                this.backgroundImage.setImageResource(R.drawable.spirit_challenge_opened);
                break;
        }
        // Focus is requested here and again in onResume, so the keyboard opened there goes to the
        // input.
        this.inputField.requestFocus();
        // Show the done button while there is text and hide it when the input is cleared
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(this.inputField).filter(NonEmptyPredicate.getInstance()).subscribe(new ShowAnimationAction(this));
        // Each stream subscribes on its own. RxTextView emits the current text on subscribe, so an
        // empty field fades the button out at once.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(this.inputField).filter(EmptyPredicate.getInstance()).subscribe(new HideAnimationAction(this));
        return this.rootView;
    }

    @Override
    public final void onResume() {
        // Focus comes first so the keyboard shown next is tied to the input field.
        this.inputField.requestFocus();
        KeyboardUtils.showKeyboard(getContext());
        super.onResume();
    }

    /**
     * Called once the post has been handed to the upload service and this fragment's removal
     * committed.
     */
    public interface ChallengeCreateListener {
        void onCreated();
    }
}
