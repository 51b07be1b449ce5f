package me.garverix.ui.fragments.challenge;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Hides the done button again after the reason field is cleared.
 */
final class HideProveButtonAction implements rx.c.b_2 {

    private final CloseChallengeFragment fragment;

    HideProveButtonAction(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public final void call(Object textViewTextChangeEvent) {
        com.github.a.a.c_2.a(fragment.doneButton).c(0.0f).a(600L).b();
        // With the flag cleared, the next first character matches OneCharTextPredicate again.
        fragment.proveVisible = false;
    }
}
