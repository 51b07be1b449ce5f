/*
 * Handles clicks inside profile list items by the clicked view's id. Delete and restore toggle the
 * item's selection. Feedback and the badge open FeedbackFragment or IDFragment, each with a
 * listener that calls showProfileHeader. The arrow views scroll to the bottom, and the post body
 * opens its comments. Each fragment is committed onto the back stack under its class name.
 */
package me.garverix.ui.activity;

import android.os.Bundle;
import android.view.View;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.post.PostAdapter;
import me.garverix.ui.fragments.args.PostCommentsFragment;
import me.garverix.ui.fragments.feedback.FeedbackFragment;
import me.garverix.ui.fragments.profile.id.IDFragment;

final class ProfileItemClickListener implements PostAdapter.OnItemSelectListener
{
    private final ProfileActivity activity;

    ProfileItemClickListener(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelect(View view, int position)
    {
        ProfileActivity activity = this.activity;
        switch (view.getId()) {

            case R.id.post_delete_btn: {
                activity.profileAdapter.toggleSelection(position);
                // Delete also closes the three overlay frames; restore only toggles the selection.
                activity.closeOverlays(activity.overlayFrameFirst, activity.overlayFrameSecond, activity.overlayFrameThird);

            }
            break;

            case R.id.post_restore_btn: {
                activity.profileAdapter.toggleSelection(position);
            }
            break;

            case R.id.my_feedback_btn: {
                activity.resetHeader();
                FeedbackFragment.Companion companion = FeedbackFragment.Companion;
                // The feedback fragment receives an empty Bundle as its arguments.
                Bundle bundle = new Bundle();
                FeedbackFragment fragment = new FeedbackFragment();
                fragment.setArguments(bundle);
                fragment.profileListener = () -> activity.showProfileHeader();

                activity.getSupportFragmentManager().beginTransaction().add(R.id.profile_fragment_container, fragment).addToBackStack(FeedbackFragment.class.getName()).commit();
            }
            break;

            case R.id.profile_arrow_btn:
                activity.scrollToBottom();
                break;

            // The arrow button and the zone around it both scroll to the bottom.
            case R.id.profile_arrow_btn_zone:
                activity.scrollToBottom();
                break;

            case R.id.profile_badge:
                // Unlike the feedback case, the badge also disables list scrolling before opening
                // IDFragment.
                activity.disableScrolling();
                activity.resetHeader();
                IDFragment fragment = new IDFragment();
                fragment.profileListener = () -> activity.showProfileHeader();
                activity.getSupportFragmentManager().beginTransaction().add(R.id.profile_fragment_container, fragment).addToBackStack(IDFragment.class.getName()).commit();

                break;

            case R.id.main_fl: {
                Post post = activity.items.get(position);
                Boolean keyboardVisible = false;
                PostCommentsFragment.Companion factory = PostCommentsFragment.Companion;
                // Comments open with the keyboard flag false and with the last location stored by
                // LocationUpdateCallback.
                PostCommentsFragment fragment2 = PostCommentsFragment.Companion.newInstance(post, activity.location, keyboardVisible);
                // This fragment goes into profile_main_container, while the feedback and badge
                // fragments go into profile_fragment_container.
                activity.getSupportFragmentManager().beginTransaction().add(R.id.profile_main_container, fragment2).addToBackStack(PostCommentsFragment.class.getName()).commit();
            }
            break;
        }
    }
}
