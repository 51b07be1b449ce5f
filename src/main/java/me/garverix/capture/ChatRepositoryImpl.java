/*
 * Reads the device's phone numbers, sends them to the server as one comma-joined string, and then
 * pulls the contact list back and saves it through the contact DAO. syncContacts starts this path:
 * with numbers it calls addContact, whose success handler ContactsRefreshAction calls
 * fetchContacts; with no numbers it calls fetchContacts directly. fetchContacts hands the fetched
 * pack to ContactsPackAction, which saves it. Status messages from the socket change the cached
 * Contact with that user id and publish it on the subject that observeNewContacts returns. These
 * are PublishSubjects, so subscribers only see items emitted after they subscribe.
 */
package me.garverix.capture;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.messages.pojos.WSMessage;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.utils.TokenStore;

import rx.schedulers.Schedulers;

public final class ChatRepositoryImpl implements ChatRepository {
	/**
	 * Package-private so ContactsPackAction can reach the contact DAO when it saves a fetched
	 * pack.
	 */
	DaoFactory messageDatabase;
	private ServiceHolder contactsManager;
	private Context context;

	private final rx.subjects.PublishSubject<List<Contact>> contactListSubject =
			rx.subjects.PublishSubject.create();

	private final rx.subjects.PublishSubject<Contact> newContacts =
			rx.subjects.PublishSubject.create();

	/**
	 * Carries each contact whose online state updateContactStatus changed; observeNewContacts
	 * hands out this subject.
	 */
	private final rx.subjects.PublishSubject<Contact> contactStatusUpdates =
			rx.subjects.PublishSubject.create();

	public ChatRepositoryImpl(Context context, ServiceHolder contactsManager,
	                          DaoFactory messageDatabase) {
		this.contactsManager = contactsManager;
		this.context = context;
		this.messageDatabase = messageDatabase;
	}

	/**
	 * Read all phone numbers saved on the device, without spaces and dashes
	 */
	private List<String> readPhoneNumbers() {
		final List<String> numbers = new ArrayList<>();
		Cursor cursor = null;

		try {
			// Queries every phone row with all columns; a null cursor leaves the list empty.
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null, null, null, null);
			if (cursor != null) {
				int numberColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				cursor.moveToFirst();
				do {
					// Only spaces and dashes are stripped, so "555 12-34" becomes "5551234", while
					// characters such as + or parentheses stay.
					final String msisdn = cursor.getString(numberColumnIndex)
							.replaceAll(" ", "").replaceAll("-", "");
					numbers.add(msisdn);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Any failure while reading is printed, and the numbers collected before it are still
			// returned.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both the normal and the failing path.
			if (cursor != null) {
				cursor.close();
			}
		}

		return numbers;
	}

	/**
	 * Read contact list from phone and fetch all available contacts from server
	 */
	@Override
	public void syncContacts() {
		// Read all saved contacts
		final List<String> numbers = readPhoneNumbers();

		// Example: numbers [a, b, c] give "a,b,c", because the comma is skipped after the last
		// item.
		if (numbers.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < numbers.size(); i++) {
				sb.append(numbers.get(i));

				if (i != numbers.size() - 1) {
					sb.append(",");
				}
			}

			// Synchronize with server
			addContact(sb.toString());
		} else {
			// Fetch contact list without sync
			fetchContacts();
		}
	}

	private void addContact(String contacts) {
		Log.d("WaweHttpService", "addContact()");
		final String auth = TokenStore.getToken();
		final WaweHttpRequests.Contacts contactsApi = RetrofitClient.createService(WaweHttpRequests.Contacts.class);
		// The request runs on a new thread and its answer is handled on the main thread; on
		// success the contact list is fetched again, and on error the stack trace is printed.
		contactsApi.addManyUsersByPhoneNumbersToContact(auth, contacts)
				.subscribeOn(Schedulers.newThread())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ContactsRefreshAction(this), PrintErrorHandler.getInstance());
	}

	@Override
	public void updateContactStatus(WSMessage message) {
		String user = message.getData().getUser();
		boolean isOnline = message.getData().isOnline();
		// The last-online time is this device's clock when the message is handled, not a time from
		// the message.
		long timeMillis = System.currentTimeMillis();

		// Update cached data
		Contact contact = contactsManager.sessionStore.getContactDao().getByUserId(user);
		// The contact is looked up through the ServiceHolder's session store, not messageDatabase;
		// an unknown user id publishes nothing.
		if (contact != null) {
			contact.setOnline(isOnline);
			contact.setLastOnlineTime(timeMillis);
			contactStatusUpdates.onNext(contact);
		}
	}

	@Override
	public rx.subjects.PublishSubject<List<Contact>> observeContacts() {
		return contactListSubject;
	}

	@Override
	public rx.subjects.PublishSubject<Contact> observeNewContacts() {
		return contactStatusUpdates;
	}

	/**
	 * The save result is discarded by NoOpAction and errors are printed; no scheduler is set here.
	 */
	public void fetchContacts() {
		WaweHttpService.getContacts2()
				.flatMap(new ContactsPackAction(this))
				.subscribe(NoOpAction.getInstance(), PrintErrorAction.getInstance());
	}
}
