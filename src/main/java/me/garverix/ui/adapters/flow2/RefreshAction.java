package me.garverix.ui.adapters.flow2;

final class RefreshAction implements rx.c.b_2 {

    @SuppressWarnings("rawtypes")
    private static final RefreshAction INSTANCE = new RefreshAction();

    private RefreshAction() { }

    @SuppressWarnings("rawtypes")
    public static rx.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object unused) {
        BaseHolder.refreshItems();
    }

}
