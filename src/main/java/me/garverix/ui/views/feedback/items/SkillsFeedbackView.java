/*
 * Builds a feedback row for a challenge post. It colors the background by challenge type and sets
 * a status icon by post type. createView also stores the two looked-up child views in fields, so
 * each call overwrites them with those of the newest row.
 */
package me.garverix.ui.views.feedback.items;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.feedback3.FeedbackAdapter.PostClickListener;

public final class SkillsFeedbackView {

    private Context context;
    Post post;

    private AppCompatImageView challengeStatusIcon;
    private FrameLayout challengeTypeBkg;
    /**
     * processType and doneType must stay final with constant initializers; the switch below uses
     * them as case labels, which Java only allows for compile-time constants.
     */
    private final int processType = 3;
    private final int doneType = 4;

    public SkillsFeedbackView(Context context, Post post){
        this.context = context;
        this.post = post;
    }

    public final View createView(PostClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_challenge_view, null, false);

        challengeTypeBkg = (FrameLayout) view.findViewById(R.id.challenge_type_bkg);
        challengeStatusIcon = (AppCompatImageView) view.findViewById(R.id.challenge_status_icon);

        // Challenge types 1 to 4 map to four background colors; any other value keeps the layout's
        // background.
        switch (post.challengeType){
            case 1:
                challengeTypeBkg.setBackgroundColor(context.getResources().getColor(R.color.brain_bkg));
                break;
            case 2:
                challengeTypeBkg.setBackgroundColor(context.getResources().getColor(R.color.skills_bkg));
                break;
            case 3:
                challengeTypeBkg.setBackgroundColor(context.getResources().getColor(R.color.body_bkg));
                break;
            case 4:
                challengeTypeBkg.setBackgroundColor(context.getResources().getColor(R.color.spirit_bkg));
                break;
        }

        int icon = 0;
        switch (post.type){
            case processType:
                icon = R.drawable.challenge_process_white;
                break;
            case doneType:
                // For a done post, challengeResult picks the done icon when true and the false
                // icon otherwise; for example, type 4 with false gives challenge_false_white.
                icon = post.challengeResult ? R.drawable.challenge_done_white : R.drawable.challenge_false_white;
                break;
        }
        // Any other post type leaves icon at 0, which is passed to setImageResource as is.
        challengeStatusIcon.setImageResource(icon);

        view.setOnClickListener(SkillsClickListener.create(this, listener, view));

        return view;
    }
}
