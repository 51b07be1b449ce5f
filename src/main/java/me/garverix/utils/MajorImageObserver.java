/*
 * Handles each emitted user: it persists the user, refreshes the in-memory copy and queues
 * downloads of the main and small photos into Wawe/MajorImage under the external files directory.
 * The destination paths equal those that CurrentUserStore.getMajorImageFile and getSmallImageFile
 * build, so readers of those files get the images once the downloads finish. Errors are only
 * printed, and completion does nothing.
 */
package me.garverix.utils;

import android.net.Uri;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

import me.garverix.UserHolder;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.file.FileUtils;

import rx.Observer;

public final class MajorImageObserver implements Observer {
    private static final ThinDownloadManager sDownloadManager = new ThinDownloadManager();

    @Override
    public void onCompleted ()
    {

    }

    @Override
    public void onError (Throwable e)
    {
        e.printStackTrace();
    }

    @Override
    public void onNext (Object o)
    {
        // Any item that is not a User fails here with a ClassCastException.
        User user = (User) o;

        CurrentUserStore.saveCurrentUser(user);

        // Setting the cache directly makes getCurrentUser return this user without re-reading
        // preferences.
        UserHolder.service = user;

        File wawMajorImageDirectory = new File(FileUtils.getExternalFilesDirPath() + "/Wawe/MajorImage");
        // mkdirs also creates missing parent folders, so the folder exists before the download
        // manager writes into it.
        if (wawMajorImageDirectory.exists() == false) {
            wawMajorImageDirectory.mkdirs();
        }

        Uri photoMainURL = Uri.parse(user.photoMain.getSource());
        Uri photoSmallURL = Uri.parse(user.photoSmall.getSource());

        Uri majorImageDestination = Uri.parse(
                FileUtils.getExternalFilesDirPath() + "/Wawe/MajorImage/major_image.jpg");

        Uri smallImageDestination = Uri.parse(
                FileUtils.getExternalFilesDirPath() + "/Wawe/MajorImage/small_image.jpg");

        // One shared manager is reused for every call. Both images are queued at high priority with the
        // default retry policy.
        ThinDownloadManager m = sDownloadManager;

        m.add(new DownloadRequest(photoMainURL)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(majorImageDestination)
                .setPriority(DownloadRequest.Priority.HIGH)
        );

        m.add(new DownloadRequest(photoSmallURL)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(smallImageDestination)
                .setPriority(DownloadRequest.Priority.HIGH)
        );
    }
}
