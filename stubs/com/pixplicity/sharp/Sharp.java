// Stand-in for Sharp (com.pixplicity.sharp), which no registry serves: hands the SVG parsing and
// drawing to the served androidsvg (com.caverock:androidsvg) and puts the result into a view.
package com.pixplicity.sharp;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class Sharp {

    private final Resources resources;
    private final int resId;

    private Sharp(Resources resources, int resId) {
        this.resources = resources;
        this.resId = resId;
    }

    public static Sharp loadResource(Resources resources, int resId) {
        return new Sharp(resources, resId);
    }

    /** Parses the SVG and shows it in the view: as the image of an ImageView, else as background. */
    public void into(View view) {
        final SVG svg;
        try {
            svg = SVG.getFromResource(resources, resId);
        } catch (SVGParseException e) {
            throw new RuntimeException("Error parsing SVG resource " + resId, e);
        }
        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                svg.renderToCanvas(canvas, new RectF(getBounds()));
            }

            @Override
            public int getIntrinsicWidth() {
                return (int) Math.ceil(svg.getDocumentWidth());
            }

            @Override
            public int getIntrinsicHeight() {
                return (int) Math.ceil(svg.getDocumentHeight());
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
