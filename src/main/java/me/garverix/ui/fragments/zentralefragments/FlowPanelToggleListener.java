package me.garverix.ui.fragments.zentralefragments;

import me.garverix.ui.adapters.flow2.BaseHolder;

final class FlowPanelToggleListener implements BaseHolder.OnStateChangedListener {
    private final FlowFragment fragment;

    FlowPanelToggleListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void onStateChanged() {
        FlowFragment flowFragment = this.fragment;
        // Any holder state change locks scrolling; the small close button unlocks it again.
        if (flowFragment.layoutManager.scrollEnabled) {
            flowFragment.disableScrolling();
        }
    }
}
