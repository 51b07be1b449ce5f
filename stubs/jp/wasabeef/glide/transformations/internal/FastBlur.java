// Stand-in for glide-transformations 2.x (jp.wasabeef:glide-transformations), whose Glide 3 era
// is not served: a pure-Java blur (three passes of a box blur in each direction, close to a
// Gaussian) of the given radius. With canReuseInBitmap the given (mutable) bitmap is blurred in
// place, else a copy. A radius below 1 gives null, as in the library.
package jp.wasabeef.glide.transformations.internal;

import android.graphics.Bitmap;

public class FastBlur {

    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, h, w, w, 1, radius);
            boxBlur(buffer, pixels, w, h, 1, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its radius neighbours along lines of the given length and steps; edges repeat. */
    private static void boxBlur(int[] src, int[] dst, int lines, int length, int lineStep, int step, int radius) {
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[base + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                int half = div / 2;
                dst[base + i * step] = (a + half) / div << 24 | (r + half) / div << 16 | (g + half) / div << 8 | (b + half) / div;
                int in = src[base + clamp(i + radius + 1, length) * step];
                int out = src[base + clamp(i - radius, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
