package me.garverix.ui.fragments.zentralefragments;

import e.ac;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.fragments.challenge.ChallengeFragment;
import me.garverix.ui.fragments.challenge.OpenChallengeFragment;
import me.garverix.utils.GsonProvider;
import rx.c.b_2;

final class PostsCreateResponseHandler implements b_2 {
    private final PostsCreateFragment fragment;

    PostsCreateResponseHandler(PostsCreateFragment postsCreateFragment) {
        this.fragment = postsCreateFragment;
    }

    @Override
    public final void call(Object obj) {
        ac responseBody = (ac) obj;
        PostsCreateFragment postsCreateFragment = this.fragment;
        try {
            // Parses the response body as a Post and keeps it as the draft.
            postsCreateFragment.draftPost = GsonProvider.getGson().a(responseBody.string(), Post.class);
            // A null parse result opens no screen.
            if (postsCreateFragment.draftPost != null) {
                OpenChallengeFragment newInstance = OpenChallengeFragment.newInstance(postsCreateFragment.draftPost);
                postsCreateFragment.getActivity().c().a().a(R.id.main_activity_main_container, newInstance, OpenChallengeFragment.TAG).a(OpenChallengeFragment.class.getName()).a();
            }
        } catch (Exception e) {
            // Any exception in the try block, whether reading, parsing or opening the challenge,
            // falls back to the plain challenge screen.
            postsCreateFragment.getActivity().c().a().a(R.id.main_activity_main_container, new ChallengeFragment()).a(ChallengeFragment.class.getName()).a();
        }
    }
}
