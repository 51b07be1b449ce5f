/*
 * Builds ffmpeg argument arrays by filling {placeholder} tokens in command templates, splitting
 * the result on single spaces, and handing it to the FFmpeg library's execute call. initJni must
 * run first, because it obtains the FFmpeg instance that every operation uses and builds the
 * drawtext template. Every operation reports to the one shared FfmpegExecuteListener: a run ends
 * in onSuccess or onError, and an onError also comes when the library rejects a command because
 * another is still running. Input and output files mostly sit under the external files directory's
 * "/Wawe" folder, and several operations use fixed file names there.
 */
package me.garverix.services.video_services;

import android.content.Context;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.math.BigDecimal;

import me.garverix.utils.file.FileUtils;

/**
 * Builds ffmpeg commands from templates and runs them
 */

public class FfmpegModule
{
    /**
     * Log tag shared by every execute handler in this class, so all ffmpeg progress and result
     * lines can be filtered together.
     */
    private final String TAG = "FFMPEG";

    // ffmpeg commands
    private String FFMPEG_CROP = "-y -i {input_file} -preset ultrafast -vf crop={width}:{height}:{x}:{y} -acodec copy -threads 5 {output_file}";
    /**
     * %d in the output name makes ffmpeg write one numbered JPEG per decoded frame, so the folder
     * receives mPostImage1.jpg, mPostImage2.jpg and so on.
     */
    private String FFMPEG_FRAME_LIST = "-i {input_file} -preset ultrafast -threads 5 {output_path}/mPostImage%d.jpg";
    /**
     * {rotate} sits directly after the end time with no space before it, so any text put there
     * must begin with its own space. -c copy copies the streams instead of re-encoding them.
     */
    private String FFMPEG_TRIM = "-i {input_file} -ss {crop_start_time} -to {crop_end_time}{rotate} -c copy {output_file}";
    /**
     * Re-encodes to H.264 at CRF 24 and 640x352 with a 16:9 display aspect, with stereo AAC audio
     * at 44100 Hz and 96 kbit/s. -strict -2 permits the aac encoder.
     */
    private String FFMPEG_COMPRESSOR = "-y -i {input_file} -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x352 -aspect 16:9 {output_file}";
    /**
     * The concat filter joins the first video and audio stream of input 0 and then input 1 into
     * one video and one audio output, so both inputs need an audio stream. The -map options select
     * those joined outputs.
     */
    private String FFMPEG_CONCAT_SHARER_VIDEO = "-i {video1} -i {video3} -filter_complex [0:v:0][0:a:0][1:v:0][1:a:0]concat=n=2:v=1:a=1[v][a] -map [v] -map [a] {output_file}";
    /**
     * Assembled once, during field initialisation, so the external files path is read when the
     * module is constructed rather than when videoFromImage runs.
     */
    private String FFMPEG_VIDEO_FROM_IMAGE = "-i " + FileUtils.getExternalFilesDirPath()
            + "/Wawe/sharer01.mp4 -s 480x480 " + FileUtils.getExternalFilesDirPath() + "/Wawe/sharer02.mp4";
    /**
     * Uses the concat demuxer, which reads a text file that lists the inputs. -safe 0 allows
     * absolute paths in that list, and -c copy joins without re-encoding, so the listed files must
     * share codecs and parameters.
     */
    private String CONCAT_VIDEO = "-f concat -safe 0 -i {video_files} -c copy {output_file}";
    /**
     * Stays null until initJni builds it, because its font path depends on the context's cache
     * directory.
     */
    private String FFMPEG_ADD_TEXT_TO_VIDEO;

    /**
     * Used for FFmpeg.getInstance, the cache directory path of the drawtext font, and the package
     * name.
     */
    private Context context;
    /**
     * Null until initJni runs; every operation calls execute on it directly.
     */
    private FFmpeg fFmpeg;

    private File inputFile;
    /**
     * Only addTextToVideo checks this for null. Every other operation calls it unconditionally, so
     * it has to be set before those operations run.
     */
    private FfmpegExecuteListener ffmpegExecuteListener;

    /**
     * Receives the outcome of each command: onSuccess after ffmpeg completes, and onError when
     * ffmpeg fails or the library refuses the command.
     */
    public interface FfmpegExecuteListener
    {
        void onSuccess();

        void onError();
    }

    public FfmpegModule(Context context)
    {
        this.context = context;
    }

    /**
     * Loads the ffmpeg binary through the library and then builds the drawtext template. The load
     * callbacks only defer to the base handler, so the listener never hears whether loading
     * worked. An unsupported device is only logged, and the method still carries on and builds the
     * template.
     */
    public void initJni()
    {
        fFmpeg = FFmpeg.getInstance(context);

        try
        {
            fFmpeg.loadBinary(new LoadBinaryResponseHandler()
            {
                @Override
                public void onStart()
                {
                    super.onStart();
                }

                @Override
                public void onFailure()
                {
                    super.onFailure();
                }

                @Override
                public void onSuccess()
                {
                    super.onSuccess();
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();
                }
            });
        }
        catch (FFmpegNotSupportedException e)
        {
            // Handle if FFmpeg is not supported by device
            e.printStackTrace();
        }

        // The font is read from lato_light.ttf in the app cache directory, so that file has to be
        // there before addTextToVideo runs. x=(w-tw)/2 centres the text horizontally, and the
        // whole filter is single-quoted so that its colons stay inside one drawtext option list.
        FFMPEG_ADD_TEXT_TO_VIDEO = "-i {input_file} -preset ultrafast -vf drawtext='fontfile="
                + context.getCacheDir().getAbsolutePath() + "/lato_light.ttf:text=@{text}:x=(w-tw)/2:y={text_height_position}" +
                ":fontcolor=white:fontsize={text_size}' -codec:a copy {output_file}";
    }

    public void setFfmpegExecuteListener(FfmpegExecuteListener ffmpegExecuteListener)
    {
        this.ffmpegExecuteListener = ffmpegExecuteListener;
    }

    /**
     * Escapes a value for use as a drawtext option inside a single-quoted filter description
     */
    private static String escapeDrawtextValue(String value)
    {
        // Backslashes are doubled first so that the backslashes added afterwards for ':' and the
        // quote are not doubled again. For example, "a:b" becomes "a\:b", which keeps the colon
        // from being read as a drawtext option separator.
        String escaped = value.replace("\\", "\\\\").replace(":", "\\:").replace("'", "\\'");
        return escaped.replace("'", "'\\''");
    }

    /**
     * Trim Video
     *
     * @param inputFile
     * @param outputFile
     * @param cropStartTime
     * @param cropEndTime
     */
    public void trimVideo(String inputFile, String outputFile, Integer cropStartTime, Integer cropEndTime)
    {
        // Makes sure the TemporaryFiles folder under "/Wawe" exists; mkdirs also creates any
        // missing parent folders.
        File file = new File(FileUtils.getExternalFilesDirPath(), "/Wawe/TemporaryFiles");

        if (!file.exists())
        {
            file.mkdirs();
        }

        // Dividing by 1000.0 converts milliseconds to seconds in floating point; integer division
        // would turn 1250 ms into 1. A null argument throws on unboxing.
        Double startTimeCommand = (cropStartTime / 1000.0);
        Double endTimeCommand = (cropEndTime / 1000.0);

        BigDecimal sTime = new BigDecimal(startTimeCommand);
        BigDecimal endTime = new BigDecimal(endTimeCommand);

        // Rounds to one decimal place, half up. For example, 1250 ms gives 1.25 and then "1.3",
        // while 1234 ms gives 1.234 and then "1.2".
        String startTime = String.valueOf(sTime.setScale(1, BigDecimal.ROUND_HALF_UP));
        String crop_end_time = String.valueOf(endTime.setScale(1, BigDecimal.ROUND_HALF_UP));

        String trim = FFMPEG_TRIM.replace("{input_file}", inputFile);
        trim = trim.replace("{output_file}", outputFile);
        trim = trim.replace("{crop_start_time}", startTime);
        trim = trim.replace("{crop_end_time}", crop_end_time);
        // The rotate slot is always filled with an empty string here, which leaves "-to 1.3 -c
        // copy" in the command.
        trim = trim.replace("{rotate}", "");

        // Splitting on single spaces turns each word into one argument, so input and output paths
        // that contain spaces would be broken into several arguments.
        String[] command = trim.split(" ");

        try
        {
            // The library refuses a second command while one is still running. That case ends in
            // the catch below, where the listener hears onError.
            fFmpeg.execute(command, new ExecuteBinaryResponseHandler()
            {
                @Override
                public void onStart()
                {
                    Log.i(TAG, "start execute");
                    super.onStart();
                }

                @Override
                public void onProgress(String message)
                {
                    Log.i(TAG, "FFMPEG process -" + message);
                    super.onProgress(message);
                }

                @Override
                public void onFailure(String message)
                {
                    Log.i(TAG, "ffmpeg execute failure - " + message);
                    // In this handler onError is reached without a null check, so a listener has
                    // to be set before trimming.
                    ffmpegExecuteListener.onError();
                    super.onFailure(message);
                }

                @Override
                public void onSuccess(String message)
                {
                    Log.i(TAG, "ffmpeg execute success - " + message);
                    super.onSuccess(message);
                    // Unlike the other operations, this handler calls the base class before
                    // notifying the listener.
                    ffmpegExecuteListener.onSuccess();
                }

                @Override
                public void onFinish()
                {
                    Log.i(TAG, "ffmpeg execute finished");
                    super.onFinish();
                }
            });
        }
        catch (FFmpegCommandAlreadyRunningException e)
        {
            // Handle if FFmpeg is already running a command
            e.printStackTrace();
            ffmpegExecuteListener.onError();
        }
    }

    /**
     * Add Text To Video
     *
     * @param inputFile
     * @param outputFile
     * @param text
     * @param textHeightPosition
     * @param textSize
     */
    public void addTextToVideo(String inputFile, String outputFile, String text, Integer textHeightPosition, int textSize)
    {
        String addText = FFMPEG_ADD_TEXT_TO_VIDEO.replace("{input_file}", inputFile);
        addText = addText.replace("{output_file}", outputFile);

        // An explicit y position is used as a literal pixel value. Null selects the expression
        // h-(2*lh), which places the text two line heights above the bottom of the frame.
        if (textHeightPosition != null)
        {
            addText = addText.replace("{text_height_position}", String.valueOf(textHeightPosition));
        }
        else
        {
            addText = addText.replace("{text_height_position}", "h-(2*lh)");
        }

        addText = addText.replace("{text_size}", String.valueOf(textSize));

        // The command is split before the text is substituted, so spaces in the user text stay
        // inside the single drawtext argument. "Hello world" therefore stays one token instead of
        // becoming two.
        String[] command = addText.split(" ");
        // The text is escaped only here, so the file paths and numbers substituted above go into
        // the command without escaping.
        String drawText = escapeDrawtextValue(text);

        for (int i = 0; i < command.length; i++)
        {
            command[i] = command[i].replace("{text}", drawText);
        }

        try
        {
            fFmpeg.execute(command, new ExecuteBinaryResponseHandler()
            {
                @Override
                public void onStart()
                {
                    Log.i(TAG, "start execute");
                    super.onStart();
                }

                @Override
                public void onProgress(String message)
                {
                    Log.i(TAG, "FFMPEG process -" + message);
                    super.onProgress(message);
                }

                @Override
                public void onFailure(String message)
                {
                    Log.i(TAG, "ffmpeg execute failure - " + message);
                    // This is the only operation whose handler checks for a missing listener, so
                    // it can run without one.
                    if (ffmpegExecuteListener != null)
                    {
                        ffmpegExecuteListener.onError();
                    }

                    super.onFailure(message);
                }

                @Override
                public void onSuccess(String message)
                {
                    Log.i(TAG, "ffmpeg execute success - " + message);
                    if (ffmpegExecuteListener != null)
                    {
                        ffmpegExecuteListener.onSuccess();
                    }

                    super.onSuccess(message);
                }

                @Override
                public void onFinish()
                {
                    Log.i(TAG, "ffmpeg execute finished");
                    super.onFinish();
                }
            });
        }
        catch (FFmpegCommandAlreadyRunningException e)
        {
            // Handle if FFmpeg is already running a command
            e.printStackTrace();
            if (ffmpegExecuteListener != null)
            {
                ffmpegExecuteListener.onError();
            }
        }
    }

    /**
     * Crop Video
     *
     * @param inputFile
     * @param outputFile
     * @param cropWidth
     * @param cropHeight
     * @param xPosition
     * @param yPosition
     */
    public void cropVideo(String inputFile, String outputFile, int cropWidth, int cropHeight, int xPosition, int yPosition)
    {
        // The numbers are inserted as plain integers; the crop filter expects the width, height
        // and top-left offset in pixels.
        String crop = FFMPEG_CROP.replace("{input_file}", inputFile);
        crop = crop.replace("{width}", String.valueOf(cropWidth));
        crop = crop.replace("{height}", String.valueOf(cropHeight));
        crop = crop.replace("{x}", String.valueOf(xPosition));
        crop = crop.replace("{y}", String.valueOf(yPosition));
        crop = crop.replace("{output_file}", outputFile);

        String[] command = crop.split(" ");

        try
        {
            fFmpeg.execute(command, new ExecuteBinaryResponseHandler()
            {
                @Override
                public void onStart()
                {
                    Log.i(TAG, "start execute");
                    super.onStart();
                }

                @Override
                public void onProgress(String message)
                {
                    Log.i(TAG, "FFMPEG process -" + message);
                    super.onProgress(message);
                }

                @Override
                public void onFailure(String message)
                {
                    Log.i(TAG, "ffmpeg execute failure - " + message);
                    ffmpegExecuteListener.onError();
                    super.onFailure(message);
                }

                @Override
                public void onSuccess(String message)
                {
                    Log.i(TAG, "ffmpeg execute success - " + message);
                    ffmpegExecuteListener.onSuccess();
                    super.onSuccess(message);
                }

                @Override
                public void onFinish()
                {
                    Log.i(TAG, "ffmpeg execute finished");
                    super.onFinish();
                }
            });
        }
        catch (FFmpegCommandAlreadyRunningException e)
        {
            e.printStackTrace();
            ffmpegExecuteListener.onError();
        }
    }

    /**
     * Create Video Frames
     *
     * @param inputFile
     */
    public void createVideoFrames(String inputFile)
    {
        // Frames always go to the same "/Wawe/VideoFrames" folder, which is created on demand, so
        // successive runs write into one shared location.
        File f = new File(FileUtils.getExternalFilesDirPath() + "/Wawe/VideoFrames");

        if (!f.exists())
        {
            f.mkdirs();
        }

        String frameList = FFMPEG_FRAME_LIST.replace("{input_file}", inputFile);
        // getAbsolutePath fills the output folder into the frame-name pattern, which gives the
        // path of each numbered JPEG.
        frameList = frameList.replace("{output_path}", f.getAbsolutePath());

        String[] command = frameList.split(" ");

        try
        {
            fFmpeg.execute(command, new ExecuteBinaryResponseHandler()
            {
                @Override
                public void onStart()
                {
                    Log.i(TAG, "start execute");
                    super.onStart();
                }

                @Override
                public void onProgress(String message)
                {
                    Log.i(TAG, "FFMPEG process -" + message);
                    super.onProgress(message);
                }

                @Override
                public void onFailure(String message)
                {
                    Log.i(TAG, "ffmpeg execute failure - " + message);
                    ffmpegExecuteListener.onError();
                    super.onFailure(message);
                }

                @Override
                public void onSuccess(String message)
                {
                    Log.i(TAG, "ffmpeg execute success - " + message);
                    ffmpegExecuteListener.onSuccess();
                    super.onSuccess(message);
                }

                @Override
                public void onFinish()
                {
                    Log.i(TAG, "ffmpeg execute finished");
                    super.onFinish();
                }
            });
        }
        catch (FFmpegCommandAlreadyRunningException e)
        {
            // Handle if FFmpeg is already running a command
            e.printStackTrace();
            ffmpegExecuteListener.onError();
        }
    }

    /**
     * Concat video
     */
    public void concatVideo(String outputFile)
    {
        // The list of files to join is always read from "/Wawe/ffmpeg.txt", so that file has to be
        // written in concat-demuxer format before this runs.
        String concat = CONCAT_VIDEO.replace("{video_files}", FileUtils.getExternalFilesDirPath() + "/Wawe/ffmpeg.txt");
        concat = concat.replace("{output_file}", outputFile);

        String[] command = concat.split(" ");

        try
        {
            fFmpeg.execute(command, new ExecuteBinaryResponseHandler()
            {
                @Override
                public void onStart()
                {
                    Log.i(TAG, "start execute");
                    super.onStart();
                }

                @Override
                public void onProgress(String message)
                {
                    Log.i(TAG, "FFMPEG process -" + message);
                    super.onProgress(message);
                }

                @Override
                public void onFailure(String message)
                {
                    Log.i(TAG, "ffmpeg execute failure - " + message);
                    ffmpegExecuteListener.onError();
                    super.onFailure(message);
                }

                @Override
                public void onSuccess(String message)
                {
                    Log.i(TAG, "ffmpeg execute success - " + message);
                    ffmpegExecuteListener.onSuccess();
                    super.onSuccess(message);
                }

                @Override
                public void onFinish()
                {
                    Log.i(TAG, "ffmpeg execute finished");
                    super.onFinish();
                }
            });
        }
        catch (FFmpegCommandAlreadyRunningException e)
        {
            // Handle if FFmpeg is already running a command
            e.printStackTrace();
            ffmpegExecuteListener.onError();
        }
    }

    /**
     * Concat sharer video
     */
    public void concatVideo()
    {
        // The builder is created and appended to, but its result is never stored or read.
        new StringBuilder("android.resource://").append(context.getPackageName()).append("/");

        String output = FileUtils.getExternalFilesDirPath() + "/Wawe";

        // These replacements overwrite the template field itself, so once the first call has
        // filled the placeholders, later calls find none left and run the same filled command
        // again.
        FFMPEG_CONCAT_SHARER_VIDEO = FFMPEG_CONCAT_SHARER_VIDEO.replace("{video1}", FileUtils.getExternalFilesDirPath() + "/Wawe/sharer0.mp4");
        FFMPEG_CONCAT_SHARER_VIDEO = FFMPEG_CONCAT_SHARER_VIDEO.replace("{video2}", output + "/videoWithText.mp4");
        FFMPEG_CONCAT_SHARER_VIDEO = FFMPEG_CONCAT_SHARER_VIDEO.replace("{video3}", FileUtils.getExternalFilesDirPath() + "/Wawe/sharerVideo.mp4");
        FFMPEG_CONCAT_SHARER_VIDEO = FFMPEG_CONCAT_SHARER_VIDEO.replace("{video4}", FileUtils.getExternalFilesDirPath() + "/Wawe/sharer2.mp4");
        FFMPEG_CONCAT_SHARER_VIDEO = FFMPEG_CONCAT_SHARER_VIDEO.replace("{video5}", FileUtils.getExternalFilesDirPath() + "/Wawe/sharer3.mp4");
        FFMPEG_CONCAT_SHARER_VIDEO = FFMPEG_CONCAT_SHARER_VIDEO.replace("{output_file}", output + "/finalSharerVideo.mp4");

        // The sharer clips and the output are fixed names under "/Wawe"; the joined result is
        // written to finalSharerVideo.mp4 in that folder.
        String[] command = FFMPEG_CONCAT_SHARER_VIDEO.split(" ");

        try
        {
            fFmpeg.execute(command, new ExecuteBinaryResponseHandler()
            {
                @Override
                public void onStart()
                {
                    Log.i(TAG, "start execute");
                    super.onStart();
                }

                @Override
                public void onProgress(String message)
                {
                    Log.i(TAG, "FFMPEG process -" + message);
                    super.onProgress(message);
                }

                @Override
                public void onFailure(String message)
                {
                    Log.i(TAG, "ffmpeg execute failure - " + message);
                    ffmpegExecuteListener.onError();
                    super.onFailure(message);
                }

                @Override
                public void onSuccess(String message)
                {
                    Log.i(TAG, "ffmpeg execute success - " + message);
                    ffmpegExecuteListener.onSuccess();
                    super.onSuccess(message);
                }

                @Override
                public void onFinish()
                {
                    Log.i(TAG, "ffmpeg execute finished");
                    super.onFinish();
                }
            });
        }
        catch (FFmpegCommandAlreadyRunningException e)
        {
            // Handle if FFmpeg is already running a command
            e.printStackTrace();
            ffmpegExecuteListener.onError();
        }
    }

    /**
     * Video from image
     */
    public void videoFromImage()
    {
        // The command takes no arguments: it rescales "/Wawe/sharer01.mp4" to 480x480 and writes
        // the result to "/Wawe/sharer02.mp4", with both paths fixed when the module was built.
        String[] command = FFMPEG_VIDEO_FROM_IMAGE.split(" ");

        try
        {
            fFmpeg.execute(command, new ExecuteBinaryResponseHandler()
            {
                @Override
                public void onStart()
                {
                    Log.i(TAG, "start execute");
                    super.onStart();
                }

                @Override
                public void onProgress(String message)
                {
                    Log.i(TAG, "FFMPEG process -" + message);
                    super.onProgress(message);
                }

                @Override
                public void onFailure(String message)
                {
                    Log.i(TAG, "ffmpeg execute failure - " + message);
                    ffmpegExecuteListener.onError();
                    super.onFailure(message);
                }

                @Override
                public void onSuccess(String message)
                {
                    Log.i(TAG, "ffmpeg execute success - " + message);
                    ffmpegExecuteListener.onSuccess();
                    super.onSuccess(message);
                }

                @Override
                public void onFinish()
                {
                    Log.i(TAG, "ffmpeg execute finished");
                    super.onFinish();
                }
            });
        }
        catch (FFmpegCommandAlreadyRunningException e)
        {
            // Handle if FFmpeg is already running a command
            e.printStackTrace();
            // As in the other operations, a command refused while another is running is reported
            // through onError without a null check on the listener.
            ffmpegExecuteListener.onError();
        }
    }
}
