/*
 * Dagger module that provides single instances of the WebSocket factory, the message repository,
 * the socket client and its connection monitor. The providers form a chain: the socket client
 * takes the factory, a ChatRepository and the ChatEventSink, and the monitor takes the socket
 * client, so Dagger builds them in that order.
 */
package me.garverix.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import me.garverix.capture.ChatEventSink;
import me.garverix.capture.ChatRepository;
import me.garverix.capture.MessageRepositoryImpl;
import me.garverix.events.MessageStatusBus;
import me.garverix.live_chat.ChatWebSocketClient;
import me.garverix.live_chat.ConnectionLifecycle;
import me.garverix.live_chat.ConnectionMonitor;
import me.garverix.live_chat.SocketConnection;
import me.garverix.services.database.dao.DaoFactory;

@Module
public final class AppModule3 {
	@Provides
	@Singleton
	public com.neovisionaries.ws.client.WebSocketFactory provideJsonParser() {
		// A WebSocketFactory from the nv-websocket-client library, with default settings.
		return new com.neovisionaries.ws.client.WebSocketFactory();
	}

	@Provides
	@Singleton
	public ChatEventSink provideMessageRepository(DaoFactory messageDatabase, MessageStatusBus statusNotifier) {
		return new MessageRepositoryImpl(messageDatabase, statusNotifier);
	}

	@Provides
	@Singleton
	public SocketConnection provideLiveChatService(com.neovisionaries.ws.client.WebSocketFactory gson, ChatRepository contactsManager, ChatEventSink messageRepository) {
		// The parameter named gson is the WebSocketFactory provided above; the ChatRepository is
		// not provided by this module.
		return new ChatWebSocketClient(gson, contactsManager, messageRepository);
	}

	@Provides
	@Singleton
	public ConnectionLifecycle provideLiveChatHandler(Context context, SocketConnection socketConnection) {
		return new ConnectionMonitor(context, socketConnection);
	}
}
