/*
 * Static helpers that each build a typed client through RetrofitClient, attach the token from
 * TokenStore and return an Observable whose HTTP call runs on a new thread once subscribed.
 * Several of them map the response envelope to a list through a separate extractor function. The
 * instance side only holds a CounterBus. The ProgressListener classes in this package emit 0 on
 * that bus when a request body has been fully written.
 */
package me.garverix.services.network_service.api.v1;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import me.garverix.events.CounterBus;
import me.garverix.live_chat.models.contacts.pojos.ContactsPack;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.location.Place;
import me.garverix.services.network_service.models.location.PlaceImage;
import me.garverix.services.network_service.models.posts.Comment;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.utils.TokenStore;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class WaweHttpService {
    /**
     * Static and shared; several calls below reassign it to a java.util.logging Logger named after
     * that call.
     */
    public static Logger logger;
    private RetrofitClient retrofitClient;
    /**
     * Package-visible so that the ProgressListener classes in this package can emit on it. It
     * stays null when the no-arg constructor is used.
     */
    CounterBus progressHandler;

    public WaweHttpService(RetrofitClient retrofitClient, CounterBus progressHandler) {
        this.retrofitClient = retrofitClient;
        this.progressHandler = progressHandler;
    }

    public WaweHttpService() {
    }

    public static Observable<User> getUserByPhoneNumber(String phoneNumber) {
        logger = Logger.getLogger("GetUserWithPhoneNumber");
        // Retrofit's RxJava adapter makes the call on the subscribing thread, so
        // subscribeOn(newThread) moves the network request off the caller. Nothing is sent until
        // someone subscribes.
        return RetrofitClient.createService(WaweHttpRequests.SignIn.class)
                .getUserWithPhoneNumber(phoneNumber).subscribeOn(Schedulers.newThread());
    }

    public static Observable<User> getUserById(String id) {
        Log.d("WaweHttpService", "Get user by ID: " + id);
        // TokenStore.getToken() is read when this method runs, not at subscription, so an
        // Observable kept for later still carries the token from that moment.
        return RetrofitClient.createService(WaweHttpRequests.Users.class)
                .getUser(id, TokenStore.getToken())
                .subscribeOn(Schedulers.newThread());
    }

    public static Observable<ContactsPack> getContacts2() {
        Log.d("WaweHttpService", "getContacts()");
        String token = TokenStore.getToken();
        return RetrofitClient.createService(WaweHttpRequests.Contacts.class)
                .getContacts(token)
                .subscribeOn(Schedulers.newThread());
    }

    public static Observable<ResponseBody> followUser(String userId) {
        return RetrofitClient.createService(WaweHttpRequests.Users.class).folowUser(TokenStore.getToken(), userId)
                .subscribeOn(Schedulers.newThread());
    }

    public static Observable<ResponseBody> unfollowUser(String userId) {
        return RetrofitClient.createService(WaweHttpRequests.Users.class)
                .deleteUserFromFolowList(userId, TokenStore.getToken()).subscribeOn(Schedulers.newThread());
    }

    public static Observable<List<User>> searchUsers(String searchValue) {
        String token = TokenStore.getToken();
        // The search response passes through UserPageExtractor to produce the List<User> this
        // method returns.
        return RetrofitClient.createService(WaweHttpRequests.Users.class).searchUser(token, searchValue)
                .map(UserPageExtractor.getInstance()).subscribeOn(Schedulers.newThread());
    }

    public static Observable<Post> getPostById2(String postId) {
        logger = Logger.getLogger("GetPostById");
        String token = TokenStore.getToken();
        return RetrofitClient.createService(WaweHttpRequests.Posts.class)
                .getPostById(postId, token).subscribeOn(Schedulers.newThread());
    }

    public static Observable<List<PlaceImage>> getPlaceCategories2() {
        logger = Logger.getLogger("GetPlacesCategory");
        String token = TokenStore.getToken();
        return RetrofitClient.createService(WaweHttpRequests.Place.class)
                .getPlaceCategories(token).subscribeOn(Schedulers.newThread()).map(PlaceCategoryMapper.getInstance());
    }

    public static Observable<List<Comment>> getPostComments2(String postId, Integer limit, String from) {
        logger = Logger.getLogger("GetPostComments");
        String token = TokenStore.getToken();
        return RetrofitClient.createService(WaweHttpRequests.Posts.class)
                .getPostComments(postId, token, limit, from)
                .map(CommentsExtractor.getInstance()).subscribeOn(Schedulers.newThread());
    }

    public static Observable<List<Post>> getUserPosts(String userId, int size) {
        logger = Logger.getLogger("GetUserPostList");
        return RetrofitClient.createService(WaweHttpRequests.Posts.class)
                .getUserPostList(userId, TokenStore.getToken(), size, null).map(PostsExtractor.getInstance())
                .subscribeOn(Schedulers.newThread());
    }

    public static Observable<User> changeUser2(User user) {
        return RetrofitClient.createService(WaweHttpRequests.Users.class).changeUser(TokenStore.getToken(), user)
                .subscribeOn(Schedulers.newThread());
    }

    public static Observable<List<Place>> getPlaces(Float lat, Float lon, String search) {
        logger = Logger.getLogger("GetPlacesWithLatLong");
        String token = TokenStore.getToken();
        WaweHttpRequests.Place request = RetrofitClient.createService(WaweHttpRequests.Place.class);
        // The keys become query names. lat 55.7 and lon 37.6 add lat=55.7 and long=37.6 next to
        // token, and a null search drops q.
        Map<String, Float> coordinate_map = new HashMap<>();
        coordinate_map.put("lat", lat);
        coordinate_map.put("long", lon);
        return request.getPlacesWithLatLong(token, coordinate_map, search).subscribeOn(Schedulers.newThread())
                .map(LikesExtractor.getInstance());
    }

    public static Observable<List<User>> getUserFollowers() {
        String token = TokenStore.getToken();
        // The follower response is reduced to a list by UserListExtractor, and the token is read
        // at call time as elsewhere.
        return RetrofitClient.createService(WaweHttpRequests.Users.class).getUserFolowers(token)
                .map(UserListExtractor.getInstance()).subscribeOn(Schedulers.newThread());
    }
}
