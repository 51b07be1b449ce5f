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
        // The input is offered only for type 3 items whose extra is null. Every other item hides
        // it.
        if (item.type == 3 && item.extra == null) {
            showInput();
        } else {
            hideInput();
        }

        // A long press replaces the content views with the menu.
        menuView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        actionsView.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);

        return super.onLongClick(view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only a release that closes the menu restores the content and counts as consumed.
                // The footer comes back only when hasFooter is set.
                if (menuView.getVisibility() == View.VISIBLE) {
                    menuView.setVisibility(View.GONE);
                    actionsView.setVisibility(View.VISIBLE);
                    detailsView.setVisibility(View.VISIBLE);

                    hideInputHint();

                    if (hasFooter) {
                        footerView.setVisibility(View.VISIBLE);
                    }

                    consumedTouch = true;
                }
                break;
        }

        return false;
    }

}
