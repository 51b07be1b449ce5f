/*
 * Maps a post id string to the Observable returned by the Posts API deleteUserPost call, sending
 * the token held in TokenStore. Each call gets a new Posts service from RetrofitClient and sets
 * the shared WaweHttpService logger.
 */
package me.garverix.ui.activity;

import java.util.logging.Logger;

import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.utils.TokenStore;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

final class DeleteUserPostFunction implements Func1
{
    private final WaweHttpService api;

    DeleteUserPostFunction(WaweHttpService api)
    {
        this.api = api;
    }

    @Override
    public final Object call(Object o)
    {
        WaweHttpRequests.Posts posts;
        String token, pst;
        Observable response;

        pst = (String) o;

        WaweHttpService.logger = Logger.getLogger("deleteUserPost");

        token = TokenStore.getToken();

        posts = RetrofitClient.createService(WaweHttpRequests.Posts.class);

        response = posts.deleteUserPost(pst, token);

        // The request runs on a new thread once the Observable is subscribed to; nothing is sent
        // before a caller subscribes.
        return response.subscribeOn(Schedulers.newThread());
    }
}
