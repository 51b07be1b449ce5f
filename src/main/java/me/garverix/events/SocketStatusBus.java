package me.garverix.events;

import me.garverix.ui.views.livechat.SocketStatusView;

public final class SocketStatusBus {
  /**
   * Built with DISCONNECT as its initial argument; the chat socket publishes through emit().
   */
  private static final rx.subjects.BehaviorSubject<SocketStatusView.ConnectionStatus> statuses =
      rx.subjects.BehaviorSubject.create(SocketStatusView.ConnectionStatus.DISCONNECT);

  public static rx.Observable<SocketStatusView.ConnectionStatus> observe() {
    return statuses.asObservable();
  }

  public static void emit(SocketStatusView.ConnectionStatus status) {
    statuses.onNext(status);
  }
}
