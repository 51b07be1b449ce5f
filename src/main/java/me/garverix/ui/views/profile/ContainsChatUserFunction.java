/*
 * Looks for the button's user in a List of User by comparing userId values with equals. It returns
 * Boolean true on the first match and false when nothing matches, including for an empty list.
 */
package me.garverix.ui.views.profile;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;

import rx.functions.Func1;

public final class ContainsChatUserFunction implements Func1
{
    private final WaweMeChatMeBtn button;

    public ContainsChatUserFunction(WaweMeChatMeBtn button)
    {
        this.button = button;
    }
    @Override
    public final Object call(final Object users)
    {
        final WaweMeChatMeBtn button = this.button;

        Boolean result;
        // A null userId on a listed user throws NullPointerException here.
        for(User user : (List<User>) users)
            if(user.userId.equals(button.user.userId))
            {
                result = true;
                return result;
            }

        result = false;
        return result;
    }
}
