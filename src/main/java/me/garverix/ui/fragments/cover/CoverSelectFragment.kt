/*
 * Lets the user choose a square crop of a local video, then has FfmpegModule crop it and starts an
 * upload of the result with a preview JPEG. onViewCreated reads the video path from the arguments
 * and sizes the views. It then starts a background job that pulls evenly spaced frames with a
 * MediaMetadataRetriever, saves them as JPEGs and feeds their paths to FramesAdapter. Positions
 * reported by CoverSelectorView pass through a debounced BehaviorSubject into framePosition and
 * seek the player. The done button runs cropAndExport, which hands off to uploadCroppedVideo on
 * success. The retriever is shared across threads, so every use locks on the fragment instance,
 * and onDetach releases it.
 */
package me.garverix.ui.fragments.cover

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import me.garverix.R
import me.garverix.services.network_service.models.posts.Post
import me.garverix.services.network_service.upload_service.UploadStarter
import me.garverix.services.video_services.FfmpegModule
import me.garverix.ui.activity.ZentraleActivity
import me.garverix.ui.adapters.PreCachingLayoutManager
import me.garverix.ui.adapters.selection.FramesAdapter
import me.garverix.ui.views.font_views.lato.LatoBoldTextView
import me.garverix.ui.views.video.CoverSelectorView
import me.garverix.ui.views.video_view.WaweVideoPlayer
import me.garverix.utils.CurrentUserStore
import me.garverix.utils.DimensionUtils
import me.garverix.utils.file.FileUtils
import me.garverix.utils.image.ImageUtils
import me.garverix.utils.video.VideoInfo
import me.garverix.utils.video.VideoUtils
import rx.Subscriber
import rx.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class CoverSelectFragment : Fragment() {

    companion object {

        /**
         * Argument keys; the values are read back with getSerializable and cast to String or Int.
         */
        val videoUriKey = "video_uri"
        val videoPostTypeKey = "video_post_type"
        val postKey = "post"
        val cropPositionKey = "crop_position"

        /**
         * Relative folder for extracted frames; uploadCroppedVideo also builds the preview path
         * from it.
         */
        val frameCacheDir = "/Wawe/FrameCache/"

        /**
         * Deletes both working folders under the image directory; the exists checks skip folders
         * that were never created.
         */
        fun clearCache() {
            val framesFolder = File(ImageUtils.getImageDirectory(), "Wawe/trimVideo")
            if (framesFolder.exists()) {
                FileUtils.deleteRecursively(framesFolder.absolutePath)
            }

            val frameCacheFolder = File(ImageUtils.getImageDirectory(), "Wawe/FrameCache")
            if (frameCacheFolder.exists()) {
                FileUtils.deleteRecursively(frameCacheFolder.absolutePath)
            }
        }

        /**
         * Must run after the view exists, since it touches progressBar and reads framePosition,
         * videoUri and the shared retriever.
         */
        fun cropAndExport(fragment: CoverSelectFragment) {
            fragment.progressBar.visibility = View.VISIBLE

            val post = Post()
            post.type = 5

            /* crop video */
            val durationPerPixel = VideoUtils.getVideoInfo(fragment.videoUri).duration / DimensionUtils.getScreenWidth(fragment.context)
            // Locked because frame-extraction threads and onDetach use the same retriever. The
            // 1000L factor gives the microseconds getFrameAtTime expects. For example, a duration
            // of 10800 over a 1080 px screen gives 10 per pixel, so position 540 asks for
            // 5,400,000.
            val frame = synchronized(fragment) {
                fragment.metadataRetriever?.getFrameAtTime(fragment.framePosition * durationPerPixel * 1000L)
            }

            val outBitmap: Bitmap

            // The square side is the shorter edge, so a 720x1280 frame is cut to 720x720; the crop
            // position argument is passed through to cropBitmap.
            val width: Int = frame?.width as Int
            val height: Int = frame?.height as Int
            if (height > width) {
                val squareWidth = width
                outBitmap = ImageUtils.cropBitmap(frame, squareWidth, squareWidth, fragment.arguments!!.getSerializable(cropPositionKey) as Int)
            } else {
                val squareHeight = height
                outBitmap = ImageUtils.cropBitmap(frame, squareHeight, squareHeight, fragment.arguments!!.getSerializable(cropPositionKey) as Int)
            }

            // Drops the last four characters and appends a suffix, so "/v/clip.mp4" becomes
            // "/v/clip_cropped.mp4".
            val saveUri = fragment.videoUri!!.substring(0, fragment.videoUri!!.length - 4) + "_cropped.mp4"

            // The video height is used for both output sides. The crop position is scaled by video
            // width over screen height: width 1920 on a 1920 px screen gives 1.0, so position 300
            // becomes yOffset 300.
            val width1 = VideoUtils.getVideoInfo(fragment.videoUri).height
            val deltaEdit = VideoUtils.getVideoInfo(fragment.videoUri).width.toDouble() / DimensionUtils.getScreenHeight(fragment.context)
            val yOffset = deltaEdit * (fragment.arguments!!.getSerializable(cropPositionKey) as Int)

            // Written under the file name that uploadCroppedVideo later reads back.
            ImageUtils.saveJpegToDirectory(outBitmap, "Wawe/FrameCache", "previewImage.jpg")

            val ffmpegModule = FfmpegModule(fragment.context)
            ffmpegModule.initJni()
            // Registered before cropVideo is started, so the result of the crop reaches these
            // callbacks.
            ffmpegModule.setFfmpegExecuteListener(object : FfmpegModule.FfmpegExecuteListener {
                override fun onSuccess() {
                    uploadCroppedVideo(fragment, post, saveUri)
                }

                override fun onError() {
                    Log.i("ART", "video compress error")
                    // Hides the progress overlay on failure; the fragment stays open so the user
                    // can retry.
                    fragment.progressBar.visibility = View.GONE
                }
            })

            ffmpegModule.cropVideo(
                    fragment.videoUri,
                    saveUri,
                    width1,
                    width1,
                    0,
                    yOffset.toInt()
            )
        }

        /**
         * Starts the upload with the preview and the cropped file and switches to the home tab. It
         * then removes the fragment tagged "ArtFragment" and finally this fragment.
         */
        fun uploadCroppedVideo(fragment: CoverSelectFragment, post: Post, saveUri: String) {
            val imagePath = FileUtils.getExternalFilesDirPath() + frameCacheDir + "previewImage.jpg"

            fragment.progressBar.visibility = View.GONE

            UploadStarter(fragment.context).startArtUpload(post, imagePath, saveUri, null)
            (fragment.activity as ZentraleActivity).showHomeTab()

            val fragmentManager = fragment.activity!!.supportFragmentManager
            val artFragment = fragmentManager.findFragmentByTag("ArtFragment")
            fragmentManager.beginTransaction().remove(artFragment!!).commit()

            (fragment.activity as ZentraleActivity).showHomeTab()
            fragment.removeFragment()
        }

    }

    private fun removeFragment() {
        // Calls onDetach directly before the transaction, so frame files are deleted, the
        // retriever is released and the position subscription is cancelled at once.
        onDetach()
        activity!!.supportFragmentManager.beginTransaction().remove(this).commit()
    }

    private var rootView: View? = null
    /**
     * Each view is looked up on first access. It is only valid after onCreateView has set rootView
     * and must not be touched before.
     */
    private val videoFramesRecyclerView: RecyclerView by lazy { rootView?.findViewById(R.id.cover_select_recycler_view) as RecyclerView }
    private val videoPlayer: WaweVideoPlayer by lazy { rootView?.findViewById(R.id.cover_select_video_player) as WaweVideoPlayer }
    private val coverSelectView: CoverSelectorView by lazy { rootView?.findViewById(R.id.cover_select_view) as CoverSelectorView }
    private val majorImageView: AppCompatImageView by lazy { rootView?.findViewById(R.id.major_image) as AppCompatImageView }
    private val doneButton: AppCompatImageView by lazy { rootView?.findViewById(R.id.done_btn) as AppCompatImageView }
    private val backButton: AppCompatImageView by lazy { rootView?.findViewById(R.id.back_btn) as AppCompatImageView }
    private val titleText: LatoBoldTextView by lazy { rootView?.findViewById(R.id.crop_cool_video_text) as LatoBoldTextView }
    private val progressBar: FrameLayout by lazy { rootView?.findViewById(R.id.progress_bar) as FrameLayout }
    private val videoPlayerContainer: FrameLayout by lazy { rootView?.findViewById(R.id.cover_select_video_player_container) as FrameLayout }
    private val coverSelectViewContainer: FrameLayout by lazy { rootView?.findViewById(R.id.cover_select_view_container) as FrameLayout }

    /**
     * Receives every raw border position and keeps the latest; the debounced subscription in
     * onViewCreated consumes it.
     */
    private val borderPositionSubject: rx.subjects.BehaviorSubject<Int> by lazy { rx.subjects.BehaviorSubject.create<Int>() }

    private var framesAdapter: FramesAdapter? = null

    private var metadataRetriever: MediaMetadataRetriever? = null
    /**
     * Last debounced border position in screen pixels. It is read by cropAndExport to pick the
     * preview frame.
     */
    private var framePosition = 0
    /**
     * Kept so that onDetach can stop the seek stream.
     */
    private var frameSubscription: Subscriber<*>? = null
    private var videoUri: String? = null
    /**
     * The duration is divided into frameCount + 1 segments, and frameCount is also passed to the
     * adapter on the first frame.
     */
    private var frameCount = 4

    /**
     * Passed to FramesAdapter; onDetach deletes one file per entry under the image directory.
     */
    private var frames: MutableList<String> = ArrayList()
    /**
     * Filled on the extraction thread from the metadata duration, in milliseconds.
     */
    private var videoDuration: Long? = 0
    /**
     * Makes only the first delivered frame pass frameCount to the adapter and reveal the selector.
     */
    private var firstLoad: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater?.inflate(R.layout.select_cover_fragment, container, false)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        frames.forEach { File(ImageUtils.getImageDirectory(), it).delete() }
        // Released under the lock so that no extraction thread or cropAndExport is mid-call on the
        // retriever.
        synchronized(this) {
            metadataRetriever?.release()
        }
        frameSubscription?.unsubscribe()
        super.onDetach()
    }

    override fun onResume() {
        // Auto-play is turned off before the URL is set, so the video waits for the seeks driven
        // by the border position.
        videoPlayer.disableAutoPlay()
        videoPlayer.setVideoUrl(videoUri)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument must be a String path; the same key is read again on the extraction thread.
        videoUri = arguments!!.getSerializable(videoUriKey) as String

        val screenWidth = context!!.resources.displayMetrics.widthPixels
        val screenHeight = context!!.resources.displayMetrics.heightPixels

        // set major blurred image
        val blurredImageRequest = Glide.with(this)
                .load(CurrentUserStore.getCurrentUser().photoMain.getSourceBlurred())
                .asBitmap()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()

        // Decoded at a fifth of the screen size, which is enough for a blurred backdrop.
        blurredImageRequest.into(object : com.bumptech.glide.request.target.SimpleTarget<Bitmap>(screenWidth / 5, screenHeight / 5) {
            override fun onResourceReady(resource: Bitmap?, glideAnimation: com.bumptech.glide.request.animation.GlideAnimation<in Bitmap>?) {
                majorImageView.setImageBitmap(resource)
            }
        })

        /* set done btn */
        doneButton.setOnClickListener {
            // Only post type 5 triggers the crop; any other value leaves the button without
            // effect.
            if (arguments!!.getSerializable(videoPostTypeKey) == 5) {
                cropAndExport(this)
            }
        }

        /* set back btn */
        backButton.setOnClickListener {
            clearCache()
            removeFragment()
        }

        /* set borders view's height */
        coverSelectViewContainer.layoutParams.height = DimensionUtils.getScreenHeight(context) - DimensionUtils.getScreenWidth(context)
        coverSelectViewContainer.requestLayout()
        coverSelectView.setBordersPositionLisrener(object : BordersPositionListener {
            override fun onPositionChanged(position: Int) {
                // Each movement is pushed unfiltered; debouncing happens downstream. The title
                // fades out once the user starts dragging.
                borderPositionSubject.onNext(position)
                com.github.florent37.viewanimator.ViewAnimator.animate(titleText)
                        .alpha(0f)
                        .duration(200L)
                        .start()
            }
        })

        /* set frame position listener to change the video's current PlayPosition */
        val screenWidth1 = DimensionUtils.getScreenWidth(context)
        // Maps a pixel position on the selector to a player time, using the same formula as
        // cropAndExport.
        val durationPerPixel = VideoUtils.getVideoInfo(videoUri).duration / screenWidth1

        // Only a position followed by 200 ms without movement is applied. It is delivered on the
        // main thread because it seeks the player.
        frameSubscription = borderPositionSubject
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : rx.functions.Action1<Int> {
                    override fun call(number: Int) {
                        framePosition = number
                        videoPlayer.seekTo(framePosition * durationPerPixel)
                    }
                }) as Subscriber<*>

        // set videoPlayerContainer's height and width to the screen width
        val bottomContainerLayoutParams = videoPlayerContainer.layoutParams
        bottomContainerLayoutParams.height = DimensionUtils.getScreenWidth(context)
        bottomContainerLayoutParams.width = DimensionUtils.getScreenWidth(context)
        videoPlayerContainer.requestLayout()

        /* set video player dimension */
        when (VideoUtils.getVideoInfo(videoUri).orientation) {
            VideoInfo.Orientation.ROTATED_90 -> {
                val layoutParams = videoPlayer.layoutParams
                layoutParams?.height = DimensionUtils.getScreenHeight(context)
                layoutParams?.width = DimensionUtils.getScreenWidth(context)
                videoPlayer.layoutParams = layoutParams
            }
            VideoInfo.Orientation.SQUARE -> {
                val layoutParams = videoPlayer.layoutParams
                layoutParams?.height = DimensionUtils.getScreenWidth(context)
                layoutParams?.width = DimensionUtils.getScreenWidth(context)
                videoPlayer.layoutParams = layoutParams
            }
            VideoInfo.Orientation.NORMAL -> {
                val layoutParams = videoPlayer.layoutParams
                layoutParams?.height = DimensionUtils.getScreenWidth(context)
                layoutParams?.width = DimensionUtils.getScreenHeight(context)
                videoPlayer.layoutParams = layoutParams

            }
        }

        val layoutParams = titleText.layoutParams as FrameLayout.LayoutParams
        // Places the title in the middle of the lower area: 1920 - (1920 - 1080) / 2 = 1500 px
        // from the top.
        layoutParams.topMargin = DimensionUtils.getScreenHeight(context) - ((DimensionUtils.getScreenHeight(context) - DimensionUtils.getScreenWidth(context)) / 2)
        titleText.layoutParams = layoutParams

        val videoFrameObservable = rx.Observable.create(rx.Observable.OnSubscribe<String> { t ->
            try {
                // The retriever is created and opened under the lock because other threads may
                // read the field at any time.
                val duration = synchronized(this@CoverSelectFragment) {
                    metadataRetriever = MediaMetadataRetriever()
                    metadataRetriever?.setDataSource(arguments!!.getSerializable(videoUriKey) as String)

                    metadataRetriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                }
                videoDuration = duration?.toLong()

                // METADATA_KEY_DURATION is in milliseconds, while getFrameAtTime takes
                // microseconds. For example, 8000 ms becomes 8,000,000 µs, so frameTime starts at
                // 800,000.
                val totalTime = (videoDuration as Long) * 1000L
                var frameTime = totalTime / (frameCount + 1) / 2
                // One count per frame request; the outer stream completes when it reaches zero.
                var pendingFrames = frameCount + 1

                // The range is inclusive, so with frameCount 4 the loop runs five times. The first
                // frame is requested in the middle of the first of five equal segments and each
                // later one a segment further on.
                for (i in 0..frameCount) {
                    if (i != 0) {
                        // Spaces out the frame requests by 150 ms each instead of launching all of
                        // them at once.
                        Thread.sleep(150)
                    }
                    // Copied into a val because frameTime keeps advancing before the inner job
                    // runs.
                    val frameAtTime = frameTime
                    val observable = rx.Observable.create(rx.Observable.OnSubscribe<String> {
                        val frameName = System.currentTimeMillis().toString() + ".jpg"
                        val bitmap = synchronized(this@CoverSelectFragment) { metadataRetriever?.getFrameAtTime(frameAtTime) }

                        ImageUtils.saveCompressedJpeg(
                                bitmap,
                                frameCacheDir,
                                frameName
                        )

                        // Emits the relative path and recycles the bitmap once the JPEG is written
                        // and nothing else holds it.
                        it?.onNext(frameCacheDir + frameName)
                        bitmap?.recycle()
                        it?.onCompleted()
                    })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                    observable.subscribe(object : rx.Subscriber<String>() {
                        // These callbacks run on the main thread, so pendingFrames is only changed
                        // from one thread.
                        override fun onNext(frame: String?) {
                            t?.onNext(frame)
                        }

                        override fun onCompleted() {
                            if (--pendingFrames == 0) t?.onCompleted()
                        }

                        // A failed frame still counts down, so one bad frame cannot keep the
                        // stream from completing.
                        override fun onError(e: Throwable?) {
                            e?.printStackTrace()
                            if (--pendingFrames == 0) t?.onCompleted()
                        }
                    })

                    // Advances one segment. For 8000 ms the requests fall at 0.8, 2.4, 4.0, 5.6
                    // and 7.2 seconds, in microseconds.
                    frameTime += totalTime / (frameCount + 1)
                }
            } catch (e: Exception) {
                // Errors from opening the file or reading the duration end the stream here; the
                // observer then finishes loading.
                t?.onError(e)
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

        val observer = object : rx.Subscriber<String>() {
            override fun onNext(t: String?) {
                if (firstLoad) {
                    framesAdapter?.addFrame(t as String, frameCount)
                    coverSelectView.visibility = View.VISIBLE
                    firstLoad = false
                } else {
                    framesAdapter?.addFrame(t as String)
                }
            }

            // Completion and error both call onFramesLoaded, so the adapter always leaves its
            // loading state.
            override fun onCompleted() {
                framesAdapter?.onFramesLoaded()
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
                framesAdapter?.onFramesLoaded()
            }
        }

        // Results arrive through the main thread's queue, so they are handled after this method
        // returns and framesAdapter is already assigned below.
        videoFrameObservable.subscribe(observer)

        framesAdapter = FramesAdapter(context, frames)
        // The layout manager is given twice the screen width.
        val recyclerViewWidth = DimensionUtils.getScreenWidth(context) * 2
        val linearLayoutManager = PreCachingLayoutManager(context, recyclerViewWidth)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        videoFramesRecyclerView.layoutManager = linearLayoutManager
        videoFramesRecyclerView.adapter = framesAdapter
    }

    /**
     * Implemented in onViewCreated and handed to CoverSelectorView through
     * setBordersPositionLisrener.
     */
    interface BordersPositionListener {
        fun onPositionChanged(position: Int)
    }
}
