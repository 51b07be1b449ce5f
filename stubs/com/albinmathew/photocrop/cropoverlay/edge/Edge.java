// Stand-in for PhotoCrop (com.albinmathew:photocrop), which no registry serves: the four edges of
// the crop window, each holding its coordinate in pixels.
package com.albinmathew.photocrop.cropoverlay.edge;

public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    private float mCoordinate;

    public void setCoordinate(float coordinate) {
        mCoordinate = coordinate;
    }

    public float getCoordinate() {
        return mCoordinate;
    }

    public static float getWidth() {
        return Edge.RIGHT.getCoordinate() - Edge.LEFT.getCoordinate();
    }

    public static float getHeight() {
        return Edge.BOTTOM.getCoordinate() - Edge.TOP.getCoordinate();
    }
}
