package me.garverix.ui.fragments.challenge;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Shows the done button and marks it as visible.
 */
final class ShowProveButtonAction implements rx.c.b_2 {

    private final CloseChallengeFragment fragment;

    ShowProveButtonAction(CloseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public final void call(Object textViewTextChangeEvent) {
        com.github.a.a.c_2.a(fragment.doneButton).c(1.0f).a(600L).b();
        // With the flag set, OneCharTextPredicate stops matching and EmptyTextPredicate can match.
        fragment.proveVisible = true;
    }
}
