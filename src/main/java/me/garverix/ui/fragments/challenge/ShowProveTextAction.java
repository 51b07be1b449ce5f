package me.garverix.ui.fragments.challenge;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Fades the prove text in on a succeeded challenge.
 */
final class ShowProveTextAction implements rx.c.b_2 {

    private final CloseChallengeFragment fragment;

    ShowProveTextAction(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public final void call(Object textViewTextChangeEvent) {
        // Alpha is reset to zero before making it visible, so it starts transparent.
        fragment.addProveText.setAlpha(0.0f);
        fragment.addProveText.setVisibility(View.VISIBLE);
        com.github.a.a.c_2.a(fragment.addProveText).c(1.0f).a(600L).b();
        fragment.proveVisible = true;
    }
}
