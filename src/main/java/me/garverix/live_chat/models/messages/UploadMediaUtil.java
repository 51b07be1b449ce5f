/*
 * Starts multipart uploads of a chat message's audio, photo, video (with its preview image) or
 * drawing to the media endpoint, tagging each with a numeric "type" form parameter. Every upload
 * method wraps its status delegate with keep, which holds the delegate in the static pending set
 * until a terminal callback arrives. Progress is published to MessageStatusBus as SENDING with a
 * percentage, and an error or cancellation is published as TRY_AGAIN. Completion parses the
 * response into LiveChatMedia and emits a ChatEventSink payload that ties the message uuid and
 * recipient to the new media id. Each method returns the id from startUpload, which cancelUpload
 * takes to stop that upload.
 */
package me.garverix.live_chat.models.messages;

import android.content.Context;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;

import me.garverix.WaweApp;
import me.garverix.capture.ChatEventSink;
import me.garverix.events.MessageStatusBus;
import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.MessageSendingStatus;
import me.garverix.live_chat.models.SendingStatus;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.utils.GsonProvider;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;

public abstract class UploadMediaUtil {

    /**
     * Sends the file at the media's audio uri under form field "audio" with type 3, and passes the
     * caller's duration string through unchanged. The checked exceptions come from building the
     * request, for a file that cannot be found or a URL that cannot be formed.
     */
    public static String uploadAudio(Context context, String serverToken, final Message message, String duration) throws FileNotFoundException, MalformedURLException {

        String audioPath = message.getMedia().getAudioUri();
        // One status object per upload is captured by all four callbacks and mutated in place
        // before each emit, so subscribers receive the same instance every time and a reference
        // they keep changes on the next event.
        final MessageSendingStatus messageSendingStatus = new MessageSendingStatus();

        // The URL is whatever RetrofitClient.serverAddress returns for the base, followed directly
        // by the raw token, with no encoding applied here.
        return new MultipartUploadRequest(context, RetrofitClient.serverAddress("https://api.example/api/v1/media?token=") + serverToken)
                .addFileToUpload(audioPath, "audio")
                .addParameter("type", "3")
                .addParameter("duration", duration)
                .setUtf8Charset()
                .setMaxRetries(2)
                .setDelegate(keep(new UploadStatusDelegate() {
                    @Override
                    public void onProgress(Context context, UploadInfo uploadInfo) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.SENDING);
                        // The library reports the percentage for the whole request, from 0 to 100.
                        messageSendingStatus.setProgress(uploadInfo.getProgressPercent());

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);
                    }

                    @Override
                    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.TRY_AGAIN);

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);

                        // The exception argument can be null, so it is checked before printing;
                        // the TRY_AGAIN status has already been emitted either way.
                        if (exception != null) exception.printStackTrace();
                    }

                    @Override
                    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {

                        ChatEventSink chatEventSink = WaweApp.getAppComponent().getChatEventSink();

                        // The server's response body is read as JSON into LiveChatMedia, and its
                        // id is the media id the chat message will reference.
                        String mediaId = GsonProvider.getGson().fromJson(serverResponse.getBodyAsString(), LiveChatMedia.class).getId();

                        // No MessageSendingStatus is emitted on completion. The event built from
                        // uuid, recipient and media id and sent by emitRaw is what follows a
                        // successful upload.
                        String json = chatEventSink.formatPayload(message.getUuid(), message.getUserTo(), mediaId);
                        chatEventSink.emitRaw(json);
                    }

                    @Override
                    public void onCancelled(Context context, UploadInfo uploadInfo) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.TRY_AGAIN);

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);
                    }
                }))
                .startUpload();
    }

    /**
     * Same flow as uploadAudio, but the image source path goes under field "image" with type 1 and
     * there is no duration parameter.
     */
    public static String uploadPhoto(Context context, String serverToken, final Message message) throws FileNotFoundException, MalformedURLException {

        String imagePath;
        final MessageSendingStatus messageSendingStatus = new MessageSendingStatus();

        imagePath = message.getMedia().getMediaImage().getSource();

        return new MultipartUploadRequest(context, RetrofitClient.serverAddress("https://api.example/api/v1/media?token=") + serverToken)
                .addFileToUpload(imagePath, "image")
                .addParameter("type", "1")
                .setUtf8Charset()
                .setMaxRetries(2)
                .setDelegate(keep(new UploadStatusDelegate() {
                    @Override
                    public void onProgress(Context context, UploadInfo uploadInfo) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.SENDING);
                        messageSendingStatus.setProgress(uploadInfo.getProgressPercent());

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);
                    }

                    @Override
                    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.TRY_AGAIN);

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);

                        if (exception != null) exception.printStackTrace();
                    }

                    @Override
                    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {

                        ChatEventSink chatEventSink = WaweApp.getAppComponent().getChatEventSink();

                        String mediaId = GsonProvider.getGson().fromJson(serverResponse.getBodyAsString(), LiveChatMedia.class).getId();

                        String json = chatEventSink.formatPayload(message.getUuid(), message.getUserTo(), mediaId);
                        chatEventSink.emitRaw(json);
                    }

                    @Override
                    public void onCancelled(Context context, UploadInfo uploadInfo) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.TRY_AGAIN);

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);
                    }
                }))
                .startUpload();
    }

    /**
     * Puts two files in one request, the video under "video" and the preview image under "image",
     * with type 2. Progress is therefore one percentage across both files.
     */
    public static String uploadVideo(Context context, String serverToken, final Message message) throws FileNotFoundException, MalformedURLException {

        final MessageSendingStatus messageSendingStatus = new MessageSendingStatus();

        String videoPath = message.getMedia().getVideoUri();
        String imagePath = message.getMedia().getMediaImage().getSource();

        // Both paths are read before the request is built, so the media must carry both a video
        // uri and a media image.
        return new MultipartUploadRequest(context, RetrofitClient.serverAddress("https://api.example/api/v1/media?token=") + serverToken)
                .addFileToUpload(videoPath, "video")
                .addFileToUpload(imagePath, "image")
                .addParameter("type", "2")
                .setUtf8Charset()
                .setMaxRetries(2)
                .setDelegate(keep(new UploadStatusDelegate() {
                    @Override
                    public void onProgress(Context context, UploadInfo uploadInfo) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.SENDING);
                        messageSendingStatus.setProgress(uploadInfo.getProgressPercent());

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);
                    }

                    @Override
                    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.TRY_AGAIN);

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);

                        if (exception != null) exception.printStackTrace();
                    }

                    @Override
                    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {

                        ChatEventSink chatEventSink = WaweApp.getAppComponent().getChatEventSink();

                        String mediaId = GsonProvider.getGson().fromJson(serverResponse.getBodyAsString(), LiveChatMedia.class).getId();

                        String json = chatEventSink.formatPayload(message.getUuid(), message.getUserTo(), mediaId);
                        chatEventSink.emitRaw(json);
                    }

                    @Override
                    public void onCancelled(Context context, UploadInfo uploadInfo) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.TRY_AGAIN);

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);
                    }
                }))
                .startUpload();
    }

    /**
     * Same as uploadPhoto, including the "image" field, except the type parameter is 4.
     */
    public static String uploadDrawing(Context context, String serverToken, final Message message) throws FileNotFoundException, MalformedURLException {

        String imagePath;
        final MessageSendingStatus messageSendingStatus = new MessageSendingStatus();

        imagePath = message.getMedia().getMediaImage().getSource();

        return new MultipartUploadRequest(context, RetrofitClient.serverAddress("https://api.example/api/v1/media?token=") + serverToken)
                .addFileToUpload(imagePath, "image")
                .addParameter("type", "4")
                .setUtf8Charset()
                .setMaxRetries(2)
                .setDelegate(keep(new UploadStatusDelegate() {
                    @Override
                    public void onProgress(Context context, UploadInfo uploadInfo) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.SENDING);
                        uploadInfo.getProgressPercent();
                        messageSendingStatus.setProgress(uploadInfo.getProgressPercent());

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);
                    }

                    @Override
                    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.TRY_AGAIN);

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);

                        if (exception != null) exception.printStackTrace();
                    }

                    @Override
                    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                        ChatEventSink chatEventSink = WaweApp.getAppComponent().getChatEventSink();

                        String mediaId = GsonProvider.getGson().fromJson(serverResponse.getBodyAsString(), LiveChatMedia.class).getId();

                        String json = chatEventSink.formatPayload(message.getUuid(), message.getUserTo(), mediaId);

                        chatEventSink.emitRaw(json);
                    }

                    @Override
                    public void onCancelled(Context context, UploadInfo uploadInfo) {

                        messageSendingStatus.setUuid(message.getUuid());
                        messageSendingStatus.setSendingStatus(SendingStatus.TRY_AGAIN);

                        WaweApp.getAppComponent().getMessageStatusBus();
                        MessageStatusBus.emit(messageSendingStatus);
                    }
                }))
                .startUpload();
    }

    /**
     * UploadService holds delegates only weakly, so each one is kept here until its upload ends;
     * otherwise it may be collected and the message after the upload is never sent.
     */
    private static final java.util.Set<UploadStatusDelegate> pending =
            java.util.Collections.synchronizedSet(new java.util.HashSet<UploadStatusDelegate>());

    /**
     * Wraps the caller's delegate and adds the wrapper, not the inner delegate, to pending. That
     * wrapper is the object the upload service receives, so it stays reachable. Progress only
     * forwards, while each terminal callback removes the wrapper first and then forwards, so the
     * entry is released even if the inner callback throws.
     */
    private static UploadStatusDelegate keep(final UploadStatusDelegate delegate) {
        UploadStatusDelegate held = new UploadStatusDelegate() {
            @Override
            public void onProgress(Context context, UploadInfo uploadInfo) {
                delegate.onProgress(context, uploadInfo);
            }

            @Override
            public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                // Inside the anonymous class, this is the wrapper, which matches the instance
                // added to pending below.
                pending.remove(this);
                delegate.onError(context, uploadInfo, serverResponse, exception);
            }

            @Override
            public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                pending.remove(this);
                delegate.onCompleted(context, uploadInfo, serverResponse);
            }

            @Override
            public void onCancelled(Context context, UploadInfo uploadInfo) {
                pending.remove(this);
                delegate.onCancelled(context, uploadInfo);
            }
        };
        // The wrapper is added before it is returned, so it is already held when setDelegate and
        // startUpload run.
        pending.add(held);
        return held;
    }

    /**
     * Takes an id returned by one of the upload methods. The upload's onCancelled path then
     * reports TRY_AGAIN and drops its wrapper from pending.
     */
    public static void cancelUpload(String uploadId) {
        UploadService.stopUpload(uploadId);
    }

    /**
     * Stops every upload in the service, including any not started by this class.
     */
    public static void cancelAllUploads() {
        UploadService.stopAllUploads();
    }

}
