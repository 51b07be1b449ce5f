// Stand-in for FFmpegAndroid (com.writingminds:FFmpegAndroid), whose binary is built for phones
// only: runs the installed /usr/bin/ffmpeg as a process with the same arguments, one command at a
// time, and reports to the handlers on the calling thread's Looper (the main Looper if it has
// none), as the library's AsyncTask does.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    static final String BINARY = "/usr/bin/ffmpeg";

    private static FFmpeg instance;

    private volatile Process process;

    /**
     * getInstance ignores the context in this stub and returns one instance that always runs
     * /usr/bin/ffmpeg. The library keeps the context to find the ffmpeg binary it copies into the
     * app's own files.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    private static Handler callerHandler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * In this stub, onStart, onSuccess and onFinish all run on the calling thread before
     * loadBinary returns, and onFailure is never called. The library copies its bundled binary in
     * an AsyncTask and reports back only when that task ends.
     */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        if (!new File(BINARY).canExecute()) {
            throw new FFmpegNotSupportedException(BINARY + " cannot be run");
        }
        handler.onStart();
        handler.onSuccess();
        handler.onFinish();
    }

    public synchronized void execute(String[] cmd, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (isFFmpegCommandRunning()) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        if (cmd.length == 0) {
            throw new IllegalArgumentException("shell command cannot be empty");
        }
        final List<String> command = new ArrayList<>();
        command.add(BINARY);
        command.addAll(Arrays.asList(cmd));
        final Handler callbacks = callerHandler();
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            final String message = e.toString();
            callbacks.post(new Runnable() {
                @Override
                public void run() {
                    handler.onStart();
                    handler.onFailure(message);
                    handler.onFinish();
                }
            });
            return;
        }
        final Process started = process;
        callbacks.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exitCode = -1;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        callbacks.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    exitCode = started.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e.toString());
                }
                final boolean success = exitCode == 0;
                synchronized (FFmpeg.this) {
                    if (process == started) {
                        process = null;
                    }
                }
                callbacks.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg");
        worker.start();
    }

    public boolean isFFmpegCommandRunning() {
        Process running = process;
        if (running == null) {
            return false;
        }
        try {
            running.exitValue();
            return false;
        } catch (IllegalThreadStateException e) {
            return true;
        }
    }
}
