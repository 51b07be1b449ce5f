/*
 * Turns socket events into app Message objects, publishes them on Rx subjects and saves them
 * through the contact DAO's updateLastMessage, and builds outgoing chat messages and sends them
 * over the app's chat socket. Incoming events enter through onNewMessage, onMessageUpdate,
 * onMessageSent and onNewFeedback, which convert with toMessage where needed. Outgoing messages go
 * through emitMessage, which checks connectivity, announces SENDING on MessageStatusBus, and
 * either sends JSON at once (text, sticker) or uploads media first. The accessors map to fields by
 * code, not by name: outgoingMessages() returns readMessages, updatedMessages() returns
 * outgoingMessages, and receivedMessages() returns failedMessages.
 */
package me.garverix.capture;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;

import me.garverix.WaweApp;
import me.garverix.events.MessageStatusBus;
import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.MessageSendingStatus;
import me.garverix.live_chat.models.PlaceMessage;
import me.garverix.live_chat.models.SendingStatus;
import me.garverix.live_chat.models.messages.UploadMediaUtil;
import me.garverix.live_chat.models.messages.pojos.MediaImage;
import me.garverix.live_chat.models.messages.pojos.MessageToSend;
import me.garverix.live_chat.models.messages.pojos.MessageToSendData;
import me.garverix.live_chat.models.messages.pojos.WSMessage;
import me.garverix.services.database.dao.DaoFactory;
import me.garverix.utils.GsonProvider;
import me.garverix.utils.TokenStore;

public final class MessageRepositoryImpl implements ChatEventSink {
	/**
	 * Only its contact DAO is used here, to record a message as a contact's last message.
	 */
	private DaoFactory messageDatabase;
	private MessageStatusBus statusNotifier;

	/**
	 * Carries new incoming messages, and every outgoing message once emitMessage has set its
	 * status.
	 */
	private final rx.subjects.PublishSubject<Message> outgoingMessages = rx.subjects.PublishSubject.create();
	/**
	 * Carries message updates and the messages that emitOutgoing marks read.
	 */
	private final rx.subjects.PublishSubject<Message> readMessages = rx.subjects.PublishSubject.create();
	private final rx.subjects.PublishSubject<Message> failedMessages = rx.subjects.PublishSubject.create();
	/**
	 * Carries raw feedback events from onNewFeedback, with no conversion.
	 */
	private final rx.subjects.PublishSubject<WSMessage> incomingMessages = rx.subjects.PublishSubject.create();

	public MessageRepositoryImpl(DaoFactory messageDatabase, MessageStatusBus statusNotifier) {
		this.messageDatabase = messageDatabase;
		this.statusNotifier = statusNotifier;
	}

	@Override
	public rx.subjects.PublishSubject<Message> outgoingMessages() {
		return readMessages;
	}

	@Override
	public void requestSend(String messageId) {
		// Only announces TRY_AGAIN for this id on the bus; nothing is sent from here.
		MessageStatusBus.emit(new MessageSendingStatus(messageId, SendingStatus.TRY_AGAIN));
	}

	private void persistMessage(Message message) {
		messageDatabase.getContactDao().updateLastMessage(message);
	}

	/**
	 * Uploads the media according to its type and returns the upload response. It returns null
	 * when the upload threw or the type is outside 1 to 4.
	 */
	private static String uploadMedia(Message message) {
		LiveChatMedia media = message.getMedia();
		String uploadResponse;
		// A failed upload ends here, with no upload id
		switch (media.getType()) {
			case 3: // audio
				try {
					uploadResponse = UploadMediaUtil.uploadAudio(WaweApp.getAppContext(),
							TokenStore.getToken(), message, String.valueOf(media.getDuration()));
					// Only these two exception types are caught; any other exception from an
					// upload propagates to emitMessage's caller.
					return uploadResponse;
				} catch (FileNotFoundException | MalformedURLException e) {
					Log.e("AndroidUploadService", e.getMessage(), e);
				}
				// Breaking out leads to the null return below, so the caller stores a null upload
				// id.
				break;
			case 4: // drawing
				try {
					uploadResponse = UploadMediaUtil.uploadDrawing(WaweApp.getAppContext(),
							TokenStore.getToken(), message);
					return uploadResponse;
				} catch (FileNotFoundException | MalformedURLException e) {
					Log.e("AndroidUploadService", e.getMessage(), e);
				}
				break;
			case 1: // photo
				try {
					uploadResponse = UploadMediaUtil.uploadPhoto(WaweApp.getAppContext(),
							TokenStore.getToken(), message);
					return uploadResponse;
				} catch (FileNotFoundException | MalformedURLException e) {
					Log.e("AndroidUploadService", e.getMessage(), e);
				}
				break;
			case 2: // video
				try {
					uploadResponse = UploadMediaUtil.uploadVideo(WaweApp.getAppContext(),
							TokenStore.getToken(), message);
					return uploadResponse;
				} catch (FileNotFoundException | MalformedURLException e) {
					Log.e("AndroidUploadService", e.getMessage(), e);
				}
		}
		// Reached after a caught upload failure or for a media type other than 1 to 4.
		return null;
	}

	private static Message toMessage(WSMessage message) {
		// The id and type go to the constructor and are set again below; the uuid comes from the
		// envelope, not the data.
		final Message message1 = new Message(message.getData().getId(), message.getData().getUserFrom(),
				message.getData().getUserTo(), message.getData().getType(), message.getData().getStatus(),
				message.getData().getCreated());
		message1.setType(message.getData().getType());
		message1.setId(message.getData().getId());
		message1.setUuid(message.getUuid());
		// One MediaImage serves both the media and the place branches; audio media fills its
		// source but never attaches it.
		MediaImage photo = new MediaImage();
		// Type 1 and any unlisted type keep only the constructor fields and the uuid.
		switch (message1.getType()) {
			case 2: // sticker
				message1.setSticker(message.getData().getSticker());
				break;
			case 3: { // media
				LiveChatMedia media = new LiveChatMedia();
				media.setType(message.getData().getMedia().getType());
				// The image source is read before the inner switch, so it is read for every media
				// type, audio included.
				photo.setSource(message.getData().getMedia().getImage().getSource());
				// Received media gets status 1, while emitMessage sets 0 on outgoing media.
				media.setStatus(1);
				switch (media.getType()) {
					case 1: // photo
						media.setType(1);
						photo.setRatio(message.getData().getMedia().getImage().getRatio());
						media.setMediaImage(photo);
						break;
					case 2: // video
						media.setType(2);
						photo.setRatio(message.getData().getMedia().getImage().getRatio());
						media.setMediaImage(photo);
						media.setVideoUri(message.getData().getMedia().getVideo());
						break;
					case 3: // audio
						media.setType(3);
						media.setAudioUri(message.getData().getMedia().getAudio());
						// The duration arrives as a string; a non-numeric value throws
						// NumberFormatException out of toMessage.
						media.setDuration(Long.parseLong(message.getData().getMedia().getDuration()));
						break;
					case 4: // drawing
						media.setType(4);
						photo.setRatio(message.getData().getMedia().getImage().getRatio());
						media.setMediaImage(photo);
						break;
				}
				message1.setMedia(media);
				break;
			}
			case 4: { // place
				PlaceMessage placeMessage = new PlaceMessage();
				placeMessage.setLat(message.getData().getPlace().getLat());
				placeMessage.setLng(message.getData().getPlace().getLong());
				photo.setSource(message.getData().getPlace().getImage().getSource());
				placeMessage.setMediaImage(photo);
				// A place is stored as photo-type media carrying the map image's ratio, while the
				// image source goes on the PlaceMessage's own MediaImage.
				LiveChatMedia media = new LiveChatMedia();
				media.setType(1);
				media.setRatio((double) message.getData().getPlace().getImage().getRatio());
				media.setStatus(1);
				message1.setMedia(media);
				message1.setPlaceMessage(placeMessage);
				break;
			}
		}
		return message1;
	}

	private void emitMessage2(Message message) {
		// The message is published before it is saved, so subscribers see it even if the DAO call
		// then throws.
		outgoingMessages.onNext(message);
		persistMessage(message);
	}

	@Override
	public void onNewMessage(WSMessage message) {
		emitMessage2(toMessage(message));
	}

	@Override
	public void onMessageUpdate(WSMessage message) {
		// An update goes to the update stream and is saved; it is no new message.
		readMessages.onNext(toMessage(message));
		// toMessage runs twice, so the published object and the saved object are separate
		// instances.
		persistMessage(toMessage(message));
	}

	@Override
	public void onMessageSent(WSMessage message) {
		// A send confirmation is only saved; no subject is notified.
		persistMessage(toMessage(message));
	}

	@Override
	public void onNewFeedback(WSMessage message) {
		incomingMessages.onNext(message);
	}

	@Override
	public void emitRaw(String message) {
		// Looks up the chat socket through the app component on each call, so the component must
		// be set up first.
		WaweApp.getAppComponent().getChatSocket().send(message);
	}

	@Override
	public void emitOutgoing(Message message) {
		// Builds a read receipt of type "read" holding the message id, publishes the message,
		// sends the JSON, and only then sets status 2, so subscribers see the status as it was
		// before.
		MessageToSend reading = new MessageToSend();
		reading.setType("read");
		MessageToSendData data = new MessageToSendData();
		data.setMessageId(message.getId());
		reading.setData(data);
		final String json = GsonProvider.getGson().toJson(reading);
		readMessages.onNext(message);
		emitRaw(json);
		message.setStatus(2);
	}

	@Override
	public void emitMessage(Message message) {
		// The uuid is this object's hash code as a string, so it belongs to this Message instance;
		// the created time is in seconds, e.g. 1700000000123 ms gives 1700000000.
		message.setUuid(String.valueOf(message.hashCode()));
		message.setCreatedTime(System.currentTimeMillis() / 1000);
		ConnectivityManager cm = (ConnectivityManager) WaweApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
		// Offline: the status becomes -3 and the message is published with no send attempt.
		if (!isConnected) {
			message.setStatus(-3);
			outgoingMessages.onNext(message);
		} else {
			// Online: the status becomes -1, and SENDING is announced on the bus under the uuid.
			message.setStatus(-1);
			MessageStatusBus.emit(new MessageSendingStatus(message.getUuid(), SendingStatus.SENDING));
			// Types 3 and 4 must carry media, whose status is reset to 0 before any upload.
			if (message.getType() == 3 || message.getType() == 4) {
				message.getMedia().setStatus(0);
			}
			switch (message.getType()) {
				case 1: { // text
					MessageToSend messageToSend = new MessageToSend();
					MessageToSendData data = new MessageToSendData();
					data.setTo(message.getUserTo());
					data.setType(1);
					messageToSend.setData(data);
					messageToSend.setUuid(message.getUuid());
					final String json1 = GsonProvider.getGson().toJson(messageToSend);
					emitRaw(json1);
					break;
				}
				case 2: { // sticker
					MessageToSend messageToSend = new MessageToSend();
					MessageToSendData data = new MessageToSendData();
					data.setTo(message.getUserTo());
					data.setType(2);
					data.setSticker(message.getSticker());
					messageToSend.setData(data);
					messageToSend.setUuid(message.getUuid());
					final String json2 = GsonProvider.getGson().toJson(messageToSend);
					emitRaw(json2);
					break;
				}
				case 4: { // place
					// The upload id is null if uploadMedia failed; this branch sends nothing over
					// the socket.
					String uploadResponse = uploadMedia(message);
					message.getMedia().setStatus(0);
					message.getMedia().setUploadId(uploadResponse);
					break;
				}
				case 3: // media
					String uploadResponse = uploadMedia(message);
					message.getMedia().setStatus(0);
					message.getMedia().setUploadId(uploadResponse);
					// For a video, the local video uri doubles as its cached copy, with cache
					// status 3.
					if (message.getMedia().getType() == 2) {
						message.getMedia().setCachedVideo(message.getMedia().getVideoUri());
						message.getMedia().setCacheStatus(3);
					}
					break;
			}
			// Published only after uploadMedia has returned, for every message type.
			outgoingMessages.onNext(message);
		}
	}

	@Override
	public rx.subjects.PublishSubject<Message> updatedMessages() {
		return outgoingMessages;
	}

	@Override
	public rx.subjects.PublishSubject<WSMessage> wsMessages() {
		return incomingMessages;
	}

	@Override
	public rx.subjects.PublishSubject<Message> receivedMessages() {
		return failedMessages;
	}

	@Override
	public String formatPayload(String uuid, String to, String media) {
		MessageToSend messageToSend = new MessageToSend();
		MessageToSendData data = new MessageToSendData();
		data.setTo(to);
		data.setType(3);
		data.setMedia(media);
		messageToSend.setData(data);
		messageToSend.setUuid(uuid);
		return GsonProvider.getGson().toJson(messageToSend);
	}
}
