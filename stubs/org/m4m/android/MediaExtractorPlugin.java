// Stand-in for Media for Mobile (org.m4m, served only from JitPack): opens a media file and reads
// its streams (video frame size, presence of audio, duration) with the installed
// /usr/bin/ffprobe.
package org.m4m.android;

import android.content.Context;

import org.m4m.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class MediaExtractorPlugin {

    private String path;
    private VideoFormatAndroid videoFormat;
    private boolean hasAudio;
    private long durationUs;

    public void setDataSource(String fileName) throws IOException {
        path = fileName;
        videoFormat = null;
        hasAudio = false;
        durationUs = 0;
        Process ffprobe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error",
                "-show_entries", "stream=codec_type,width,height:format=duration",
                "-of", "default=noprint_wrappers=1", fileName).redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        int width = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(ffprobe.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                if (line.equals("codec_type=audio")) {
                    hasAudio = true;
                } else if (line.startsWith("width=") && videoFormat == null) {
                    width = Integer.parseInt(line.substring(6));
                } else if (line.startsWith("height=") && videoFormat == null && width > 0) {
                    // Every video stream is labelled video/avc whatever its codec, unlike
                    // android.media.MediaExtractor, which reports each track's own MIME type; only
                    // the frame size comes from the file.
                    videoFormat = new VideoFormatAndroid("video/avc", width, Integer.parseInt(line.substring(7)));
                } else if (line.startsWith("duration=") && !line.equals("duration=N/A")) {
                    durationUs = (long) (Double.parseDouble(line.substring(9)) * 1000000);
                }
            }
        }
        try {
            if (ffprobe.waitFor() != 0) {
                throw new IOException("Cannot open " + fileName + ": " + output.toString().trim());
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Takes a path, a file:// URI, or a content:// URI (copied to the cache first). */
    public void setDataSource(Context context, Uri uri) throws IOException {
        android.net.Uri parsed = android.net.Uri.parse(uri.getString());
        if (parsed.getScheme() == null || "file".equals(parsed.getScheme())) {
            setDataSource(parsed.getPath());
            return;
        }
        // Content URIs are copied to a temporary cache file and probed there, whereas the
        // library's extractor reads them directly through the content resolver.
        File copy = File.createTempFile("m4m", null, context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(parsed);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri.getString());
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        setDataSource(copy.getAbsolutePath());
    }

    public String getPath() {
        return path;
    }

    /** The first video stream's format, or null if the file has none. */
    public VideoFormatAndroid getVideoFormat() {
        return videoFormat;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public long getDurationUs() {
        return durationUs;
    }
}
