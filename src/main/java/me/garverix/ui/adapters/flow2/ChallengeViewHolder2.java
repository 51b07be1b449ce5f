package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class ChallengeViewHolder2 extends ChallengeViewHolder {

    public ChallengeViewHolder2(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public boolean onLongClick(View view) {
        // Only an open challenge (type 3 without a linked post) counts live. Every other item
        // shows its fixed time.
        if (post.type == 3 && post.linkedPost == null) {
            startTimer();
        } else {
            updateTimer();
        }

        // A long press replaces the content views with the menu.
        timerContainer.setVisibility(View.VISIBLE);
        attrPanel.setVisibility(View.GONE);
        commentsButton.setVisibility(View.GONE);
        captionText.setVisibility(View.GONE);

        return super.onLongClick(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only a release that closes the menu restores the content and counts as consumed.
                // The footer comes back only when attrVisible is set.
                if (timerContainer.getVisibility() == View.VISIBLE) {
                    timerContainer.setVisibility(View.GONE);
                    commentsButton.setVisibility(View.VISIBLE);
                    captionText.setVisibility(View.VISIBLE);

                    stopTimer();

                    if (attrVisible) {
                        attrPanel.setVisibility(View.VISIBLE);
                    }

                    suppressClick = true;
                }
                break;
        }

        return false;
    }

}
