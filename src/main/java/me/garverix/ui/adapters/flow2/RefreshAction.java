package me.garverix.ui.adapters.flow2;

final class RefreshAction implements rx.functions.Action1 {

    @SuppressWarnings("rawtypes")
    private static final RefreshAction INSTANCE = new RefreshAction();

    private RefreshAction() { }

    @SuppressWarnings("rawtypes")
    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object unused) {
        // The like response needs no handling: postLike ignores it.
    }

}
