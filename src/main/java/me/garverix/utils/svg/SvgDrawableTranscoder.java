/*
 * Turns a decoded SVG into a PictureDrawable by rendering it once into a Picture and wrapping the
 * result as a Glide resource.
 */
package me.garverix.utils.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;

public final class SvgDrawableTranscoder implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public final Resource<PictureDrawable> transcode(Resource<SVG> input) {
        // The Picture is recorded from the SVG itself, with no view size passed in.
        Picture picture = input.get().renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new com.bumptech.glide.load.resource.SimpleResource<>(drawable);
    }

    @Override
    public final String getId() {
        return "";
    }
}
