package me.garverix.ui.fragments.zentralefragments;

import me.garverix.ui.adapters.flow2.BaseHolder;

final class FlowPanelToggleListener implements BaseHolder.OnItemClickListener {
    private final FlowFragment fragment;

    FlowPanelToggleListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void onLongPress() {
        FlowFragment flowFragment = this.fragment;
        // A long press on a holder locks scrolling; the small close button unlocks it again.
        if (flowFragment.layoutManager.verticalScrollEnabled) {
            flowFragment.disableScrolling();
        }
    }
}
