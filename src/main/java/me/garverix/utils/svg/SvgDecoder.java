/*
 * Decodes an SVG document from an input stream into a Glide resource, ignoring the requested size.
 * Parse errors are rethrown as IOException, so Glide handles them as an ordinary decode failure.
 */
package me.garverix.utils.svg;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public final class SvgDecoder implements ResourceDecoder {

    private static Resource<SVG> loadSvgFromStream(InputStream stream) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(stream);
            return new com.bumptech.glide.load.resource.SimpleResource<>(svg);
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        // The source must be an InputStream; any other model type fails this cast with
        // ClassCastException.
        return loadSvgFromStream((InputStream) source);
    }

    @Override
    public final String getId() {
        // Glide uses this id as part of its cache keys.
        return "SvgDecoder.com.bumptech.svgsample.app";
    }
}
