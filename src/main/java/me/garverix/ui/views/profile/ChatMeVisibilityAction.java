/*
 * Takes a Boolean and makes the button visible, then shows the waving look for true or the "Wave
 * me" look for false; a null value throws NullPointerException when it is unboxed.
 */
package me.garverix.ui.views.profile;

import android.view.View;

import rx.functions.Action1;

public final class ChatMeVisibilityAction implements Action1
{
    private final WaweMeChatMeBtn button;

    public ChatMeVisibilityAction(WaweMeChatMeBtn button)
    {
        this.button = button;
    }

    @Override
    public final void call(final Object visibility)
    {
        final WaweMeChatMeBtn button = this.button;
        final Boolean visibility1 = (Boolean) visibility;

        button.setVisibility(View.VISIBLE);
        if(visibility1)
            button.showWaving();
        else
            button.resetToWaveMe();
    }
}
