/*
 * Stops the profile list from scrolling while a finger is down on a color_view_container, and lets
 * it scroll again on up or cancel. A touch on any other view re-enables scrolling.
 */
package me.garverix.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import me.garverix.R;
import me.garverix.ui.adapters.post.PostAdapter;

final class ProfileItemTouchListener implements PostAdapter.OnItemTouchListener
{
    private final ProfileActivity activity;

    ProfileItemTouchListener(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemTouch(View view, MotionEvent motionEvent)
    {
        ProfileActivity activity = this.activity;
        switch (view.getId())
        {
            case R.id.color_view_container:
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        activity.disableScrolling();
                        break;
                    case MotionEvent.ACTION_UP:
                        activity.enableScrolling();
                        break;
                    // Cancel is handled like up, so a gesture taken over elsewhere does not leave
                    // scrolling disabled.
                    case MotionEvent.ACTION_CANCEL:
                        activity.enableScrolling();
                        break;
                }
                break;
            default:
                activity.enableScrolling();
        }
    }
}
