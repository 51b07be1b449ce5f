/*
 * Predicate for an Rx stream that keeps only contacts belonging to one of the two users in the
 * current DialogActivity conversation.
 */
package me.garverix.ui.activity.live_chat;

import me.garverix.live_chat.models.Contact;

import rx.functions.Func1;

final class ContactFilter
  implements Func1<Contact, Boolean>
{
  private final DialogActivity activity;
  
  ContactFilter(DialogActivity paramDialogActivity)
  {
    this.activity = paramDialogActivity;
  }
  
  @Override
  public final Boolean call(Contact paramObject)
  {
    DialogActivity activity = this.activity;
    Contact contact = (Contact)paramObject;
    // Both ids are read from the activity on each call, so a change of recipient or sender user
    // takes effect at once.
    return Boolean.valueOf(contact.getUserId().equals(activity.recipient.userId)
        || contact.getUserId().equals(activity.senderUser.userId));
  }
}
