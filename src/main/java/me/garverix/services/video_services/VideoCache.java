/*
 * Serves videos through a local cache. loadVideo first looks the video up by id in the VideoDao
 * and emits the stored entry if one exists. Otherwise it queues a download on the shared
 * FileDownloadManager and waits on that class's path stream for this file's destination. It then
 * records the local path and saves the entry, first evicting the oldest entry and its file once
 * ten or more are stored. The constructor installs a fresh ThinDownloadManager on the downloader,
 * and release frees it.
 */
package me.garverix.services.video_services;

import android.net.Uri;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

import javax.inject.Inject;

import me.garverix.services.database.dao.VideoDao;
import me.garverix.utils.file.FileDownloadManager;
import me.garverix.utils.file.FileDownloadManager$1;
import me.garverix.utils.file.FileUtils;
import me.garverix.utils.file.model.Video;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class VideoCache {

    private VideoDao mCacheDao;
    private FileDownloadManager mFileDownloader;
    /**
     * Each loadVideoToCache call overwrites this, so it refers only to the most recent wait for a
     * download path.
     */
    private Subscription fileStatusSubscription;

    @Inject
    public VideoCache(VideoDao mCacheDao, FileDownloadManager mFileDownloader) {
        this.mCacheDao = mCacheDao;
        this.mFileDownloader = mFileDownloader;
        // set up the downloader's manager and its status listener
        FileDownloadManager fileDownloader = this.mFileDownloader;
        // A new manager is installed every time a VideoCache is built, but an existing status
        // listener is kept; a new one is made only when none is set.
        fileDownloader.downloadManager = new ThinDownloadManager();
        if (fileDownloader.statusListener == null) {
            fileDownloader.statusListener = new FileDownloadManager$1(fileDownloader);
        }
    }

    /**
     * A file that does not exist is skipped, so calling this for an entry whose file is already
     * gone does nothing.
     */
    final void deleteVideoFileFromStorage(Video cachedVideo) {
        File videoFile = new File(FileUtils.getExternalFilesDirPath(),
                "/Wawe/Cache" + cachedVideo.getLocalFileName());
        if (videoFile.exists()) {
            videoFile.delete();
        }
    }

    /**
     * Emits nothing until the downloader reports this file's path; errors from the path stream or
     * from saving go to the same subscriber.
     */
    private void loadVideoToCache(Video video, Subscriber<? super Video> subscriber) {
        FileDownloadManager fileDownloader = mFileDownloader;
        Uri downloadUri = Uri.parse(video.getFileUrl());
        Uri destinationUri = Uri.fromFile(FileDownloadManager.getDownloadFile(video));
        // Using the downloader's shared status listener is what routes the finished path into
        // FileDownloadManager's path observable that is watched below.
        DownloadRequest request = new DownloadRequest(downloadUri).setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(fileDownloader.statusListener);
        fileDownloader.downloadManager.add(request);
        // The path stream carries every download's path, so each call takes only the first path of
        // its own file, and that ends its own subscription.
        fileStatusSubscription = FileDownloadManager
                .getPathObservable()
                .takeFirst(path -> path.equals(destinationUri.toString()))
                .subscribe(path -> {
                    // The path is set before saving so the stored entry carries the local file
                    // location.
                    video.setAbsolutePath(path);
                    saveVideoToCache(video).subscribe(savedVideo -> {
                        subscriber.onNext(savedVideo);
                        subscriber.onCompleted();
                    }, throwable -> subscriber.onError(throwable));
                }, throwable -> subscriber.onError(throwable));
    }

    // when 10 or more videos are cached, the first cached video's entry and file are deleted before saving
    private Observable<Video> saveVideoToCache(Video videoForSave) {
        // The count is taken before this video is saved. For example, at 10 entries the first
        // video's entry and file are removed before this one is saved.
        return mCacheDao.count() >= 10L ?
                mCacheDao
                        .getFirst()
                        .filter(video -> video != null)
                        .flatMap(new Func1<Video, Observable<Video>>() {
                            @Override
                            public Observable<Video> call(Video video) {
                                // The video emitted by delete is the removed entry, whose file is
                                // then removed from storage.
                                return mCacheDao.delete(video);
                            }
                        })
                        .doOnNext(video -> deleteVideoFileFromStorage(video))
                        .flatMap(new Func1<Video, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Video video) {
                                // The existence check runs only after an old entry has been
                                // removed; a true result ends the chain without saving.
                                return mCacheDao.exists(videoForSave);
                            }
                        })
                        .filter(b -> !b)
                        .flatMap(b -> mCacheDao.save(videoForSave)) :
                mCacheDao.exists(videoForSave)
                        .filter(b -> !b)
                        .flatMap(new Func1<Boolean, Observable<Video>>() {
                            @Override
                            public Observable<Video> call(Boolean b) {
                                // Reached only when exists emitted false, so a video already
                                // stored is not saved twice.
                                return mCacheDao.save(videoForSave);
                            }
                        });
    }

    /**
     * Lazy: nothing is queried until subscription, and each subscription repeats the lookup.
     */
    public Observable<Video> loadVideo(Video video) {
        return Observable.create(new Observable.OnSubscribe<Video>() {
            @Override
            public void call(Subscriber<? super Video> subscriber) {
                mCacheDao.getById(video.getVideoId()).subscribe(cachedVideo -> {
                    // A null from getById means the video is not cached, which leads to the
                    // download path.
                    if (cachedVideo != null) {
                        subscriber.onNext(cachedVideo);
                        subscriber.onCompleted();
                    } else {
                        // The subscriber is passed on so the download and save steps complete it
                        // later.
                        loadVideoToCache(video, subscriber);
                    }
                }, throwable -> subscriber.onError(throwable));
            }
        });
    }

    public void release() {
        // Frees the ThinDownloadManager that the constructor installed on the downloader.
        mFileDownloader.downloadManager.release();
    }

}
