/*
 * Contract for the chat socket: connect, send JSON text, disconnect, and expose the underlying
 * WebSocket.
 */
package me.garverix.live_chat;

import com.neovisionaries.ws.client.WebSocket;

public interface SocketConnection {
  WebSocket getSocket();
  void connect();
  void send(String untypedJson);
  void disconnect();
}
