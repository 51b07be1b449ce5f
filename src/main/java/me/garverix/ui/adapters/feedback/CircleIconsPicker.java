/*
 * Drives a single-choice picker of four colored circles plus a send label. One instance is the
 * click listener for the four icons and the send button, and the caller must fill the public view
 * fields before any click arrives, because onClick uses them without checks. An icon click clears
 * the previously chosen circle to transparent, fills the clicked one with its category color and
 * tints the label to match. The send button only fades the label out.
 */
package me.garverix.ui.adapters.feedback;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.ui.adapters.feedback3.FeedbackAdapter;
import me.garverix.ui.views.feedback.CircleView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;

public final class CircleIconsPicker implements View.OnClickListener {
    public Context context;

    public CircleView skillsCircle;
    public CircleView bodyCircle;
    public CircleView brainCircle;
    public CircleView spiritCircle;
    /**
     * Holds the circle currently filled, or null before the first pick. Each pick blanks it before
     * replacing it, so at most one circle shows color at a time.
     */
    private CircleView selectedCircle;

    private FeedbackAdapter.PostClickListener listener;

    public LatoBoldTextView sendText;
    public FrameLayout containerFour;
    public FrameLayout containerOne;
    public FrameLayout containerTwo;
    public FrameLayout containerThree;

    public CircleIconsPicker(Context context, FeedbackAdapter.PostClickListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Sets the label to the picked color. The label fades in over 200 ms only when it is GONE; if
     * it is already visible, only its color changes. Alpha is set to 0 before the animation so the
     * fade starts from invisible instead of flashing at full opacity.
     */
    private void applyTextColor(int color) {
        sendText.setTextColor(color);
        if (sendText.getVisibility() == View.GONE) {
            sendText.setVisibility(View.VISIBLE);
            sendText.setAlpha(0f);
            sendText.animate().alpha(1f).setDuration(200).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_skills_icon:
                // Example: with skills selected, a body tap sets the skills circle transparent,
                // fills the body circle with body_bkg and tints the label the same color. Tapping
                // the selected circle again simply repaints it.
                if (this.selectedCircle != null) {
                    this.selectedCircle.setColor(Color.TRANSPARENT);
                }
                this.skillsCircle.setColor(context.getResources().getColor(R.color.skills_bkg));
                this.selectedCircle = this.skillsCircle;
                applyTextColor(context.getResources().getColor(R.color.skills_bkg));
                break;
            case R.id.feedback_body_icon:
                if (this.selectedCircle != null) {
                    this.selectedCircle.setColor(Color.TRANSPARENT);
                }
                this.bodyCircle.setColor(context.getResources().getColor(R.color.body_bkg));
                this.selectedCircle = this.bodyCircle;
                applyTextColor(context.getResources().getColor(R.color.body_bkg));
                break;
            case R.id.feedback_spirit_icon:
                if (this.selectedCircle != null) {
                    this.selectedCircle.setColor(Color.TRANSPARENT);
                }
                this.spiritCircle.setColor(context.getResources().getColor(R.color.spirit_bkg));
                this.selectedCircle = this.spiritCircle;
                applyTextColor(context.getResources().getColor(R.color.spirit_bkg));
                break;
            case R.id.feedback_brain_icon:
                if (this.selectedCircle != null) {
                    this.selectedCircle.setColor(Color.TRANSPARENT);
                }
                this.brainCircle.setColor(context.getResources().getColor(R.color.brain_bkg));
                this.selectedCircle = this.brainCircle;
                applyTextColor(context.getResources().getColor(R.color.brain_bkg));
                break;
            // Fades the label to zero alpha while leaving its visibility and the selected circle
            // unchanged.
            case R.id.feedback_type_send_btn:
                sendText.animate().alpha(0f).setDuration(200).start();
                break;
        }
    }
}
