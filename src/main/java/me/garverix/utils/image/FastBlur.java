/*
 * Produces a blurred copy of a bitmap with a stack blur, and can act as a drawable that blurs a
 * view's drawing cache. The static blur runs a horizontal pass into per-channel arrays, then a
 * vertical pass over those arrays that writes back into the pixel array. Both passes reuse a
 * single circular stack and one index array. draw blurs once, on the first call that finds a
 * drawing cache, and reuses the cached result after that.
 */
package me.garverix.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public final class FastBlur extends Drawable {
    /**
     * Blurred result, computed on first use in draw and kept for every later draw.
     */
    private Bitmap cachedBitmap;
    private Paint paint;
    private int radius;
    private WeakReference<View> viewRef;

    /** Stack blur: a horizontal pass followed by a vertical pass over a copy of the bitmap, keeping alpha. */
    public static Bitmap blur(Bitmap source, int radius) {
        // setPixels below needs a mutable bitmap, so the pixels are written into a mutable copy
        // and not into the source.
        Bitmap bitmap = source.copy(source.getConfig(), true);
        // A radius of zero or less returns null instead of the copy.
        if (radius <= 0) {
            bitmap = null;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            Log.e("pix", width + " " + height + " " + pixels.length);
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int lastX = width - 1;
            int lastY = height - 1;
            int pixelCount = width * height;
            // Window width: radius pixels on each side plus the centre pixel.
            int div = radius + radius + 1;
            int[] reds = new int[pixelCount];
            int[] greens = new int[pixelCount];
            int[] blues = new int[pixelCount];
            int[] minIndices = new int[Math.max(width, height)];
            // halfDiv equals radius + 1, and the triangle weights radius+1-|k| over the window add
            // up to (radius+1)^2 = divSum; with radius 2 the weights 1,2,3,2,1 sum to 9.
            int halfDiv = div + 1 >> 1;
            int divSum = halfDiv * halfDiv;
            // Lookup table that divides a weighted sum by divSum; a channel sum is at most
            // 255*divSum, so 256*divSum entries cover every index, e.g. 2295 < 2304 for radius 2.
            int[] divTable = new int[divSum * 256];
            for (int k = 0; k < divSum * 256; k++) {
                divTable[k] = k / divSum;
            }
            int[] stackDimensions = {div, 3};
            // Circular buffer of div RGB entries holding the pixels currently inside the window.
            int[][] stack = (int[][]) Array.newInstance(int.class, stackDimensions);
            int radiusPlusOne = radius + 1;
            int rowStart = 0;
            int index = 0;
            for (int y = 0; y < height; y++) {
                int bInSum = 0;
                int rInSum = 0;
                int bOutSum = 0;
                int gOutSum = 0;
                int rOutSum = 0;
                int bSum = 0;
                int gSum = 0;
                int rSum = 0;
                int gInSum = 0;
                // Primes the window for a row, repeating the edge pixel for negative k; outSum
                // covers the centre and left half, inSum the right half.
                for (int k = -radius; k <= radius; k++) {
                    int pixel = pixels[Math.min(lastX, Math.max(k, 0)) + index];
                    int[] entry = stack[k + radius];
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    int weight = radiusPlusOne - Math.abs(k);
                    rSum += entry[0] * weight;
                    gSum += entry[1] * weight;
                    bSum += weight * entry[2];
                    if (k > 0) {
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                    } else {
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    // Horizontal results go to separate channel arrays, so the vertical pass reads
                    // values blurred only horizontally.
                    reds[index] = divTable[rSum];
                    greens[index] = divTable[gSum];
                    blues[index] = divTable[bSum];
                    // Sliding one step: subtracting outSum lowers the weight of every left-half
                    // entry by one, and the oldest entry then leaves the window and outSum.
                    int newRSum = rSum - rOutSum;
                    int newGSum = gSum - gOutSum;
                    int newBSum = bSum - bOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int newROutSum = rOutSum - entry[0];
                    int newGOutSum = gOutSum - entry[1];
                    int newBOutSum = bOutSum - entry[2];
                    if (y == 0) {
                        // Index of the pixel entering on the right, clamped to the last column;
                        // computed in the first row only and reused for every later row.
                        minIndices[x] = Math.min(x + radius + 1, lastX);
                    }
                    int pixel = pixels[minIndices[x] + rowStart];
                    // The incoming pixel overwrites the slot of the pixel that just left.
                    entry[0] = (0xff0000 & pixel) >> 16;
                    entry[1] = (0xff00 & pixel) >> 8;
                    entry[2] = pixel & 0xff;
                    int newRInSum = rInSum + entry[0];
                    int newGInSum = gInSum + entry[1];
                    int newBInSum = bInSum + entry[2];
                    // Adding the updated inSum raises every right-half weight by one.
                    rSum = newRSum + newRInSum;
                    gSum = newGSum + newGInSum;
                    bSum = newBSum + newBInSum;
                    stackPointer++;
                    stackPointer %= div;
                    int[] next = stack[stackPointer % div];
                    // The entry at the new pointer becomes the centre, so it moves from inSum to
                    // outSum.
                    rOutSum = newROutSum + next[0];
                    gOutSum = newGOutSum + next[1];
                    bOutSum = newBOutSum + next[2];
                    rInSum = newRInSum - next[0];
                    gInSum = newGInSum - next[1];
                    bInSum = newBInSum - next[2];
                    index++;
                }
                rowStart += width;
            }
            for (int x = 0; x < width; x++) {
                int bInSum = 0;
                int rInSum = 0;
                int bOutSum = 0;
                int gOutSum = 0;
                int rOutSum = 0;
                int bSum = 0;
                int gSum = 0;
                int rSum = 0;
                // offset walks rows starting at -radius; reads of negative rows are clamped to row
                // 0.
                int offset = -radius * width;
                int gInSum = 0;
                for (int k = -radius; k <= radius; k++) {
                    int pos = Math.max(0, offset) + x;
                    int[] entry = stack[k + radius];
                    entry[0] = reds[pos];
                    entry[1] = greens[pos];
                    entry[2] = blues[pos];
                    int weight = radiusPlusOne - Math.abs(k);
                    rSum = reds[pos] * weight + rSum;
                    gSum = greens[pos] * weight + gSum;
                    bSum = blues[pos] * weight + bSum;
                    if (k > 0) {
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                    } else {
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                    }
                    // offset stops advancing once k reaches lastY, so rows past the bottom repeat
                    // the last row.
                    if (k < lastY) {
                        offset += width;
                    }
                }
                int stackPointer = radius;
                int pos = x;
                for (int y = 0; y < height; y++) {
                    // Keeps the original alpha byte and writes the blurred RGB; only this pass
                    // writes into pixels.
                    pixels[pos] = ~0xffffff & pixels[pos] | divTable[rSum] << 16 | divTable[gSum] << 8 | divTable[bSum];
                    int newRSum = rSum - rOutSum;
                    int newGSum = gSum - gOutSum;
                    int newBSum = bSum - bOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int newROutSum = rOutSum - entry[0];
                    int newGOutSum = gOutSum - entry[1];
                    int newBOutSum = bOutSum - entry[2];
                    if (x == 0) {
                        // Row offset of the pixel entering from below, clamped to the last row;
                        // filled while handling column 0 and reused for the other columns,
                        // overwriting the horizontal pass's values in the shared array.
                        minIndices[y] = Math.min(y + radiusPlusOne, lastY) * width;
                    }
                    int below = minIndices[y] + x;
                    entry[0] = reds[below];
                    entry[1] = greens[below];
                    entry[2] = blues[below];
                    int newRInSum = rInSum + entry[0];
                    int newGInSum = gInSum + entry[1];
                    int newBInSum = bInSum + entry[2];
                    rSum = newRSum + newRInSum;
                    gSum = newGSum + newGInSum;
                    bSum = newBSum + newBInSum;
                    stackPointer++;
                    stackPointer %= div;
                    int[] next = stack[stackPointer];
                    rOutSum = newROutSum + next[0];
                    gOutSum = newGOutSum + next[1];
                    bOutSum = newBOutSum + next[2];
                    rInSum = newRInSum - next[0];
                    gInSum = newGInSum - next[1];
                    bInSum = newBInSum - next[2];
                    pos += width;
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Blurring happens lazily on the first draw that can get a drawing cache; without a cache
        // this call draws nothing and the next call tries again.
        if (this.cachedBitmap == null) {
            View localView = this.viewRef.get();

            if (localView != null) {
                Bitmap drawingCache = localView.getDrawingCache(true);
                if (drawingCache == null) {
                    return;
                }
                this.cachedBitmap = blur(drawingCache, this.radius);
            }
        }
        // A recycled cached bitmap is skipped rather than drawn.
        if ((this.cachedBitmap != null) && (!this.cachedBitmap.isRecycled())) {
            canvas.drawBitmap(this.cachedBitmap, 0.0F, 0.0F, this.paint);
        }
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
