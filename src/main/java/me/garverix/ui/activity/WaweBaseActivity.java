/*
 * Base for screens that host at most one removable InfoView. Subclasses build their layout in
 * setupContent, and the base adds info views to contentContainer and removes them once they report
 * themselves invisible.
 */
package me.garverix.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.ui.views.info_views.InfoView;

public abstract class WaweBaseActivity extends AppCompatActivity implements InfoView.ViewInvisibleCallback, View.OnClickListener {

    public FrameLayout contentContainer;

    protected InfoView infoView;

    public abstract void setupContent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupContent must assign contentContainer, or later createInfoView calls fail.
        setupContent();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onInvisible() {
        removeInfoView();
    }

    /**
     * Any earlier info view is removed first. The argument must be an InfoView, or the cast
     * throws.
     */
    public final void createInfoView(View view) {
        removeInfoView();
        infoView = (InfoView) view;
        infoView.setViewInvisibleCallback(this);
        infoView.setOnClickListener(this);
        contentContainer.addView(view);
    }

    public final void removeInfoView() {
        if (infoView != null) {
            contentContainer.removeView(infoView);
            infoView = null;
        }
    }
}
