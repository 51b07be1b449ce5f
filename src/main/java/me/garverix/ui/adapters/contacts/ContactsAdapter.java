/*
 * Binds Contact objects into RecyclerView rows that show an upper-cased nickname and full name, a
 * Glide avatar and, when present, a last-message indicator. Each bind replaces the holder's
 * CompositeSubscription. The new subscription follows repository updates for the same user, so the
 * row can animate an offline change. When a contact has a last message, the indicator view gets
 * its own subscription to outgoing and updated chat messages. Detaching a row from the window
 * unsubscribes and nulls the holder subscription, so it stops receiving contact updates until
 * bound again.
 */
package me.garverix.ui.adapters.contacts;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ChatEventSink;
import me.garverix.live_chat.models.Contact;
import me.garverix.ui.adapters.contacts.holder.ContactViewHolder;
import me.garverix.ui.adapters.contacts.holder.ErrorPrintAction;
import me.garverix.ui.views.livechat.LastMessageRefresher;
import me.garverix.ui.views.livechat.LastMessageTypeUpdater;
import me.garverix.ui.views.livechat.LastMessageTypeView;
import me.garverix.ui.views.livechat.StackTracePrinter;
import me.garverix.ui.views.livechat.ThrowablePrinter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public final class ContactsAdapter extends RecyclerView.Adapter {
    /**
     * Read by position in every bind; callers replace or change it and must notify the adapter, as
     * RecyclerView requires.
     */
    public List<Contact> contacts = new ArrayList<>();
    private Context context;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which only ever creates ContactViewHolder.
        ContactViewHolder contactHolder = (ContactViewHolder) holder;
        Contact contact = this.contacts.get(position);
        // A null name, nickname or photo throws inside this block. The error is only printed, and
        // the row stays partly bound, with the remaining fields left cleared.
        try {
            Context context = this.context;
            // Drops the previous bind's updates so a recycled holder stops reacting to the contact
            // it showed before.
            if (contactHolder.subscription != null) {
                contactHolder.subscription.unsubscribe();
            }
            contactHolder.subscription = new CompositeSubscription();
            contactHolder.context = context;
            contactHolder.nicknameView.setText(null);
            contactHolder.nameView.setText(null);
            // Cancels any pending avatar load for this reused view, so an older request cannot
            // finish into the new row.
            Glide.clear(contactHolder.avatarView);
            contactHolder.lastMessageTypeContainer.removeAllViews();
            contactHolder.nicknameView.setText(contact.getNickName().toUpperCase());
            // For first name "Ann" and last name "Lee" this shows "ANN LEE".
            contactHolder.nameView.setText(contact.getFirstName().toUpperCase() + " " + contact.getLastName().toUpperCase());
            // SOURCE caches the originally downloaded image data on disk; centerCrop fills the
            // avatar view.
            Glide.with(WaweApp.getContext()).load(contact.getPhotoMain().getSource()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).centerCrop()
                    .into(contactHolder.avatarView);
            if (contact.getLastMessage() != null) {
                // A new indicator view is built on every bind, with its own CompositeSubscription
                // separate from the holder's.
                LastMessageTypeView lastMessageView = new LastMessageTypeView(context);
                lastMessageView.subscription = new CompositeSubscription();
                View lastMessageLayout = LayoutInflater.from(lastMessageView.getContext())
                        .inflate(R.layout.last_message_view_layout, null, false);
                lastMessageView.icon = (AppCompatImageView) lastMessageLayout.findViewById(R.id.last_message_type_icon);
                lastMessageView.unreadBadge = (FrameLayout) lastMessageLayout.findViewById(R.id.last_message_read_icon);
                lastMessageView.setLastMessageTypeAndReadStatus(contact.getLastMessage());
                ChatEventSink chatEvents = WaweApp.getAppComponent().getChatEventSink();
                // Outgoing and updated messages both reach the indicator on the main thread;
                // errors are only printed.
                lastMessageView.subscription.add(chatEvents.outgoingMessages().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LastMessageRefresher(lastMessageView, contact), StackTracePrinter.getInstance()));
                lastMessageView.subscription.add(chatEvents.updatedMessages().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LastMessageTypeUpdater(lastMessageView, contact), ThrowablePrinter.getInstance()));
                lastMessageView.addView(lastMessageLayout);
                if (contactHolder.lastMessageTypeContainer.getChildCount() != 0) {
                    contactHolder.lastMessageTypeContainer.removeAllViews();
                }
                // The container now holds exactly one indicator, the one just built.
                contactHolder.lastMessageTypeContainer.addView(lastMessageView);
            }
            // Follow updates of this contact only
            contactHolder.subscription.add(WaweApp.getAppComponent().getRepository().observeNewContacts()
                    .filter((Func1<Contact, Boolean>) other -> ContactViewHolder.isSameUser(contact, other))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(other -> ContactViewHolder.animateOfflineIfNeeded(contactHolder, other),
                            ErrorPrintAction.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.lc_contacts_list_item, parent, false);
        ContactViewHolder holder = new ContactViewHolder(itemView);
        return holder;
    }

    /**
     * Returning true makes RecyclerView recycle the holder even when it still has transient state
     * such as a running animation.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return true;
    }

    /**
     * Only the holder subscription is released here; rebinding builds a new one.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ContactViewHolder contactHolder = (ContactViewHolder) holder;
        if (contactHolder.subscription != null) {
            contactHolder.subscription.unsubscribe();
            contactHolder.subscription = null;
        }
    }
}
