package me.garverix.utils.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.b.a.d.b.k;
import com.caverock.androidsvg.SVG;

/**
 * Converts a parsed SVG into a PictureDrawable.
 */
public final class SvgDrawableTranscoder implements com.b.a.d.d.f.c_2<SVG, PictureDrawable> {

    @Override
    public final k<PictureDrawable> a(k<SVG> input) {
        // The whole SVG is rendered once into a Picture, and the drawable replays that Picture
        // when drawn.
        Picture picture = input.a().renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new com.b.a.d.d.c_2<>(drawable);
    }

    @Override
    public final String a() {
        return "";
    }
}
