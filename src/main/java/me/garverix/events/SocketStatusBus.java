package me.garverix.events;

import me.garverix.ui.views.livechat.SocketStatusView;

import rx.d.a.j;

public final class SocketStatusBus {
  /**
   * Built with DISCONNECT as its initial argument; this class exposes only observe().
   */
  private static final rx.g.a_2<SocketStatusView.ConnectionStatus> statuses =
      rx.g.a_2.b(SocketStatusView.ConnectionStatus.DISCONNECT);

  public static rx.c_2<SocketStatusView.ConnectionStatus> observe() {
    return statuses.a(j.a_2.a);
  }
}
