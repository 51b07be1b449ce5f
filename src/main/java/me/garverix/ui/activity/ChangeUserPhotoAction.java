/*
 * Uploads the stored major and small image files, together with the stored token, through the
 * users service, then hides the progress bar and closes the activity. The request is subscribed on
 * a new thread and observed on the main thread. Success goes to ChangeMajorPhotoCallback and
 * errors go to PrintStackTraceAction. The zipped value passed to call is ignored.
 */
package me.garverix.ui.activity;

import android.view.View;

import java.io.File;

import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.TokenStore;

import rx.schedulers.Schedulers;

final class ChangeUserPhotoAction implements rx.functions.Action1 {

  private final ChangeMojorPhotoActivity activity;

  ChangeUserPhotoAction(ChangeMojorPhotoActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object result) {
    ServiceHolder.current();
    File majorImageFile = CurrentUserStore.getMajorImageFile();
    File smallImageFile = CurrentUserStore.getSmallImageFile();
    WaweHttpRequests.Users usersService =
        RetrofitClient.createService(WaweHttpRequests.Users.class);

    // The two files travel as form parts named photo_main and photo_small, each with its own fixed
    // file name.
    usersService.changeUserPhoto(TokenStore.getToken(),
        okhttp3.MultipartBody.Part.createFormData("photo_main", "main_image.jpg",
            okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), majorImageFile)),
        okhttp3.MultipartBody.Part.createFormData("photo_small", "small_image.jpg",
            okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), smallImageFile)))
        .subscribeOn(Schedulers.newThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ChangeMajorPhotoCallback(activity), PrintStackTraceAction.getInstance());
    // These two steps run right after subscribing, so the activity closes without waiting for the
    // upload response.
    activity.mProgressBar.setVisibility(View.GONE);
    activity.finish();
  }
}
