package me.garverix.utils.svg;

import com.b.a.d.b.k;
import com.b.a.d.e_2;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public final class SvgDecoder implements e_2 {

    /**
     * An SVGParseException is rethrown as an IOException, and the parse error is kept as its
     * cause.
     */
    private static k<SVG> loadSvgFromStream(InputStream stream) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(stream);
            return new com.b.a.d.d.c_2<>(svg);
        } catch (SVGParseException e) {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    /**
     * Width and height are ignored. The source must be an InputStream, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public final k a(Object source, int width, int height) throws IOException {
        return loadSvgFromStream((InputStream) source);
    }

    @Override
    public final String a() {
        return "SvgDecoder.com.bumptech.svgsample.app";
    }
}
