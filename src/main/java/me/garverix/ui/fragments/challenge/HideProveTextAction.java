package me.garverix.ui.fragments.challenge;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Hides the prove text after the reason field is cleared.
 */
final class HideProveTextAction implements rx.c.b_2 {

    private final CloseChallengeFragment fragment;

    HideProveTextAction(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public final void call(Object textViewTextChangeEvent) {
        // Visibility stays VISIBLE here, and only alpha and the flag change.
        com.github.a.a.c_2.a(fragment.addProveText).c(0.0f).a(600L).b();
        fragment.proveVisible = false;
    }
}
