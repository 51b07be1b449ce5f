package me.garverix.live_chat;

import com.e.a.a.ad;

/**
 * getSocket returns null until a connection attempt creates the socket, as in ChatWebSocketClient.
 */
public interface SocketConnection {
  ad getSocket();
  void connect();
  void send(String untypedJson);
  void disconnect();
}
