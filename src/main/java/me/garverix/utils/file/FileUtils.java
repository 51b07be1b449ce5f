/*
 * Copies files and streams to a target path, deletes app scratch directories, builds timestamps
 * and resolves the external files directory. Both copy methods leave an existing target untouched.
 * Recursive deletion runs the system rm command in a separate process rather than walking the tree
 * in Java.
 */
package me.garverix.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.garverix.WaweApp;
import me.garverix.utils.image.ImageUtils;

public final class FileUtils {

    /**
     * Does nothing when the target already exists, so the target is never overwritten. A missing
     * source throws FileNotFoundException before any output is created.
     */
    public static void copyFile(String source, String target) throws IOException {
        File out = new File(target);
        File in = new File(source);
        if (!out.exists()) {
            InputStream inputStream = new FileInputStream(in);
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(out);
            } catch (IOException e) {
                inputStream.close();
                throw e;
            }
            byte[] buf = new byte[1024];
            int len;
            try {
                // read returns -1 at end of stream, which ends the loop. Each chunk writes only
                // the len bytes actually read.
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
            } finally {
                inputStream.close();
                outputStream.close();
            }
        }
    }

    /** Like copyFile, for data that ships with the app (a raw resource or an asset). */
    public static void copyStream(InputStream source, String target) throws IOException {
        File out = new File(target);
        if (!out.exists()) {
            out.getParentFile().mkdirs();
            // The caller's stream is listed as a resource, so it is closed when the copy ends or
            // fails, even though this method did not open it.
            try (InputStream inputStream = source; FileOutputStream outputStream = new FileOutputStream(out)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
            }
        }
    }

    public static void deleteTemporaryFilesDirectory() {
        File dir = new File(ImageUtils.getImageDirectory(), "/Wawe/TemporaryFiles");
        if (dir.exists()) {
            deleteRecursively(dir.getAbsolutePath());
        }
    }

    public static void deleteSharerDirectory() {
        File dir = new File(ImageUtils.getImageDirectory(), "/Wawe/Sharer");
        if (dir.exists()) {
            deleteRecursively(dir.getAbsolutePath());
        }
    }

    /**
     * exec starts rm and returns without waiting, so the directory may still exist when this
     * method returns. Only a failure to start the process is reported, and rm's own errors are
     * not.
     */
    public static void deleteRecursively(String path) {
        // Arguments passed separately so a path with spaces stays one argument
        String[] command = {"rm", "-r", path};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getTimestamp() {
        Date date = new Date();
        // Two-digit year, month and day joined by dashes, then hours, minutes and seconds with no
        // separators, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HHmmss");
        return format.format(date);
    }

    public static String getExternalFilesDirPath() {
        // getExternalFilesDir returns null when shared storage is unavailable, in which case this
        // call throws NullPointerException.
        return WaweApp.getAppContext().getExternalFilesDir(null).getAbsolutePath();
    }
}
