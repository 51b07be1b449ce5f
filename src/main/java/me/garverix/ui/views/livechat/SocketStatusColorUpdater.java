/*
 * An RxJava action that turns each connection status into a paint colour on its SocketStatusView:
 * green for connect, red for disconnect, yellow for an error. It then asks the view to redraw.
 */
package me.garverix.ui.views.livechat;

import android.graphics.Color;

import rx.functions.Action1;

final class SocketStatusColorUpdater implements Action1<SocketStatusView.ConnectionStatus> {
    private final SocketStatusView view;

    /*package*/ SocketStatusColorUpdater(
        SocketStatusView view
    ) {
        this.view = view;
    }
    @Override
    public final void call(SocketStatusView.ConnectionStatus connectionStatus) {
        // A null status throws NullPointerException at this switch.
        switch (connectionStatus) {
            case CONNECT:
                view.paint.setColor(Color.GREEN);
                break;
            case DISCONNECT:
                view.paint.setColor(Color.RED);
                break;
            case CONNECTION_ERROR:
                view.paint.setColor(Color.YELLOW);
                break;
        }
        // This runs for every status, so onDraw repaints the circle with the new colour. It must
        // run on the main thread, which SocketStatusView ensures with observeOn.
        view.invalidate();
    }

}
