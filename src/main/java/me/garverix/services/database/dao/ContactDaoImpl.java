/*
 * Stores contacts through Cupboard and rebuilds their references on read. Contact rows hold only
 * the _id of the last message and of the photos, so writes first put those child rows and reads
 * swap the stubs for full rows via loadMessage, loadPhotoMain and loadPhotoSmall. save, saveAll
 * and updateLastMessage end with reload, which reruns getAll and passes the result to
 * ReverseListAction. That action publishes the list to the repository's contact stream. The
 * observable methods subscribe on new threads and all share this one writable database.
 */
package me.garverix.services.database.dao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import me.garverix.WaweApp;
import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.PlaceMessage;
import me.garverix.live_chat.models.messages.pojos.MediaImage;
import me.garverix.services.database.DatabaseHelper;
import me.garverix.services.network_service.models.photo.PhotoMain;
import me.garverix.services.network_service.models.photo.PhotoSmall;
import me.garverix.utils.CurrentUserStore;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class ContactDaoImpl implements ContactDao {
	/**
	 * One connection shared by every thread that subscribeOn(Schedulers.newThread()) starts for
	 * this DAO.
	 */
	SQLiteDatabase database;

	public ContactDaoImpl( DatabaseHelper helper ) {
		// On the first call SQLiteOpenHelper may create or upgrade the file, running
		// DatabaseHelper.onCreate or onUpgrade here.
		database = helper.getWritableDatabase();
	}

	PhotoSmall loadPhotoSmall(Long id ) {
		return cupboard().withDatabase(database)
				.get(PhotoSmall.class, id);
	}

	@Override
	public final Observable<List<Contact>> getAll() {
		return Observable.create(
				(Subscriber<? super List<Contact>> s) -> {
					nl.qbusict.cupboard.DatabaseCompartment.QueryBuilder<Contact> query = cupboard().withDatabase(database).query(Contact.class);
					//order by the creation time of the last message
					query.orderBy("lastMessageCreated");
					List<Contact> contacts = query.list();

					// Rows come back with stub references holding only an _id; each non-null stub
					// is replaced by the full row loaded by that id.
					for (Contact contact : contacts) {
						if (contact.getLastMessage() != null) {
							contact.setLastMessage(
									loadMessage(contact.getLastMessage().get_id()));
						}
						if (contact.getPhotoMain() != null) {
							contact.setPhotoMain(loadPhotoMain(
									contact.getPhotoMain().get_id()));
						}
						if (contact.getPhotoSmall() != null) {
							contact.setPhotoSmall(loadPhotoSmall(
									contact.getPhotoSmall().get_id()));
						}
					}
					// Emits the whole list once, in ascending lastMessageCreated order, on the new
					// thread chosen by subscribeOn.
					s.onNext(contacts);
					s.onCompleted();
				})
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public final Observable<Contact> delete( Contact contact ) {
		return Observable.create(
				(Subscriber<? super Contact> s) -> {
					// Matches on userId rather than _id, so every row with that userId is removed.
					// The argument is emitted unchanged, and no reload follows.
					cupboard().withDatabase(database)
							.delete(Contact.class, "userId = ?", contact.getUserId());
					s.onNext(contact);
					s.onCompleted();
				}).subscribeOn(Schedulers.newThread());
	}

	@Override
	public final Observable<Contact> getById( String id ) {
		return Observable.create(
				(Subscriber<? super Contact> s) -> {
					Contact contact = getByUserId(id);
					// A missing contact is emitted as a null item followed by completion, so
					// subscribers must handle a null value.
					if (contact == null) {
						s.onNext(null);
						s.onCompleted();
						return;
					}
					// A stub whose _id is 0 is treated as having no stored message and is left as
					// it is.
					if (contact.getLastMessage() != null && contact.getLastMessage().get_id() != 0) {
						contact.setLastMessage(
								loadMessage(contact.getLastMessage().get_id()));
					}
					if (contact.getPhotoMain() != null) {
						contact.setPhotoMain(loadPhotoMain(
								contact.getPhotoMain().get_id()));
					}
					if (contact.getPhotoSmall() != null) {
						contact.setPhotoSmall(loadPhotoSmall(
								contact.getPhotoSmall().get_id()));
					}
					s.onNext(contact);
					s.onCompleted();
				}).subscribeOn(Schedulers.newThread());
	}

	@Override
	public final Observable<List<Contact>> saveAll( List<Contact> contacts ) {
		return Observable.create(
				(Subscriber<? super List<Contact>> s) -> Observable.from(contacts).subscribe(new Observer<Contact>() {
							@Override
							public void onCompleted() {
								reload();
								s.onNext(contacts);
								s.onCompleted();
							}

							@Override
							public void onError( Throwable throwable ) {
								// Errors raised by the inner stream are printed and passed on to
								// the outer subscriber; reload is skipped in that case.
								throwable.printStackTrace();
								s.onError(throwable);
							}

							@Override
							public void onNext( Contact contact ) {
								//check if it exists
								Contact retrieved = getByUserId(contact.getUserId());
								// Copying the stored _id makes the later put replace the existing
								// row instead of inserting a second contact with the same userId.
								if (retrieved != null) {
									contact.set_id(retrieved.get_id());
								}
								//save subobjects
								if (contact.getLastMessage() != null) {
									// Children are put before their parents (media image, then
									// media, then message) so each one has an _id by the time the
									// parent row stores its reference.
									Message message = contact.getLastMessage();
									if (message.getMedia() != null) {
										if (message.getMedia().getMediaImage() != null) {
											cupboard().withDatabase(database)
													.put(message.getMedia().getMediaImage());
										}
										cupboard().withDatabase(database).put(contact.getLastMessage().getMedia());
									}
									cupboard().withDatabase(database).put(message);
									// Copied onto the contact row so that getAll's
									// orderBy("lastMessageCreated") can sort without loading
									// messages.
									contact.setLastMessageCreated(contact.getLastMessage().getCreated());
								}
								if (contact.getPhotoSmall() != null) {
									cupboard().withDatabase(database).put(contact.getPhotoSmall());
								}
								if (contact.getPhotoMain() != null) {
									cupboard().withDatabase(database).put(contact.getPhotoMain());
								}
								cupboard().withDatabase(database).put(contact);
							}
						}))
				.subscribeOn(Schedulers.newThread());
	}

	@Override
	public final void updateLastMessage( Message message ) {
		// The contact is the other party. With current user A, a message from A to B gives userId
		// B, and a message from B to A also gives B.
		String userId;
		//if you sent the message, the other user is to the contact
		if (CurrentUserStore.readCurrentUser(WaweApp.getAppContext())
				.userId.equals(message.getUserFrom())) {
			userId = message.getUserTo();
		} else {
			userId = message.getUserFrom();
		}
		Contact currentContact = (Contact) cupboard().withDatabase(database)
				.query(Contact.class)
				.withSelection("userId = ?",
						userId)
				.get();
		//save the message with its media, then point the contact at it
		if (message.getMedia() != null) {
			if (message.getMedia().getMediaImage() != null) {
				cupboard().withDatabase(database).put(message.getMedia().getMediaImage());
			}
			cupboard().withDatabase(database).put(message.getMedia());
		}
		// The message and its media are stored even when no contact matches; only the contact
		// update is skipped, and reload still runs.
		cupboard().withDatabase(database).put(message);
		if (currentContact != null) {
			currentContact.setLastMessage(message);
			currentContact.setLastMessageCreated(message.getCreated());
			cupboard().withDatabase(database).put(currentContact);
		}
		//reload
		reload();
	}

	@Override
	public final Contact getByUserId( String userId ) {
		// Synchronous; returns the first row with that userId, or null when none exists, which
		// save and getById rely on.
		return (Contact) cupboard().withDatabase(database)
				.query(Contact.class)
				.withSelection("userId = ?",
						userId)
				.get();
	}

	PhotoMain loadPhotoMain(Long id ) {
		return cupboard().withDatabase(database)
				.get(PhotoMain.class, id);
	}

	@Override
	public final Observable<Contact> save( Contact contact ) {
		/*
		* If the contact already exist we have to update the relations
		* in order to preserve everything
		* we acomplish this by
		* 1-retrieve the contact from database.
		* 2-store the retrieved contact ID in our
		* instance.
		* 3-insert our instance in the DB
		* */
		return Observable.create(
				(Subscriber<? super Contact> s) ->
				{
					//if it exists put retrieved ID in the instance
					Contact retrieved = getByUserId(contact.getUserId());
					// Same upsert steps as saveAll's onNext, applied to a single contact.
					if (retrieved != null) {
						//update Id
						contact.set_id(retrieved.get_id());
					}
					//save related classes
					if (contact.getLastMessage() != null) {
						Message message = contact.getLastMessage();
						if (message.getMedia() != null) {
							if (message.getMedia().getMediaImage() != null) {
								cupboard().withDatabase(database)
										.put(message.getMedia().getMediaImage());
							}
							cupboard().withDatabase(database)
									.put(contact.getLastMessage().getMedia());
						}
						cupboard().withDatabase(database).put(message);
						contact.setLastMessageCreated(contact.getLastMessage().getCreated());
					}
					if (contact.getPhotoSmall() != null) {
						cupboard().withDatabase(database).put(contact.getPhotoSmall());
					}
					if (contact.getPhotoMain() != null) {
						cupboard().withDatabase(database).put(contact.getPhotoMain());
					}
					//insert or replace the instance
					cupboard().withDatabase(database).put(contact);
					Log.d("ContactDaoImpl", "insert: contact with userId " + contact.getUserId() + " saved.");
					// Publishes through a separate getAll subscription on yet another thread, so
					// the emission below does not wait for it.
					reload();
					s.onNext(contact);
					s.onCompleted();
				}).subscribeOn(Schedulers.newThread());
	}

	/**
	 * Fire-and-forget: the Subscription is discarded, results go to ReverseListAction and errors
	 * are only printed.
	 */
	void reload() {
		//reload the contacts and publish them
		getAll()
				.subscribe(ReverseListAction.getInstance(),
						PrintErrorAction.getInstance()
				);
	}

	/**
	 * Rebuilds a message two levels deep: media and place message by their _id, then the
	 * MediaImage inside each.
	 */
	Message loadMessage(Long messageId ) {
		Message message =
				cupboard().withDatabase(database).get(Message.class, messageId);
		// An _id of 0 counts as no stored row, so that reference is left as the stub.
		if (message.getMedia() != null) {
			if (message.getMedia().get_id() != 0) {
				LiveChatMedia media = cupboard().withDatabase(database)
						.get(LiveChatMedia.class,
								message.getMedia().get_id());
				if (media.getMediaImage() != null) {
					if (media.getMediaImage().get_id() != 0) {
						media.setMediaImage(cupboard().withDatabase(database)
								.get(MediaImage.class, media.getMediaImage().get_id()));
					}
				}
				message.setMedia(media);
			}
		}
		// Loaded the same way as media, because a place message carries its own MediaImage
		// reference.
		if (message.getPlaceMessage() != null) {
			if (message.getPlaceMessage().get_id() != 0) {
				PlaceMessage placeMessage =
						cupboard().withDatabase(database)
								.get(PlaceMessage.class, message.getPlaceMessage().get_id());
				if (placeMessage.getMediaImage() != null) {
					if (placeMessage.getMediaImage().get_id() != 0) {
						placeMessage.setMediaImage(cupboard().withDatabase(database)
								.get(MediaImage.class, placeMessage.getMediaImage().get_id()));
					}
				}
				message.setPlaceMessage(placeMessage);
			}
		}

		return message;
	}

	@Override
	public final void clear() {
		// A null selection deletes every contact row synchronously. Messages and photos stay in
		// their tables, and no reload is published.
		cupboard().withDatabase(database)
				.delete(Contact.class, null, new String[0]);
	}
}
