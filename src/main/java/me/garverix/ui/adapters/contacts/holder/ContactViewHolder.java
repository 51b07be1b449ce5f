/*
 * Row of the contacts list: holds the avatar, names, offline ring and last-message-type container,
 * plus a public subscription and context that callers set and use. Two static helpers work on any
 * holder: isSameUser compares contacts by user id, and animateOfflineIfNeeded shows the ring full
 * for online contacts and drains it over the two minutes after the last online time using
 * OfflineProgressAnimation. The ring color is resolved through holder.context, so that field has
 * to be set before the helper runs.
 */
package me.garverix.ui.adapters.contacts.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.garverix.R;
import me.garverix.live_chat.models.Contact;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;

import rx.subscriptions.CompositeSubscription;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public LatoLightTextView nameView;
    public LatoBoldTextView nicknameView;
    public CircularImageView avatarView;
    public CompositeSubscription subscription;
    public Context context;
    public CircularProgressBar offlineProgress;
    public FrameLayout lastMessageTypeContainer;

    public ContactViewHolder(final View itemView) {
        super(itemView);

        avatarView = (CircularImageView) itemView.findViewById(R.id.small_photo_iv);
        offlineProgress = (CircularProgressBar) itemView.findViewById(R.id.offline_progress);
        nicknameView = (LatoBoldTextView) itemView.findViewById(R.id.user_nickname);
        nameView = (LatoLightTextView) itemView.findViewById(R.id.user_name);
        lastMessageTypeContainer = (FrameLayout) itemView.findViewById(R.id.last_message_type_view_container);
    }

    /**
     * Equality by user id only; other contact fields are ignored. equals is called on the first
     * contact's id, so that id must be non-null.
     */
    public static Boolean isSameUser(final Contact contact, final Contact other) {
        return contact.getUserId().equals(other.getUserId());
    }

    // The offline ring drains over two minutes after the contact was last online
    public static void animateOfflineIfNeeded(final ContactViewHolder holder, final Contact contact) {
        holder.offlineProgress.setColor(contact.getContactColorRes(holder.context));
        // Clears a drain started by an earlier bind so two animations don't run on the same ring.
        holder.offlineProgress.clearAnimation();
        if (contact.isOnline()) {
            holder.offlineProgress.setProgress(100f);
        } else if (contact.getLastOnlineTime() != null) {
            long lastOnlineTime = contact.getLastOnlineTime();
            long diff = System.currentTimeMillis() - lastOnlineTime;
            Log.d("ContactHolder", "animateOfflineIfNeeded: user offline for " + diff);
            if (diff >= 120000L) {
                holder.offlineProgress.setProgress(0f);
            } else {
                // E.g. offline for 60000 ms: (1 - 0.5) * 100 = 50, then OfflineProgressAnimation
                // takes the remaining 60000 ms to reach 0.
                float progress = (1f - diff / 120000f) * 100f;
                holder.offlineProgress.setProgress(progress);
                Animation animation = new OfflineProgressAnimation(holder, progress);
                animation.setDuration(120000 - (int) diff);
                animation.setInterpolator(new LinearInterpolator());
                holder.offlineProgress.startAnimation(animation);
            }
        }
    }
}
