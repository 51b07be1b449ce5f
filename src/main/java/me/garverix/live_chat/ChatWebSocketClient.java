/*
 * Keeps the chat WebSocket open and bridges it to the app. connect builds a TLS socket to the
 * server with the session token on a background thread, or recreates an existing one. send parses
 * outgoing JSON, writes it and publishes a SENT status when the socket is open, and otherwise
 * hands unsent send requests back to messageSink. SocketListener parses each server frame into a
 * WSMessage, answers most types with a confirm carrying their queue_id, and routes them to
 * messageSink or presenceHandler. Connection changes go to SocketStatusBus, and errors or
 * server-side closes trigger reconnect.
 */
package me.garverix.live_chat;

import android.util.Log;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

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
import me.garverix.events.SocketStatusBus;
import me.garverix.live_chat.models.MessageSendingStatus;
import me.garverix.live_chat.models.SendingStatus;
import me.garverix.live_chat.models.messages.pojos.MessageToSend;
import me.garverix.live_chat.models.messages.pojos.WSMessage;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.ui.views.livechat.SocketStatusView;
import me.garverix.utils.GsonProvider;
import me.garverix.utils.TokenStore;

public final class ChatWebSocketClient implements SocketConnection {
  boolean connected;
  ChatRepository presenceHandler;
  ChatEventSink messageSink;
  WebSocketFactory factory;
  WebSocket socket;
  boolean connecting;

  public ChatWebSocketClient(WebSocketFactory factory, ChatRepository presenceHandler,
      ChatEventSink messageSink) {
    this.factory = factory;
    this.presenceHandler = presenceHandler;
    this.messageSink = messageSink;
    WaweApp.getAppComponent().inject(this);
  }

  @Override public final void connect() {
    // connect() on the socket blocks until the handshake ends, so the whole setup runs on a new
    // thread and this method returns at once.
    Thread thread = new Thread(() -> {
        // A socket from an earlier attempt is recreated with its settings rather than built from
        // the factory again.
        if (socket != null) {
          reconnect();
        } else {
          try {
            final String token = TokenStore.getToken();
            // The TLS context uses the platform's default key and trust managers.
            final SSLContext context = SslContextFactory.initialize(SSLContext.getInstance("TLS"));
            factory.setSSLContext(context);
            final WebSocketFactory f = this.factory;
            String url = RetrofitClient.serverAddress("wss://messenger.example/api/v1/ws?token=") + token;
            int timeout = f.getConnectionTimeout();
            if (url == null) {
              throw new IllegalArgumentException("The given URI is null.");
            }
            if (timeout < 0) {
              throw new IllegalArgumentException("The given timeout value is negative.");
            }
            // URI.create throws IllegalArgumentException on a malformed URL; that type is not
            // caught below and ends the thread.
            socket = f.createSocket(URI.create(url), timeout);
            socket.addListener(new SocketListener());
            socket.connect();
            Log.d("ClientWebSocket", "createWebSocket: success");
          } catch (final WebSocketException | NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            Log.e("ClientWebSocket", "createWebSocket: failed", e);
          }
        }
      }
    );
    thread.start();
  }

  @Override public final void send(final String untypedJson) {
    // Parsing happens before the open check so that both branches can read type and uuid.
    final MessageToSend toSend = GsonProvider.getGson().fromJson(untypedJson, MessageToSend.class);
    // isOpen is false while the socket is still connecting, as well as after it closes.
    if (socket != null && socket.isOpen()) {
      socket.sendFrame(WebSocketFrame.createTextFrame(untypedJson));
      // Confirms get no SENT status. Every other type emits SENT with its uuid on
      // MessageStatusBus.
      if (!toSend.getType().equals("confirm")) {
        MessageSendingStatus status = new MessageSendingStatus(
            toSend.getUuid(), SendingStatus.SENT);
        WaweApp.getAppComponent().getMessageStatusBus();
        MessageStatusBus.emit(status);
      }
    } else {
      dispatchQueued(toSend);
    }
  }

  /**
   * Only send requests reach messageSink.requestSend, with their uuid; read, confirm and every
   * other type fall through to a plain break and are dropped.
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
   * The socket reference is kept, so a later connect recreates it instead of building a new one.
   */
  @Override public final void disconnect() {
    if (socket != null) {
      socket.disconnect();
    }
  }

  @Override public final WebSocket getSocket() {
    return socket;
  }

  /**
   * Blocks the calling thread, including when called from a listener callback; on failure, socket
   * still points to the old instance.
   */
  public final void reconnect() {
    try {
      socket = socket.recreate().connect();
    } catch (WebSocketException | IOException e) {
      e.printStackTrace();
    }
  }

  public final class SocketListener extends WebSocketAdapter {
    public SocketListener() {
    }

    // Text received from the server.
    @Override
    public final void onTextMessage(WebSocket websocket, String data) {
      Log.d("ClientWebSocket", "Server answer: " + data);
      // Each text frame must be a JSON object; its type field picks the branch below.
      final WSMessage serverMessage = GsonProvider.getGson().fromJson(data, WSMessage.class);

      switch (serverMessage.getType()) {
        // Confirms go through send, so a confirm written while offline is dropped by
        // dispatchQueued, and as type confirm it emits no SENT status. Example: a sent frame with
        // queue_id q1 writes a confirm for q1, then reaches onMessageSent.
        case "sent":
          send("{\n    \"type\": \"confirm\",\n    \"data\": {\n        \"queue_id\": \""
              + serverMessage.getQueueId() + "\"\n    }\n}");
          messageSink.onMessageSent(serverMessage);
          break;
        // Presence updates are not confirmed.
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
        // Feedback is passed on without a confirm.
        case "new_feedback":
          messageSink.onNewFeedback(serverMessage);
          break;
        // Any other type is ignored and not confirmed.
        default:
          break;
      }
    }

    // Connected.
    @Override
    public final void onConnected(WebSocket socket, Map<String, List<String>> headers) throws Exception {
      super.onConnected(socket, headers);
      // connecting is cleared here; connected stays true until onDisconnected.
      connected = true;
      connecting = false;
      ChatWebSocketClient.this.socket.flush();
      SocketStatusBus.emit(SocketStatusView.ConnectionStatus.CONNECT);
      Log.d("ClientWebSocket", "startSocket: connect SUCCESS");
    }

    // Error.
    @Override
    public final void onError(WebSocket socket, WebSocketException cause) throws Exception {
      super.onError(socket, cause);
      String message = cause.getMessage();
      Log.d("ClientWebSocket", "onError: " + message);
      // Reports the error, then reconnects synchronously inside the callback.
      SocketStatusBus.emit(SocketStatusView.ConnectionStatus.CONNECTION_ERROR);
      reconnect();
    }

    // Frame error.
    @Override
    public final void onFrameError(WebSocket socket, WebSocketException cause, WebSocketFrame frame) throws Exception {
      super.onFrameError(socket, cause, frame);
      Log.d("ClientWebSocket", "onFrameError: ");
    }

    // Ping frame.
    @Override
    public final void onPingFrame(WebSocket socket, WebSocketFrame frame) throws Exception {
      super.onPingFrame(socket, frame);
      Log.d("ClientWebSocket", "onPingFrame:");
    }

    // Disconnected.
    @Override
    public final void onDisconnected(WebSocket webSocket, WebSocketFrame serverFrame, WebSocketFrame clientFrame, boolean closedByServer) throws Exception {
      super.onDisconnected(webSocket, serverFrame, clientFrame, closedByServer);
      connected = false;
      Log.d("ClientWebSocket", "WebSocket disconnected");
      SocketStatusBus.emit(SocketStatusView.ConnectionStatus.DISCONNECT);
      // Only a close started by the server reconnects; disconnect() from this client leaves the
      // socket closed.
      if (closedByServer) {
        reconnect();
      }
    }

    // Error thrown by a callback.
    @Override
    public final void handleCallbackError(WebSocket socket, Throwable cause) throws Exception {
      super.handleCallbackError(socket, cause);
      Log.w("ClientWebSocket", "handleCallbackError: ", cause);
    }

    // Unexpected error.
    @Override
    public final void onUnexpectedError(WebSocket socket, WebSocketException cause) throws Exception {
      super.onUnexpectedError(socket, cause);
      // onError runs first for the same error; reconnect only if it has not replaced the socket.
      if (socket == ChatWebSocketClient.this.socket) {
        reconnect();
      }
      Log.d("ClientWebSocket", "onUnexpectedError: ");
    }

    // Send error.
    @Override
    public final void onSendError(WebSocket socket, WebSocketException cause, WebSocketFrame frame) throws Exception {
      super.onSendError(socket, cause, frame);
      Log.d("ClientWebSocket", "onSendError: ");
    }

    // Pong frame; answers with a ping.
    @Override
    public final void onPongFrame(WebSocket socket, WebSocketFrame frame) throws Exception {
      super.onPongFrame(socket, frame);
      Log.d("ClientWebSocket", "onPongFrame: ");
      // Each pong triggers a new ping, so the exchange repeats for as long as the server answers.
      socket.sendFrame(WebSocketFrame.createPingFrame().setPayload("Ping"));
    }

    // Frame could not be sent; queued messages are handed back.
    @Override
    public final void onFrameUnsent(WebSocket crapSocket, WebSocketFrame frame) throws Exception {
      super.onFrameUnsent(crapSocket, frame);
      // Only final text frames carry whole JSON messages; control frames such as pings are
      // skipped.
      boolean fin = frame.getFin() && frame.isTextFrame();
      if (fin) {
        Log.d("ClientWebSocket", "onFrameUnsent: " + frame.getPayloadText());
        final MessageToSend toSend = GsonProvider.getGson().fromJson(frame.getPayloadText(), MessageToSend.class);
        // Example: an unsent frame of type send hands its uuid to messageSink.requestSend; other
        // types are dropped.
        dispatchQueued(toSend);
      }
    }
  }
}
