/*
 * Lets the user choose a time range of a video on a strip of thumbnail frames, preview it, and
 * then trim it with an ffmpeg module. onCreateView sizes the player from the video's orientation,
 * pulls frames on a background thread into FRAME_CACHE_DIR, feeds their paths to FrameAdapter and
 * wires the touch, scroll and border listeners. Border moves and strip scrolls go into one
 * BehaviorSubject, which is debounced and turned into a seek position in milliseconds from pixels,
 * using the screen width divided by 12.56. Next trims the chosen range, then either opens
 * CoverSelectFragment or crops once more and starts an upload. onDetach ends both subscriptions,
 * deletes the frame files named in framePaths and releases the retriever.
 */
package me.garverix.ui.fragments.cover

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import me.garverix.R
import me.garverix.WaweApp
import me.garverix.services.network_service.models.posts.Post
import me.garverix.services.network_service.upload_service.UploadStarter
import me.garverix.services.video_services.FfmpegModule
import me.garverix.ui.adapters.PreCachingLayoutManager
import me.garverix.ui.adapters.selection.FrameAdapter
import me.garverix.ui.views.font_views.lato.LatoBoldTextView
import me.garverix.ui.views.video.FrameSelectorView
import me.garverix.ui.views.video.PlaybackTickListener
import me.garverix.ui.views.video.ThrowableLogger
import me.garverix.ui.views.video_view.WaweVideoPlayer
import me.garverix.utils.CurrentUserStore
import me.garverix.utils.DimensionUtils
import me.garverix.utils.file.FileUtils
import me.garverix.utils.image.ImageUtils
import me.garverix.utils.video.PlaceType
import me.garverix.utils.video.VideoUtils
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Implements OnGlobalLayoutListener so that onGlobalLayout can size the video container and the
 * hint text once, after the first layout pass.
 */
class VideoEditFragment: Fragment(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Each lazy lookup goes through rootView. If one of these views is read before onCreateView
     * has set rootView, the cast of null to a non-null type throws.
     */
    private val videoFramesRecyclerView: RecyclerView by lazy { rootView?.findViewById<RecyclerView>(R.id.video_edit_recycler_view) as RecyclerView }
    private val timeLine: FrameSelectorView by lazy { rootView?.findViewById<FrameSelectorView>(R.id.video_time_line) as FrameSelectorView }
    private val majorBackgroundImageView: AppCompatImageView by lazy { rootView?.findViewById<AppCompatImageView>(R.id.major_image) as AppCompatImageView }
    private val videoContainerFrameLayout: FrameLayout by lazy { rootView?.findViewById<FrameLayout>(R.id.video_view_container) as FrameLayout }
    private val closeBtn: AppCompatImageView by lazy { rootView?.findViewById<AppCompatImageView>(R.id.close_btn) as AppCompatImageView }
    private val nextBtn: AppCompatImageView by lazy { rootView?.findViewById<AppCompatImageView>(R.id.next_btn) as AppCompatImageView }
    private val rotateBtn: AppCompatImageView by lazy { rootView?.findViewById<AppCompatImageView>(R.id.rotate_btn) as AppCompatImageView }
    private val text: LatoBoldTextView by lazy { rootView?.findViewById<LatoBoldTextView>(R.id.crop_cool_video_text) as LatoBoldTextView }
    private val progressBar: FrameLayout by lazy { rootView?.findViewById<FrameLayout>(R.id.progress_bar) as FrameLayout }
    private val verticalVideoScrollView: ScrollView by lazy { rootView?.findViewById<ScrollView>(R.id.vertical_video_edit_scroll_view) as ScrollView }
    private val horizontalVideoScrollView: HorizontalScrollView by lazy { rootView?.findViewById<HorizontalScrollView>(R.id.horizontal_video_edit_scroll_view) as HorizontalScrollView }
    private val mTimeLineContainer: FrameLayout by lazy { rootView?.findViewById<FrameLayout>(R.id.video_edit_time_line_container) as FrameLayout }
    private val mVideoPlayer: WaweVideoPlayer by lazy { rootView?.findViewById<WaweVideoPlayer>(R.id.video_edit_video_view) as WaweVideoPlayer }

    /**
     * Both the timeline border listener and the frame strip scroll listener push into this
     * subject. The debounced subscriber in onCreateView is its only consumer.
     */
    private val borderPositionBehaviorSubject: BehaviorSubject<FrameSelectorView.BordersPosition> by lazy { BehaviorSubject.create<FrameSelectorView.BordersPosition>() }

    /**
     * Written on the extraction thread before the first frame is emitted, and read on the main
     * thread in onNext.
     */
    private var frameCount: Int = 0
    private var retriever: MediaMetadataRetriever? = null
    private var rootView: View? = null
    private var frameAdapter: FrameAdapter? = null
    /**
     * Milliseconds that startTimeLineScroll seeks to. Only seekToPosition sets it.
     */
    private var seekPosition: Int = 0

    /**
     * Starts from timeLine.bordersPosition at the end of onCreateView and is then replaced by the
     * debounced subscriber. seekToPosition and trimVideo cast its start and end to Long.
     */
    private var bordersPosition: FrameSelectorView.BordersPosition? = null

    private var subscription: Subscriber<*>? = null
    private var framesSubscription: rx.Subscription? = null
    private var rotation = 0

    /**
     * The same list object is handed to FrameAdapter as a MutableList. onDetach deletes a file for
     * each entry.
     */
    private var framePaths: List<String>? = ArrayList()

    /**
     * The first emitted frame path goes through addFirstFrame and applyCropBorders. Every later
     * path goes through addFrame.
     */
    internal var firstLoad = true

    private var videoDuration: Long? = 0L

    /**
     * Running sum of the frame strip's horizontal dx, in pixels. It is added to the border
     * positions so they map to times in the whole video, not just the visible part.
     */
    private var scrollOffset: Int? = 0

    /**
     * Holds the scrollY of whichever scroll view scrolled last, and is passed on to
     * CoverSelectFragment.
     */
    private var cropPosition: Int = 0

    /**
     * Converts the left border's pixel position into milliseconds. For example, with a 1080 px
     * screen, overallWidth is about 85.99 px per second. A start of 172 px, an offset of 0 and
     * four or more frames give 172 / 85.99 ≈ 2.0, so 2000 ms.
     */
    private fun seekToPosition(additionalOffset: Int) {
        val overallWidth = (WaweApp.getScreenWidth() / 12.56).toDouble()
        var seekPosition = 0;

        // Below four frames, applyCropBorders centres the strip, so the fixed start border is
        // subtracted to make the strip's left edge zero. If framePaths is null, the !! throws.
        if(framePaths?.size!! < 4) {

            seekPosition = ((((bordersPosition?.startPosition as Long) - timeLine.fixedStartBorderPosition + additionalOffset) / overallWidth) * 1000.0).toInt()

            val startPosition = bordersPosition?.startPosition as Long
            // The stored value is cut to whole seconds before the multiply by 1000, so 2.7 s
            // becomes 2000. The player below seeks to the unrounded local value.
            this.seekPosition = (((startPosition - timeLine.fixedStartBorderPosition + additionalOffset) / overallWidth)).toInt() * 1000

        } else {

            seekPosition = ((((bordersPosition?.startPosition as Long) + additionalOffset) / overallWidth) * 1000.0).toInt()
            this.seekPosition = ((((bordersPosition?.startPosition as Long) + additionalOffset) / overallWidth)).toInt() * 1000
        }

        // The local seekPosition shadows the field, so this seek uses the unrounded milliseconds.
        mVideoPlayer.seekTo(seekPosition)
    }

    private fun onBackClicked() {
        activity!!.onBackPressed()
    }

    /**
     * Each frame takes a quarter of the screen width. With a 1080 px screen and 2 frames,
     * stopPosition is 540, so the borders are fixed at 270 and 810. Four or more frames fill the
     * full width, from 0 to 1080.
     */
    private fun applyCropBorders(framesCount: Int) {
        timeLine.visibility = View.VISIBLE
        val stopPosition = (DimensionUtils.getScreenWidth(context) / 4) * framesCount

        if (stopPosition < DimensionUtils.getScreenWidth(context)) {
            val startPosition = (DimensionUtils.getScreenWidth(context) - stopPosition) / 2
            timeLine.setFixedStartBorderPosition(startPosition)
            timeLine.setFixedFinishBorderPosition(stopPosition + startPosition)
        } else {
            val screenWidth = DimensionUtils.getScreenWidth(context)
            timeLine.setFixedStartBorderPosition(0)
            timeLine.setFixedFinishBorderPosition(screenWidth)
        }
    }

    /**
     * The same ffmpeg listener serves two runs: the trim started at the end of this method, and
     * the crop started from its first onSuccess. The cropped flag tells the two successes apart.
     */
    private fun trimVideo() {

        val trimVideo = FileUtils.getExternalFilesDirPath() + "/Wawe/TemporaryFiles/trimVideo.mp4"

        // Swaps the ".mp4" ending for "_cropped.mp4", giving the output path of the crop pass.
        val trimmedFilePath = trimVideo.substring(0, trimVideo.length - 4) + "_cropped.mp4"

        var cropped = false

        val ffmpegModule = FfmpegModule(context)
        // initJni is called again before the crop pass below, so each ffmpeg command is preceded
        // by an initJni call.
        ffmpegModule.initJni()

        ffmpegModule.setFfmpegExecuteListener(object :
                FfmpegModule.FfmpegExecuteListener {
            // Trim and crop failures both arrive here. This is the only place that hides the
            // progress bar that the Next button shows.
            override fun onError() {
                progressBar.visibility = View.GONE
                Snackbar.make(rootView as View, "Video trim filed", Snackbar.LENGTH_SHORT).show()
            }

            override fun onSuccess() {
                // POST_TYPE_KEY must be present as an Int, or the cast throws. Type 5 skips the
                // crop and upload and goes to cover selection.
                val videoPostType = arguments!!.getSerializable(VideoEditFragment.POST_TYPE_KEY) as Int

                if (videoPostType == 5) {
                    openCropperFragment()
                } else {
                    // The first success, from the trim, starts the crop. The second success, from
                    // the crop, uploads the cropped file.
                    if(!cropped) {
                        val videoInfo = VideoUtils.getVideoInfo(trimVideo)

                        val newSize = videoInfo.size

                        ffmpegModule.initJni()
                        val cropPosition = arguments!!.getSerializable(VideoEditFragment.CROP_POSITION_KEY) as Int
                        // Passes the same size for both dimensions. The crop offset comes from the
                        // CROP_POSITION_KEY argument, not from the scrolled cropPosition field.
                        ffmpegModule.cropVideo(trimVideo, trimmedFilePath, newSize, newSize, 0, cropPosition)

                        cropped = true
                    } else {
                        val post = arguments!!.getSerializable(VideoEditFragment.POST_KEY) as Post
                        // After the upload is started, the activity returns RESULT_OK with the
                        // extra "data" = "challenge" and finishes.
                        UploadStarter(context).startChallengeCloseUpload(post, trimmedFilePath)

                        val i = Intent()
                        i.putExtra("data", "challenge")
                        activity!!.setResult(Activity.RESULT_OK, i)
                        activity!!.finish()
                    }
                }
            }
        })

        val videoUri = arguments!!.getSerializable(VIDEO_URI_KEY) as String

        // Start and end in ms use the same pixel scale as seekToPosition. Below four frames the
        // fixed start border is subtracted, as there.
        val startBorderOffset = if (framePaths?.size!! < 4) timeLine.fixedStartBorderPosition.toLong() else 0L
        // Uses the same pixel-to-millisecond scale as seekToPosition, with scrollOffset added to
        // both borders. For example, with a 1080 px screen, four or more frames, no scroll and
        // borders at 0 and 860 px, the trim runs from 0 to about 10001 ms.
        ffmpegModule.trimVideo(videoUri, trimVideo,
                (((bordersPosition?.startPosition as Long) - startBorderOffset + (scrollOffset as Int)) / (WaweApp.getScreenWidth() / 12.56) * 1000.0).toInt(),
                (((bordersPosition?.endPosition as Long) - startBorderOffset + (scrollOffset as Int)) / (WaweApp.getScreenWidth() / 12.56) * 1000.0).toInt())
    }

    /**
     * Seeks to the stored whole-second position and plays. An interval then drives
     * PlaybackTickListener every 23 ms on the main thread. The subscription is kept on timeLine.
     */
    private fun startTimeLineScroll() {
        mVideoPlayer.seekTo(seekPosition)
        mVideoPlayer.play()

        if (timeLine.showLine) {
            timeLine.reset()
        }

        timeLine.subscription = Observable.interval(23L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PlaybackTickListener(timeLine),
                ThrowableLogger.getInstance() as rx.functions.Action1<Throwable>
            )
    }

    /**
     * Called on touch release. It pauses the player and resets the timeline line.
     */
    private fun stopTimeLineScroll() {
        mVideoPlayer.pause()
        timeLine.reset()
    }

    /**
     * Hands the trimmed file at the same path that trimVideo wrote, along with the post arguments
     * and the scroll-based cropPosition, to CoverSelectFragment. The transaction is added to the
     * back stack under this class's name.
     */
    private fun openCropperFragment() {

        val TRIM_FILE_SUFFIX = "/trimVideo.mp4"

        val videoUri = FileUtils.getExternalFilesDirPath() + "/Wawe/TemporaryFiles" + TRIM_FILE_SUFFIX
        val videoPostType = arguments!!.getSerializable(VideoEditFragment.POST_TYPE_KEY) as Int
        val currentPost = arguments!!.getSerializable(VideoEditFragment.POST_KEY) as Post
        val cropPosition = this.cropPosition

        val fragment = CoverSelectFragment()

        val args = Bundle()
        args.putSerializable(CoverSelectFragment.videoUriKey, videoUri)
        args.putSerializable(CoverSelectFragment.videoPostTypeKey, videoPostType)
        args.putSerializable(CoverSelectFragment.postKey, currentPost)
        args.putSerializable(CoverSelectFragment.cropPositionKey, cropPosition)

        fragment.arguments = args

        activity!!.supportFragmentManager
            .beginTransaction()
            .replace(R.id.art_activity_main_container, fragment)
            .addToBackStack(javaClass.name)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // rootView must be set before any of the lazy view properties are touched.
        rootView = inflater?.inflate(R.layout.video_edit_fragment, container, false)

        val width = context!!.resources.displayMetrics.widthPixels
        val heigh = context!!.resources.displayMetrics.heightPixels

        // Loads the user's blurred photo at a fifth of the screen size and uses it as the
        // background.
        Glide.with(this).load(CurrentUserStore.getCurrentUser().photoMain.sourceBlurred).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).centerCrop()
            .into(object : SimpleTarget<Bitmap>(width / 5, heigh / 5) {
                override fun onResourceReady(resource: Bitmap, glideAnimation: com.bumptech.glide.request.animation.GlideAnimation<in Bitmap>?) {
                    majorBackgroundImageView.setImageBitmap(resource)
                }
            })

        verticalVideoScrollView.isVerticalScrollBarEnabled = false
        verticalVideoScrollView.isHorizontalScrollBarEnabled = false
        horizontalVideoScrollView.isVerticalScrollBarEnabled = false
        horizontalVideoScrollView.isHorizontalScrollBarEnabled = false

        val videoUri = arguments!!.getSerializable(VideoEditFragment.VIDEO_URI_KEY) as String
        val videoInfo = VideoUtils.getVideoInfo(videoUri)

        // If placeType is null, the !! throws. Vertical video fills the screen and square video is
        // width by width. Horizontal video is width tall and screen-height wide, so it is wider
        // than the screen.
        when (videoInfo.placeType!!) {

            PlaceType.VERTICAL -> {
                var params: ViewGroup.LayoutParams? = mVideoPlayer.layoutParams
                if (params != null) params.height = DimensionUtils.getScreenHeight(context)
                if (params != null) params.width = DimensionUtils.getScreenWidth(context)
                mVideoPlayer.layoutParams = params
            }

            PlaceType.SQUARE -> {
                var params: ViewGroup.LayoutParams? = mVideoPlayer.layoutParams
                if (params != null) params.height = DimensionUtils.getScreenWidth(context)
                if (params != null) params.width = DimensionUtils.getScreenWidth(context)
                mVideoPlayer.layoutParams = params
            }

            PlaceType.HORIZONTAL -> {
                var params: ViewGroup.LayoutParams? = mVideoPlayer.layoutParams

                if (params != null) params.height = DimensionUtils.getScreenWidth(context)
                if (params != null) params.width = DimensionUtils.getScreenHeight(context)

                mVideoPlayer.layoutParams = params
            }
        }

        closeBtn.setOnClickListener { onBackClicked() }

        // Shows the progress overlay and starts the trim. On success, the fragment is replaced or
        // the activity finishes.
        nextBtn.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            trimVideo()
        }

        // Each tap turns the vertical scroll view by a further 90 degrees: 0, then 90, 180, 270
        // and back to 0. Only that view is turned.
        rotateBtn.setOnClickListener {
            when (rotation) {
                0 -> {
                    verticalVideoScrollView.rotation = 90f
                    rotation = 90
                }
                90 -> {
                    verticalVideoScrollView.rotation = 180f
                    rotation = 180
                }
                180 -> {
                    verticalVideoScrollView.rotation = 270f
                    rotation = 270
                }
                270 -> {
                    verticalVideoScrollView.rotation = 0f
                    rotation = 0
                }
            }
        }

        // In this lambda, i2 is the new scrollY.
        verticalVideoScrollView.setOnScrollChangeListener { view, i, i2, i3, i4 -> cropPosition = i2 }
        horizontalVideoScrollView.setOnScrollChangeListener { view, i, i2, i3, i4 -> cropPosition = i2 }

        // Touch down starts playback and the timeline ticks, and release stops them. Returning
        // false lets the scroll view still handle the gesture.
        horizontalVideoScrollView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> startTimeLineScroll()
                MotionEvent.ACTION_UP -> stopTimeLineScroll()
            }
            false
        }

        verticalVideoScrollView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> startTimeLineScroll()
                MotionEvent.ACTION_UP -> stopTimeLineScroll()
            }
            false
        }

        // Opened here and released in onDetach. It is read by the frame extraction thread below.
        retriever = MediaMetadataRetriever()
        val videoSource = arguments!!.getSerializable(VideoEditFragment.VIDEO_URI_KEY) as String
        retriever?.setDataSource(videoSource)

        val timeLineParams = mTimeLineContainer.layoutParams as FrameLayout.LayoutParams
        // A top margin equal to the screen width places the timeline below the square video area.
        timeLineParams.setMargins(0, context!!.resources.displayMetrics.widthPixels, 0, 0)
        mTimeLineContainer.requestLayout()

        frameAdapter = FrameAdapter(context, framePaths as MutableList<String>)

        videoFramesRecyclerView.layoutManager =
                PreCachingLayoutManager(context, 2 * WaweApp.getScreenWidth().toInt()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        videoFramesRecyclerView.adapter = frameAdapter

        videoFramesRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any change of scroll state fades out the hint text.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                com.github.florent37.viewanimator.ViewAnimator
                    .animate(text as View)
                    .alpha(0f)
                    .duration(200L)
                    .start()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // After adding dx, the current borders are sent again, so the debounced seek is
                // recomputed with the new offset even when the borders have not moved.
                scrollOffset = (scrollOffset as Int) + dx

                borderPositionBehaviorSubject.onNext(bordersPosition)
            }
        })

        // Each border move is sent to the subject and fades out the hint text.
        timeLine.setBordersPositionListener(object : BordersPositionListener {
            override fun onBordersPositionChanged(bordersPosition: FrameSelectorView.BordersPosition) {
                borderPositionBehaviorSubject.onNext(bordersPosition)

                com.github.florent37.viewanimator.ViewAnimator
                    .animate(text as View)
                    .alpha(0f)
                    .duration(200L)
                    .start()
            }
        })

        timeLine.setTimeLineMoveEndListener(object : TimeLineMoveEndListener {
            override fun onTimeLineMoveEnd() {
                mVideoPlayer.pause()
            }
        })

        // debounce(200 ms) lets only the last value of a burst through. That value is stored and
        // used to seek on the main thread.
        subscription = borderPositionBehaviorSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bordersPosition ->
                this@VideoEditFragment.bordersPosition = bordersPosition
                seekToPosition(scrollOffset as Int)
            } as Subscriber<*>

        // Emits one cached frame path per step. For example, a 30000 ms duration gives frameCount
        // 10, and the loop 0..10 runs 11 times. Frame times start at 3,140,000 µs and rise by
        // 3,140,000 µs each step.
        val source = Observable.create<String> { subscriber ->
            try {
                videoDuration = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()

                frameCount = ((videoDuration as Long) / 1000 / 3).toInt()

                // frame timestamps are in microseconds
                var position = 3140000L

                for (i in 0..frameCount) {
                    // Waits 150 ms between frames. The isUnsubscribed check lets onDetach's
                    // unsubscribe end the loop at the next step.
                    if(i!=0) Thread.sleep(150)
                    if (subscriber?.isUnsubscribed == true) return@create
                    val fileName = "${System.currentTimeMillis()}.jpg"
                    val bitmap = retriever?.getFrameAtTime(position)
                    // The bitmap is recycled only after it has been written to disk. The emitted
                    // path is the directory plus a file name taken from the current time in
                    // milliseconds.
                    ImageUtils.saveCompressedJpeg(bitmap, FRAME_CACHE_DIR, fileName)
                    subscriber?.onNext(FRAME_CACHE_DIR + fileName)
                    bitmap?.recycle()
                    position += 3140000L
                }
                subscriber?.onCompleted()

            } catch(e: Exception) {
                subscriber?.onError(e)
            }
        }

        framesSubscription = source
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<String>() {
                // Completion and error both call onLoadingFinished, so the adapter finishes
                // loading either way.
                override fun onCompleted() {
                    frameAdapter?.onLoadingFinished()
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    frameAdapter?.onLoadingFinished()
                }

                override fun onNext(s: String?) {
                    // The first path also gives the adapter the total frameCount and fixes the
                    // timeline borders.
                    if (firstLoad) {
                        frameAdapter?.addFirstFrame(s as String, frameCount)
                        applyCropBorders(frameCount)
                        firstLoad = false
                    } else {
                        frameAdapter?.addFrame(s as String)
                    }
                }})

        // Autoplay is off, so playback runs only while a scroll view is being touched.
        mVideoPlayer.disableAutoPlay()
        val src = arguments!!.getSerializable(VideoEditFragment.VIDEO_URI_KEY) as String
        mVideoPlayer.setVideoUrl(src)
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        // Seeds bordersPosition so that seekToPosition and trimVideo have a value before any
        // border event arrives.
        bordersPosition = timeLine.bordersPosition

        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stops frame extraction first, then deletes each entry of framePaths resolved against
     * ImageUtils.getImageDirectory(). After that it releases the retriever and ends the border
     * subscription.
     */
    override fun onDetach() {
        framesSubscription?.unsubscribe()
        framePaths?.forEach { java.io.File(ImageUtils.getImageDirectory(), it).delete() }
        retriever?.release()
        subscription?.unsubscribe()
        super.onDetach()

    }

    /**
     * The listener removes itself first, so this body runs only once. The container is made square
     * at the screen width. The text's top margin is H − (H − W) / 2: with H = 1920 and W = 1080,
     * that is 1920 − 420 = 1500.
     */
    override fun onGlobalLayout() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        val frameLayoutParams = videoContainerFrameLayout.layoutParams
        frameLayoutParams.height = WaweApp.getScreenWidth().toInt()
        videoContainerFrameLayout.layoutParams = frameLayoutParams

        val virticalTextLp = text.layoutParams as FrameLayout.LayoutParams
        virticalTextLp.topMargin = DimensionUtils.getScreenHeight(context) - (DimensionUtils.getScreenHeight(
            context
        ) - DimensionUtils.getScreenWidth(context)) / 2
        text.layoutParams = virticalTextLp
    }

    /**
     * Implemented inline and passed to timeLine.setTimeLineMoveEndListener. Here it pauses the
     * player when a timeline move ends.
     */
    interface TimeLineMoveEndListener {
        fun onTimeLineMoveEnd()
    }

    /**
     * Implemented inline and passed to timeLine.setBordersPositionListener. Here it feeds the
     * border subject.
     */
    interface BordersPositionListener {
        fun onBordersPositionChanged(bordersPosition: FrameSelectorView.BordersPosition)
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {

        /**
         * Packs the four values that onCreateView, trimVideo and openCropperFragment read back
         * with casts. Each one must be present, or those casts throw.
         */
        fun newInstance(videoUri: String, videoPostType: Int, post: Post, cropPosition: Int) : VideoEditFragment {

            val args: Bundle = Bundle()
            val fragment = VideoEditFragment()

            args.putSerializable(VideoEditFragment.VIDEO_URI_KEY, videoUri)
            args.putSerializable(VideoEditFragment.POST_TYPE_KEY, videoPostType)
            args.putSerializable(VideoEditFragment.POST_KEY, post)
            args.putSerializable(VideoEditFragment.CROP_POSITION_KEY, cropPosition)

            fragment.arguments = args
            return fragment
        }

        private val VIDEO_URI_KEY = "video_uri"
        private val POST_TYPE_KEY = "video_post_type"
        private val POST_KEY = "post"

        private val CROP_POSITION_KEY = "crop_position"

        /**
         * Passed to saveCompressedJpeg as the directory. Emitted paths are this string followed by
         * the file name.
         */
        private val FRAME_CACHE_DIR = "/Wawe/FrameCache/"
    }
}
