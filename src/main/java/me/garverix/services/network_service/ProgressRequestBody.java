/*
 * An OkHttp request body that streams a file, or an in-memory byte array when the file is null, to
 * the sink in 2048-byte chunks. After each chunk it publishes the cumulative upload percentage on
 * the app's counter bus. The listener is told when writing ends, whether it succeeded or failed.
 */
package me.garverix.services.network_service;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.garverix.WaweApp;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class ProgressRequestBody extends RequestBody {
    private File file;
    private MediaType mediaType;
    private ProgressListener listener;
    private byte[] content;

    public ProgressRequestBody(File file, MediaType mediaType, ProgressListener listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public final MediaType contentType() {
        return mediaType;
    }

    @Override
    public final long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        long total;
        InputStream in;
        int read;
        long uploaded = 0;
        byte[] buffer = new byte[2048];

        if (file != null) {
            total = file.length();
            in = new FileInputStream(file);
        } else {
            total = content.length;
            in = new ByteArrayInputStream(content);
        }

        try {
            try {
                while ((read = in.read(buffer)) != -1) {
                    uploaded += read;
                    // The multiplication is done in long before dividing. With a total of 10000
                    // bytes, the first 2048-byte chunk gives 100*2048/10000 = 20. The percentage
                    // is emitted before that chunk is written to the sink.
                    int percent = (int) (100 * uploaded / total);
                    System.out.println(percent);
                    WaweApp.getAppComponent().getCounterBus().emit(percent);
                    sink.write(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            // This is in finally, so the listener fires on failure as well as on success, and it
            // fires before the stream is closed.
            listener.onComplete();
            in.close();
        }
    }

    public interface ProgressListener {
         void onComplete();
    }
}
