/*
 * Declares the Retrofit endpoint interfaces, grouped by feature, which
 * RetrofitClient.createService turns into working clients. Each method maps to one HTTP call and
 * returns an RxJava Observable of the Gson-parsed response. Every path starts with a slash, so it
 * is resolved from the server root and any path on the base address is ignored. Most calls
 * authenticate by sending the token as a query parameter. Retrofit leaves out any @Query whose
 * argument is null, which is how optional cursors such as from are omitted.
 */
package me.garverix.services.network_service.api.v1;

import java.util.Map;

import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.MessageContainer;
import me.garverix.live_chat.models.contacts.pojos.ContactsPack;
import me.garverix.live_chat.models.stickers.StickersPackPOJO;
import me.garverix.services.network_service.models.AuthToken;
import me.garverix.services.network_service.models.activity.ActivityResponse;
import me.garverix.services.network_service.models.cache.DetailsEnvelope;
import me.garverix.services.network_service.models.cache.SectionListResponse;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.contacts.UserResponse;
import me.garverix.services.network_service.models.location.PlaceImagesResponse;
import me.garverix.services.network_service.models.location.PlacesResponse;
import me.garverix.services.network_service.models.posts.Comment;
import me.garverix.services.network_service.models.posts.CommentsResponse;
import me.garverix.services.network_service.models.posts.FeedResponse;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.models.posts.PostsResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public final class WaweHttpRequests {
    /**
     * All three add calls POST to the same endpoint and differ only in the query key they send.
     * phones is a batch that returns a ContactsPack, while phone or user_id adds one Contact.
     */
    public interface Contacts {
        @POST("/api/v1/users/me/contacts")
        Observable<ContactsPack> addManyUsersByPhoneNumbersToContact(@Query("token") String token,
                                                                     @Query("phones") String phoneNumbers);

        @POST("/api/v1/users/me/contacts")
        Observable<Contact> addUserByPhoneNumberToContact(@Query("token") String token,
                                                          @Query("phone") String phoneNumber);

        @POST("/api/v1/users/me/contacts")
        Observable<Contact> addUserToContacts(@Query("token") String token,
                                              @Query("user_id") String userId);

        @GET("/api/v1/users/me/contacts")
        Observable<ContactsPack> getContacts(@Query("token") String token);
    }

    public interface Discovery {
        /**
         * getDiscover and getSurfers send identical requests, with the same path and parameters;
         * only their Java names differ.
         */
        @GET("/api/v1/discover")
        Observable<DetailsEnvelope> getDiscover(@Query("token") String token,
                                                @Query("section") String section);

        @GET("/api/v1/discover_categories")
        Observable<SectionListResponse> getCategories(@Query("token") String token);

        @GET("/api/v1/discover")
        Observable<DetailsEnvelope> getSurfers(@Query("token") String token,
                                               @Query("section") String section);
    }

    public interface FeedBack {
        /**
         * limit and from are boxed or nullable here, so passing null leaves either one out of the
         * query.
         */
        @GET("/api/v1/users/me/feedback")
        Observable<ActivityResponse> getUserFeedback(@Query("token") String token,
                                                     @Query("limit") Integer limit,
                                                     @Query("from") String from);
    }

    public interface LiveChat {
        /**
         * limit is a primitive int, so it is always sent, while from may be null to leave it out.
         */
        @GET("/api/v1/messages")
        Observable<MessageContainer> getChatMessages(@Query("token") String token,
                                                     @Query("user_id") String userId,
                                                     @Query("limit") int limit,
                                                     @Query("from") String from);
    }

    public interface Place {
        @GET("/api/v1/places/categories")
        Observable<PlaceImagesResponse> getPlaceCategories(@Query("token") String token);

        /**
         * Each QueryMap entry becomes its own query parameter named by its key.
         * WaweHttpService.getPlaces fills it with lat and long.
         */
        @GET("/api/v1/places")
        Observable<PlacesResponse> getPlacesWithLatLong(@Query("token") String token,
                                                        @QueryMap Map<String, Float> coordinates,
                                                        @Query("q") String searchValue);
    }

    public interface Posts {
        /**
         * The comment text travels as a query parameter, not in a request body.
         */
        @POST("/api/v1/posts/{post_id}/comments")
        Observable<Comment> createPostComment(@Path("post_id") String postId,
                                              @Query("token") String token,
                                              @Query("text") String commentBody);

        @DELETE("/api/v1/posts/{post_id}/comments/{comment_id}")
        Observable<ResponseBody> deletePostComment(@Path("post_id") String postId,
                                                   @Path("comment_id") String commentId,
                                                   @Query("token") String token);

        @DELETE("/api/v1/posts/{post_id}")
        Observable<ResponseBody> deleteUserPost(@Path("post_id") String postId,
                                                @Query("token") String token);

        /**
         * Extra options go as arbitrary query pairs, and each map value is converted to its string
         * form.
         */
        @GET("/api/v1/users/me/posts")
        Observable<FeedResponse> getCurrentUserPostList(@Query("token") String token,
                                                        @QueryMap Map<String, Object> queries);

        @GET("/api/v1/users/me/posts/open_challenge")
        Observable<ResponseBody> getOpenChallenge(@Query("token") String token);

        @GET("/api/v1/posts/{post_id}")
        Observable<Post> getPostById(@Path("post_id") String postId,
                                     @Query("token") String token);

        @GET("/api/v1/posts/{post_id}/comments")
        Observable<CommentsResponse> getPostComments(@Path("post_id") String postId,
                                                     @Query("token") String token,
                                                     @Query("limit") Integer limit,
                                                     @Query("from") String from);

        @GET("/api/v1/users/me/flow")
        Observable<PostsResponse> getUserFlow(@Query("token") String token,
                                              @Query("limit") int limit,
                                              @Query("from") String from);

        @GET("/api/v1/users/{user_id}/posts")
        Observable<FeedResponse> getUserPostList(@Path("user_id") String userId,
                                                 @Query("token") String token,
                                                 @Query("limit") int limit,
                                                 @Query("from") String timeStamp);

        @POST("/api/v1/posts")
        Observable<Post> savePost(@Query("token") String token,
                                  @QueryMap Map<String, Object> fields);

        /**
         * There are two overloads of one multipart POST, one carrying a single part and the other
         * two. In both, the fields map still goes into the query string, not into the multipart
         * body.
         */
        @Multipart
        @POST("/api/v1/posts")
        Observable<Post> savePostWithMultimedia(@Query("token") String token,
                                                @QueryMap Map<String, Object> fields,
                                                @Part MultipartBody.Part parts);

        @Multipart
        @POST("/api/v1/posts")
        Observable<Post> savePostWithMultimedia(@Query("token") String token,
                                                @QueryMap Map<String, Object> fields,
                                                @Part MultipartBody.Part part,
                                                @Part MultipartBody.Part photo);

        /**
         * The like value is sent as the type query parameter, and the raw response body is
         * returned unparsed.
         */
        @POST("/api/v1/posts/{post_id}/like")
        Observable<ResponseBody> setPostLike(@Path("post_id") String postId,
                                             @Query("token") String token,
                                             @Query("type") Integer like);
    }

    public interface SignIn {
        /**
         * This is the only form-encoded call: code and user_id go in the request body, and no
         * token is attached. It returns an AuthToken.
         */
        @POST("/api/v1/token")
        @FormUrlEncoded
        Observable<AuthToken> getToken(@Field("code") int code,
                                       @Field("user_id") String userId);

        @POST("/api/v1/users")
        Observable<User> getUserWithPhoneNumber(@Query("phone") String phone);

        /**
         * No token query parameter is sent with this request.
         */
        @GET("/api/v1/users/me")
        Observable<User> getUser();

        /**
         * Profile values are sent as query pairs plus a gender parameter, while the two photos
         * travel as multipart parts.
         */
        @Multipart
        @PATCH("/api/v1/users/me")
        Observable<User> createNewUser(@Query("token") String token,
                                       @QueryMap Map<String, String> queryMap,
                                       @Query("gender") Integer gender,
                                       @Part MultipartBody.Part mainPhoto,
                                       @Part MultipartBody.Part smallPhoto);

        /**
         * These are named parts: each RequestBody is sent as the form field photo_main or
         * photo_small, and no token parameter is attached.
         */
        @PATCH("/api/v1/users/me")
        @Multipart
        Observable<ResponseBody> sendPhoto(@Part("photo_main") RequestBody photoBig,
                                           @Part("photo_small") RequestBody photoSmall);
    }


    public interface Stickers {
        @GET("/api/v1/stickers")
        Observable<StickersPackPOJO> getStickersPack(@Query("token") String token);

        @GET
        @Streaming
        Observable<ResponseBody> downloadStickerImage(@Url String stickerUrl);
    }

    public interface Users {
        @PATCH("/api/v1/users/me")
        Observable<User> changeUser(@Query("token") String token,
                                    @Body User user);

        /**
         * This shares the path pattern of checkUserNickName below; the two requests differ only in
         * the string placed into the path.
         */
        @GET("/api/v1/users/{user_id}")
        Observable<User> getUser(@Path("user_id") String userId,
                                 @Query("token") String token);

        @GET("/api/v1/users/me")
        Observable<User> getCurrentUser(@Query("token") String token);

        /**
         * Both user searches use GET /api/v1/users and differ only by query key, phones or q.
         */
        @GET("/api/v1/users")
        Observable<UserResponse> searchUserByPhoneNumber(@Query("token") String token,
                                                         @Query("phones") String phones);

        @GET("/api/v1/users")
        Observable<UserResponse> searchUser(@Query("token") String token,
                                            @Query("q") String searchValue);

        /**
         * Because the type is Object, Gson produces an untyped structure of maps and lists instead
         * of a model class.
         */
        @GET("/api/v1/users/me/contacts")
        Observable<Object> getUserContacts(@Query("token") String token);

        @POST("/api/v1/users/me/follows")
        Observable<ResponseBody> folowUser(@Query("token") String token,
                                           @Query("user_id") String userId);

        @GET("/api/v1/users/me/follows")
        Observable<UserResponse> getUserFolowers(@Query("token") String token);

        @DELETE("/api/v1/users/me/follows/{user_id}")
        Observable<ResponseBody> deleteUserFromFolowList(@Path("user_id") String userId,
                                                         @Query("token") String token);

        @GET("/api/v1/users/{nick_name}")
        Observable<User> checkUserNickName(@Path("nick_name") String nickName,
                                           @Query("token") String token);

        /**
         * This is the same PATCH endpoint as createNewUser, but it sends only the token and the
         * two photo parts.
         */
        @Multipart
        @PATCH("/api/v1/users/me")
        Observable<User> changeUserPhoto(@Query("token") String token,
                                         @Part MultipartBody.Part mainPhoto,
                                         @Part MultipartBody.Part smallPhoto);
    }
}
