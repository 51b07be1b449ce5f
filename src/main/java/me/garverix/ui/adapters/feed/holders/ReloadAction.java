package me.garverix.ui.adapters.feed.holders;

import rx.functions.Action1;

/**
 * Stateless shared instance; the response needs no handling, so the value is ignored.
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
        ProfileHeaderViewHolder.noOp();
    }
}
