/*
 * Runs post uploads as a queued background service. onHandleIntent reads the post, photo path and
 * video path from the Intent extras, and each subclass then calls uploadPost or
 * uploadPostWithoutMedia. Both methods send the post's form fields to the posts API through
 * Retrofit and RxJava, and report progress as broadcasts whose upload_message extra changes on one
 * Intent. On success or failure they call onUploadSucceeded or onUploadFailed, so each subclass
 * decides what to store or clean up.
 */
package me.garverix.services.network_service.upload_service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.ProgressRequestBody;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.api.v1.WaweHttpService$1;
import me.garverix.services.network_service.api.v1.WaweHttpService$2;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.utils.TokenStore;

import rx.Observer;
import rx.schedulers.Schedulers;

public abstract class BaseUploadService extends IntentService {
    /**
     * These fields hold the state for the Intent being handled and are set by onHandleIntent.
     * IntentService handles one Intent at a time, so a later Intent overwrites them.
     */
    protected Post post;
    protected String photoUri;
    protected String videoUri;
    protected WaweHttpService api;
    protected Intent broadcastIntent;
    /**
     * This stays null unless a subclass sets it; among the services here, only ArtUploadService
     * does.
     */
    protected String ratio;

    public BaseUploadService(String name) {
        super(name);
    }

    /**
     * Both hooks run on the main thread from the request callbacks. They receive the video path
     * captured when the upload call began, not the current field value.
     */
    abstract void onUploadSucceeded(Post newPost, String videoUri);

    abstract void onUploadFailed(String videoUri);

    /**
     * Subclasses must call this first: it fills post, photoUri, videoUri, a fresh broadcast Intent
     * and api before any upload method reads them. A missing extra yields null.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            videoUri = intent.getStringExtra("video_uri");
        } catch (Exception e) {
            Log.w("uploadService", "No video in intent");
        }
        photoUri = intent.getStringExtra("photo_uri");
        post = (Post) intent.getSerializableExtra("mPost");
        // Every broadcast from this service uses this action string, so a receiver must register
        // for exactly this action to see upload progress.
        broadcastIntent = new Intent("me.garverix.ui.fragments.mainFragments.FlowFragment");
        api = ServiceHolder.current().apiService;
    }

    /**
     * Sends the post with up to two file parts. A null file leaves its part null; the photo goes
     * as form field image named moment_image.jpg, and the video goes as field video named
     * moment_video.mp4.
     */
    protected final void uploadPost(Post postModel, File mPhotoFile, File mVideoFile) {
        // These are copied into finals so the asynchronous callbacks use this call's Intent and
        // video path, even if the next Intent resets the fields before the response arrives.
        final Intent broadcastIntent = this.broadcastIntent;
        final String videoUri = this.videoUri;
        broadcastIntent.putExtra("upload_message", "upload_started");
        if (ratio != null) {
            broadcastIntent.putExtra("ratio_flag", ratio);
        }

        sendBroadcast(broadcastIntent);

        final WaweHttpService api = ServiceHolder.current().apiService;
        WaweHttpService.logger = Logger.getLogger("SavePost");

        Map<String, Object> formData = new HashMap();
        String token = TokenStore.getToken();

        // Only non-null post fields become form entries, and place is sent as its id. For example,
        // a post with only text set yields the single entry text.
        if (postModel.type != null) {
            formData.put("type", postModel.type);
        }

        if (postModel.text != null) {
            formData.put("text", postModel.text);
        }

        if (postModel.challengeType != null) {
            formData.put("challenge_type", postModel.challengeType);
        }

        if (postModel.challengeResult != null) {
            formData.put("challenge_result", postModel.challengeResult);
        }

        if (postModel.place != null) {
            formData.put("place", postModel.place.id);
        }

        ProgressRequestBody fileBody = null;
        ProgressRequestBody videoBody = null;

        if (mPhotoFile != null) {
            fileBody = new ProgressRequestBody(mPhotoFile, MediaType.parse("multipart/form-data"), new WaweHttpService$1(api));
        }

        if (mVideoFile != null) {
            videoBody = new ProgressRequestBody(mVideoFile, MediaType.parse("multipart/form-data"), new WaweHttpService$2(api));
        }

        // The request runs on a new thread and its result is delivered on the main thread, so the
        // broadcasts and subclass hooks run there.
        RetrofitClient.createService(WaweHttpRequests.Posts.class)
                .savePostWithMultimedia(token, formData, fileBody != null ? MultipartBody.Part.createFormData("image", "moment_image.jpg", fileBody) : null,
                        videoBody != null ? MultipartBody.Part.createFormData("video", "moment_video.mp4", videoBody) : null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object o) {
                        // The response is cast to Post and attached as new_post to the same Intent
                        // that carried upload_started; its upload_message value is overwritten.
                        Post newPost = (Post) o;
                        broadcastIntent.putExtra("upload_message", "upload_comleted");
                        broadcastIntent.putExtra("new_post", newPost);
                        sendBroadcast(broadcastIntent);
                        onUploadSucceeded(newPost, videoUri);
                        Log.i("uploadService", "Post upload success");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        broadcastIntent.putExtra("upload_message", "upload_error");
                        sendBroadcast(broadcastIntent);
                        onUploadFailed(videoUri);
                        Log.i("uploadService", "Post upload error");
                    }
                });
    }

    /**
     * Follows the same flow and form fields as uploadPost, but calls savePost with no file parts
     * and never adds ratio_flag.
     */
    protected final void uploadPostWithoutMedia(Post postModel) {
        final Intent broadcastIntent = this.broadcastIntent;
        final String videoUri = this.videoUri;
        broadcastIntent.putExtra("upload_message", "upload_started");
        sendBroadcast(broadcastIntent);

        ServiceHolder.current();
        WaweHttpService.logger = Logger.getLogger("SavePost");

        Map<String, Object> formData = new HashMap();
        String token = TokenStore.getToken();

        if (postModel.type != null) {
            formData.put("type", postModel.type);
        }

        if (postModel.text != null) {
            formData.put("text", postModel.text);
        }

        if (postModel.challengeType != null) {
            formData.put("challenge_type", postModel.challengeType);
        }

        if (postModel.challengeResult != null) {
            formData.put("challenge_result", postModel.challengeResult);
        }

        if (postModel.place != null) {
            formData.put("place", postModel.place.id);
        }

        RetrofitClient.createService(WaweHttpRequests.Posts.class)
                .savePost(token, formData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object o) {
                        Post newPost = (Post) o;
                        broadcastIntent.putExtra("upload_message", "upload_comleted");
                        broadcastIntent.putExtra("new_post", newPost);
                        sendBroadcast(broadcastIntent);
                        onUploadSucceeded(newPost, videoUri);
                        Log.i("uploadService", "Post upload success");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        broadcastIntent.putExtra("upload_message", "upload_error");
                        sendBroadcast(broadcastIntent);
                        onUploadFailed(videoUri);
                        Log.i("uploadService", "Post upload error");
                    }
                });
    }
}
