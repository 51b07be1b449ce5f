package me.garverix.ui.adapters.feed.holders;

import rx.functions.Action1;

/**
 * Stateless shared instance; each call reloads ProfileHeaderViewHolder and ignores the value.
 */
final class ReloadAction implements Action1 {
    private static final ReloadAction instance = new ReloadAction();

    private ReloadAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public final void call(Object o) {
        ProfileHeaderViewHolder.reload();
    }
}
