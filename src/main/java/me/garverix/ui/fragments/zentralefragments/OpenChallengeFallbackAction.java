package me.garverix.ui.fragments.zentralefragments;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import me.garverix.R;
import me.garverix.ui.fragments.challenge.ChallengeFragment;
import rx.functions.Action1;

/**
 * Error callback of the open-challenge request. Without an answer from the server, the challenge
 * that ChallengeOpenUploadService kept under "have_open_challenge" is opened, or the plain
 * challenge screen when none is kept.
 */
final class OpenChallengeFallbackAction implements Action1 {
    private final PostsCreateFragment fragment;

    OpenChallengeFallbackAction(PostsCreateFragment postsCreateFragment) {
        this.fragment = postsCreateFragment;
    }

    @Override
    public final void call(Object obj) {
        ((Throwable) obj).printStackTrace();
        String stored = fragment.getContext().getSharedPreferences("wawe_preferences", 0).getString("have_open_challenge", "");
        if (stored.isEmpty()) {
            fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_activity_main_container, new ChallengeFragment()).addToBackStack(ChallengeFragment.class.getName()).commit();
        } else {
            new PostsCreateResponseHandler(fragment).call(ResponseBody.create(MediaType.parse("application/json"), stored));
        }
    }
}
