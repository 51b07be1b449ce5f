/*
 * Handles the server response after a post is created and chooses the next screen from it. If the
 * body parses into a post, that post is stored in draftPost and an open challenge screen is added
 * for it; otherwise the plain challenge screen is added. Both screens go over the main container
 * and onto the back stack.
 */
package me.garverix.ui.fragments.zentralefragments;

import okhttp3.ResponseBody;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.fragments.challenge.ChallengeFragment;
import me.garverix.ui.fragments.challenge.OpenChallengeFragment;
import me.garverix.utils.GsonProvider;
import rx.functions.Action1;

final class PostsCreateResponseHandler implements Action1 {
    private final PostsCreateFragment fragment;

    PostsCreateResponseHandler(PostsCreateFragment postsCreateFragment) {
        this.fragment = postsCreateFragment;
    }

    @Override
    public final void call(Object obj) {
        ResponseBody responseBody = (ResponseBody) obj;
        PostsCreateFragment postsCreateFragment = this.fragment;
        try {
            // string() reads the whole body, which OkHttp lets a response do only once. A failed
            // read or parse skips the assignment, so draftPost keeps its earlier value, and goes
            // to the catch.
            postsCreateFragment.draftPost = GsonProvider.getGson().fromJson(responseBody.string(), Post.class);
            // A null parse result (no open challenge) opens the plain challenge screen.
            if (postsCreateFragment.draftPost != null) {
                OpenChallengeFragment newInstance = OpenChallengeFragment.newInstance(postsCreateFragment.draftPost);
                // The open challenge screen is added under OpenChallengeFragment.TAG as well as
                // recorded in the back stack under its class name.
                postsCreateFragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_activity_main_container, newInstance, OpenChallengeFragment.TAG).addToBackStack(OpenChallengeFragment.class.getName()).commit();
            } else {
                postsCreateFragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_activity_main_container, new ChallengeFragment()).addToBackStack(ChallengeFragment.class.getName()).commit();
            }
        } catch (Exception e) {
            // Any exception in the try block, from reading, parsing or the first transaction,
            // falls back to adding the plain challenge screen.
            postsCreateFragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_activity_main_container, new ChallengeFragment()).addToBackStack(ChallengeFragment.class.getName()).commit();
        }
    }
}
