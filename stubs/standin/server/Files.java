/*
 * Stand-in for the app's servers (REST API, chat websocket, chat media upload), for local runs and
 * tests only. This file: uploaded and generated files kept in memory, served back by URL, with
 * resized and blurred variants of images made on first request.
 */
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class Files {
    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    static final class Stored {
        final String id;
        final byte[] data;
        final String mime;
        final String ext;
        /** Pixel size for images ImageIO can decode; 0 for anything else. */
        final int width;
        final int height;

        Stored(String id, byte[] data, String mime, String ext, int width, int height) {
            this.id = id;
            this.data = data;
            this.mime = mime;
            this.ext = ext;
            this.width = width;
            this.height = height;
        }

        boolean isImage() {
            return width > 0 && height > 0;
        }

        /** Width divided by height, as the app's layouts use it; null when unknown. */
        Double ratio() {
            return isImage() ? Double.valueOf(Math.round(10000.0 * width / height) / 10000.0) : null;
        }
    }

    /** Bytes and content type of a served file or variant. */
    static final class Blob {
        final byte[] data;
        final String mime;

        Blob(byte[] data, String mime) {
            this.data = data;
            this.mime = mime;
        }
    }

    private final Map<String, Stored> files = new HashMap<String, Stored>();
    private final Map<String, byte[]> variants = new HashMap<String, byte[]>();
    private long seq;

    /**
     * Stores bytes; the kind is read from the bytes themselves (the app labels every part
     * multipart/form-data), then from the file name.
     */
    synchronized Stored put(byte[] data, String filename) {
        String mime = sniff(data, filename);
        int w = 0;
        int h = 0;
        if (mime.startsWith("image/")) {
            BufferedImage img = decode(data);
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
        }
        Stored s = new Stored("f" + (++seq), data, mime, extension(mime, filename), w, h);
        files.put(s.id, s);
        return s;
    }

    synchronized Stored get(String id) {
        return id == null ? null : files.get(id);
    }

    synchronized void remove(String id) {
        files.remove(id);
    }

    /**
     * URL of a file or of one of its image variants: null or "source" = the original, "N" = N
     * pixels wide, "N-blurred" / "source-blurred" = blurred. The last path segment is unique per
     * file and variant (the app names downloaded files after it).
     */
    String url(String base, String id, String variant) {
        Stored s = get(id);
        if (s == null) {
            return null;
        }
        if (variant == null || variant.equals("source") || !s.isImage()) {
            return base + "/files/" + s.id + "." + s.ext;
        }
        return base + "/files/" + s.id + "-" + variant + "." + variantExt(s);
    }

    /** Resolves the last segment of a /files/ URL; null if there is no such file or variant. */
    Blob serve(String name) throws IOException {
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        int dash = stem.indexOf('-');
        String id = dash > 0 ? stem.substring(0, dash) : stem;
        String variant = dash > 0 ? stem.substring(dash + 1) : null;
        Stored s = get(id);
        if (s == null) {
            return null;
        }
        if (variant == null || variant.equals("source") || !s.isImage()) {
            return new Blob(s.data, s.mime);
        }
        boolean blur = variant.endsWith("-blurred") || variant.equals("blurred");
        String size = variant.equals("blurred") ? "source"
                : blur ? variant.substring(0, variant.length() - "-blurred".length()) : variant;
        int width;
        if (size.equals("source")) {
            width = s.width;
        } else {
            try {
                width = Integer.parseInt(size);
            } catch (NumberFormatException e) {
                return null;
            }
            if (width < 1 || width > 4096) {
                return null;
            }
        }
        String key = s.id + "-" + width + (blur ? "-b" : "");
        byte[] cached;
        synchronized (this) {
            cached = variants.get(key);
        }
        if (cached == null) {
            cached = render(s, width, blur);
            synchronized (this) {
                variants.put(key, cached);
            }
        }
        return new Blob(cached, variantExt(s).equals("png") ? "image/png" : "image/jpeg");
    }

    private static byte[] render(Stored s, int width, boolean blur) throws IOException {
        BufferedImage src = decode(s.data);
        if (src == null) {
            return s.data;
        }
        int height = Math.max(1, (int) Math.round(width * (double) s.height / s.width));
        boolean png = variantExt(s).equals("png");
        int type = png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        BufferedImage out = scale(src, width, height, type);
        if (blur) {
            // Shrinking to a twelfth and stretching back with bilinear filtering blurs the picture.
            BufferedImage small = scale(out, Math.max(1, width / 12), Math.max(1, height / 12), type);
            out = scale(small, width, height, type);
        }
        return encode(out, png ? "png" : "jpg");
    }

    private static BufferedImage scale(BufferedImage src, int w, int h, int type) {
        BufferedImage out = new BufferedImage(w, h, type);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        if (type == BufferedImage.TYPE_INT_RGB) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
        }
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, format, out)) {
            throw new IOException("no ImageIO writer for " + format);
        }
        return out.toByteArray();
    }

    static BufferedImage decode(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A PNG of one colour, used for stickers and discover sections. */
    static byte[] solidPng(int w, int h, Color c) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        try {
            return encode(img, "png");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String variantExt(Stored s) {
        return s.ext.equals("png") || s.ext.equals("gif") ? "png" : "jpg";
    }

    static String sniff(byte[] d, String filename) {
        if (starts(d, 0, 0x89, 'P', 'N', 'G')) {
            return "image/png";
        }
        if (starts(d, 0, 0xFF, 0xD8, 0xFF)) {
            return "image/jpeg";
        }
        if (starts(d, 0, 'G', 'I', 'F', '8')) {
            return "image/gif";
        }
        if (starts(d, 0, 'B', 'M')) {
            return "image/bmp";
        }
        if (starts(d, 0, 'R', 'I', 'F', 'F') && starts(d, 8, 'W', 'E', 'B', 'P')) {
            return "image/webp";
        }
        if (starts(d, 0, '#', '!', 'A', 'M', 'R')) {
            return "audio/amr";
        }
        if (starts(d, 4, 'f', 't', 'y', 'p')) {
            String brand = d.length >= 11 ? new String(d, 8, 3, java.nio.charset.StandardCharsets.ISO_8859_1) : "";
            if (brand.startsWith("M4A")) {
                return "audio/mp4";
            }
            if (brand.startsWith("3gp") || brand.startsWith("3g2")) {
                return "video/3gpp";
            }
            return "video/mp4";
        }
        if (starts(d, 0, 'O', 'g', 'g', 'S')) {
            return "audio/ogg";
        }
        if (starts(d, 0, 'I', 'D', '3') || starts(d, 0, 0xFF, 0xFB)) {
            return "audio/mpeg";
        }
        if (starts(d, 0, 0x1A, 0x45, 0xDF, 0xA3)) {
            return "video/webm";
        }
        String ext = filename == null || filename.lastIndexOf('.') < 0 ? ""
                : filename.substring(filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.equals("amr")) {
            return "audio/amr";
        }
        if (ext.equals("mp4")) {
            return "video/mp4";
        }
        if (ext.equals("jpg") || ext.equals("jpeg")) {
            return "image/jpeg";
        }
        if (ext.equals("png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private static String extension(String mime, String filename) {
        switch (mime) {
            case "image/png": return "png";
            case "image/jpeg": return "jpg";
            case "image/gif": return "gif";
            case "image/bmp": return "bmp";
            case "image/webp": return "webp";
            case "audio/amr": return "amr";
            case "audio/mp4": return "m4a";
            case "video/3gpp": return "3gp";
            case "video/mp4": return "mp4";
            case "audio/ogg": return "ogg";
            case "audio/mpeg": return "mp3";
            case "video/webm": return "webm";
            default:
                if (filename != null && filename.matches(".*\\.[A-Za-z0-9]{1,5}")) {
                    return filename.substring(filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                }
                return "bin";
        }
    }

    private static boolean starts(byte[] d, int off, int... sig) {
        if (d.length < off + sig.length) {
            return false;
        }
        for (int i = 0; i < sig.length; i++) {
            if ((d[off + i] & 0xFF) != sig[i]) {
                return false;
            }
        }
        return true;
    }
}
