package me.garverix.live_chat;

import android.util.Log;

import com.e.a.a.ad;
import com.e.a.a.ae;
import com.e.a.a.ag;
import com.e.a.a.ai;
import com.e.a.a.aj;
import com.e.a.a.an;

import java.io.IOException;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import me.garverix.WaweApp;
import me.garverix.capture.ChatEventSink;
import me.garverix.capture.ChatRepository;
import me.garverix.events.MessageStatusBus;
import me.garverix.live_chat.models.MessageSendingStatus;
import me.garverix.live_chat.models.SendingStatus;
import me.garverix.live_chat.models.messages.pojos.MessageToSend;
import me.garverix.live_chat.models.messages.pojos.WSMessage;
import me.garverix.utils.GsonProvider;
import me.garverix.utils.TokenStore;

/**
 * Connects on a background thread and sends JSON text frames. Confirms server messages by
 * queue_id, and reconnects after errors or server-side closes.
 */
public final class ChatWebSocketClient implements SocketConnection {
  boolean connected;
  ChatRepository presenceHandler;
  ChatEventSink messageSink;
  ai factory;
  ad socket;
  boolean connecting;

  public ChatWebSocketClient(ai factory, ChatRepository presenceHandler,
      ChatEventSink messageSink) {
    this.factory = factory;
    this.presenceHandler = presenceHandler;
    this.messageSink = messageSink;
    WaweApp.getAppComponent().inject(this);
  }

  @Override public final void connect() {
    // Runs off the caller's thread. Once a socket exists, connect reuses it through reconnect
    // instead of building a new one.
    Thread thread = new Thread(() -> {
        if (socket != null) {
          reconnect();
        } else {
          try {
            // The auth token travels in the query string of the socket URL.
            final String token = TokenStore.getToken();
            // The TLS context is set on the factory before the socket is created from it.
            final SSLContext context = SslContextFactory.initialize(SSLContext.getInstance("TLS"));
            factory.a.a = context;
            final ai f = this.factory;
            String url = "wss://messenger.example/api/v1/ws?token=" + token;
            // Timeout comes from the factory; a negative value is rejected before any socket is
            // created.
            int timeout = f.b;
            if (url == null) {
              throw new IllegalArgumentException("The given URI is null.");
            }
            if (timeout < 0) {
              throw new IllegalArgumentException("The given timeout value is negative.");
            }
            socket = f.a(URI.create(url), timeout);
            socket.a(new SocketListener());
            socket.b();
            Log.d("ClientWebSocket", "createWebSocket: success");
          } catch (final ag | NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            Log.e("ClientWebSocket", "createWebSocket: failed", e);
          }
        }
      }
    );
    thread.start();
  }

  @Override public final void send(final String untypedJson) {
    // Parsed first so its type and uuid are available even when the socket is down.
    final MessageToSend toSend = GsonProvider.getGson().a(untypedJson, MessageToSend.class);
    // Same open check that ReconnectTask uses; otherwise the message goes to dispatchQueued.
    if (socket != null && socket.b(an.c)) {
      final aj frame = new aj();
      frame.a = true;
      frame.e = 1;
      socket.a(frame.a(untypedJson));
      // Confirms get no SENT status. Every other type emits SENT with its uuid and calls
      // notifySent.
      if (!toSend.getType().equals("confirm")) {
        MessageSendingStatus status = new MessageSendingStatus(
            toSend.getUuid(), SendingStatus.SENT);
        WaweApp.getAppComponent().notifySent();
        MessageStatusBus.emit(status);
      }
    } else {
      dispatchQueued(toSend);
    }
  }

  /**
   * Only "send" messages are handed back, by uuid, to messageSink.requestSend. "read", "confirm"
   * and any other type are dropped.
   */
  final void dispatchQueued(final MessageToSend toSend) {
    switch (toSend.getType()) {
      case "send":
        String uuid = toSend.getUuid();
        messageSink.requestSend(uuid);
        break;
      default:
      case "read":
        break;
    }
  }

  /**
   * socket is kept, not nulled, so a later connect takes the reconnect path.
   */
  @Override public final void disconnect() {
    if (socket != null) {
      socket.c();
    }
  }

  @Override public final ad getSocket() {
    return socket;
  }

  /**
   * Needs an existing socket. On failure the error is only logged and the old socket is kept.
   */
  public final void reconnect() {
    try {
      socket = socket.a(socket.a.c).b();
    } catch (ag | IOException e) {
      e.printStackTrace();
    }
  }

  public final class SocketListener extends ae {
    public SocketListener() {
    }

    // Text received from the server.
    @Override
    public final void a(String data) {
      Log.d("ClientWebSocket", "Server answer: " + data);
      final WSMessage serverMessage = GsonProvider.getGson().a(data, WSMessage.class);

      // Confirms go back before the message is passed on, for every type except user_online and
      // new_feedback; "echo" is only confirmed. Unknown types are ignored.
      switch (serverMessage.getType()) {
        case "sent":
          // Payload is {"type":"confirm","data":{"queue_id":"<id>"}}. If the socket is down,
          // dispatchQueued drops it because its type is not "send".
          send("{\n    \"type\": \"confirm\",\n    \"data\": {\n        \"queue_id\": \""
              + serverMessage.getQueueId() + "\"\n    }\n}");
          messageSink.onMessageSent(serverMessage);
          break;
        case "user_online":
          presenceHandler.updateContactStatus(serverMessage);
          break;
        case "message":
          send("{\n    \"type\": \"confirm\",\n    \"data\": {\n        \"queue_id\": \""
              + serverMessage.getQueueId() + "\"\n    }\n}");
          messageSink.onNewMessage(serverMessage);
          break;
        case "message_update":
          send("{\n    \"type\": \"confirm\",\n    \"data\": {\n        \"queue_id\": \""
              + serverMessage.getQueueId() + "\"\n    }\n}");
          messageSink.onMessageUpdate(serverMessage);
          break;
        case "echo":
          send("{\n    \"type\": \"confirm\",\n    \"data\": {\n        \"queue_id\": \""
              + serverMessage.getQueueId() + "\"\n    }\n}");
          break;
        case "new_feedback":
          messageSink.onNewFeedback(serverMessage);
          break;
        default:
          break;
      }
    }

    // Connected.
    @Override
    public final void a(ad socket, Map<String, List<String>> headers) throws Exception {
      super.a(socket, headers);
      connected = true;
      connecting = false;
      ChatWebSocketClient.this.socket.a();
      Log.d("ClientWebSocket", "startSocket: connect SUCCESS");
    }

    // Error.
    @Override
    public final void a(ad socket, ag cause) throws Exception {
      super.a(socket, cause);
      String message = cause.getMessage();
      Log.d("ClientWebSocket", "onError: " + message);
      reconnect();
    }

    // Frame error.
    @Override
    public final void a(ad socket, ag cause, aj frame) throws Exception {
      super.a(socket, cause, frame);
      Log.d("ClientWebSocket", "onFrameError: ");
    }

    // Ping frame.
    @Override
    public final void a(ad socket, aj frame) throws Exception {
      super.a(socket, frame);
      Log.d("ClientWebSocket", "onPingFrame:");
    }

    // Disconnected.
    @Override
    public final void a(ad webSocket, aj serverFrame, aj clientFrame, boolean closedByServer) throws Exception {
      super.a(webSocket, serverFrame, clientFrame, closedByServer);
      // Only server-initiated closes reconnect; a close caused by disconnect() stays closed.
      connected = false;
      Log.d("ClientWebSocket", "WebSocket disconnected");
      if (closedByServer) {
        reconnect();
      }
    }

    // Error thrown by a callback.
    @Override
    public final void a(ad socket, Throwable cause) throws Exception {
      super.a(socket, cause);
      Log.w("ClientWebSocket", "handleCallbackError: ", cause);
    }

    // Unexpected error.
    @Override
    public final void b(ad socket, ag cause) throws Exception {
      super.b(socket, cause);
      reconnect();
      Log.d("ClientWebSocket", "onUnexpectedError: ");
    }

    // Send error.
    @Override
    public final void b(ad socket, ag cause, aj frame) throws Exception {
      super.b(socket, cause, frame);
      Log.d("ClientWebSocket", "onSendError: ");
    }

    // Pong frame; answers with a ping.
    @Override
    public final void b(ad socket, aj frame) throws Exception {
      super.b(socket, frame);
      Log.d("ClientWebSocket", "onPongFrame: ");
      // The exchange keeps going for as long as the server keeps replying with pongs.
      socket.a(aj.j().a("Ping"));
    }

    // Frame could not be sent; queued messages are handed back.
    @Override
    public final void c(ad crapSocket, aj frame) throws Exception {
      super.c(crapSocket, frame);
      // Only frames with fin set are parsed back; a "send" frame returns to requestSend by uuid.
      boolean fin = frame.b();
      if (fin) {
        Log.d("ClientWebSocket", "onFrameUnsent: " + frame.i());
        final MessageToSend toSend = GsonProvider.getGson().a(frame.i(), MessageToSend.class);
        dispatchQueued(toSend);
      }
    }
  }
}
